/*
 * Supplies an RxJava Observable of the ID capture kit through the javax.inject Provider interface.
 * get calls getIdCaptureKit, which wraps the injected kit provider in Dagger's DoubleCheck.lazy.
 * It passes that Lazy, with the IdCaptureKitFactory module, to the static provideIdCaptureKit.
 * That method takes the stream from the module's observeKit and rejects a null result. The Lazy
 * defers the kit provider's get until something reads it, so building the Observable does not by
 * itself create the kit.
 */
package util.network3;

import com.telrofen.recogkitandroid.IdCaptureKitAndroid;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;
import io.reactivex.Observable;

public final class IdCaptureKitProvider2 implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    private final IdCaptureKitFactory module;
    /**
     * Source of the kit instance; this class reads it only through the Lazy built in
     * getIdCaptureKit.
     */
    private final Provider<IdCaptureKitAndroid> provider;

    public IdCaptureKitProvider2(IdCaptureKitFactory module, Provider<IdCaptureKitAndroid> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Only stores the arguments; neither the factory nor the kit provider is used until get runs.
     */
    public static IdCaptureKitProvider2 create(IdCaptureKitFactory idCaptureKitFactory,
            Provider<IdCaptureKitAndroid> lazyValue) {
        IdCaptureKitProvider2 kitProvider = new IdCaptureKitProvider2(idCaptureKitFactory, lazyValue);
        int i = flowState + 71;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 68 : 63) != 68) {
            return kitProvider;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static Observable<IdCaptureKitAndroid> provideIdCaptureKit(IdCaptureKitFactory idCaptureKitFactory,
            Lazy<IdCaptureKitAndroid> supplier) {
        int i = flowCounter + 23;
        flowState = i % 128;
        int parity = i % 2;
        int none = 0;
        int marker = parity != 0 ? 0 : 1;
        // observeKit receives the Lazy rather than the kit, so when the kit is created is up to
        // the factory. A null Observable becomes a NullPointerException from Dagger's precondition
        // check.
        Observable<IdCaptureKitAndroid> kit = Preconditions.checkNotNullFromProvides(idCaptureKitFactory.observeKit(supplier));
        if (marker != 1) {
            try {
                int fault = 4 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int j = flowCounter + 43;
        flowState = j % 128;
        if ((j % 2 != 0 ? 1 : none) != 1) {
            return kit;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final Observable<IdCaptureKitAndroid> getIdCaptureKit() {
        int i = flowCounter + 59;
        flowState = i % 128;
        int parity = i % 2;
        // A new DoubleCheck wrapper is made on each call, so Lazy's create-once caching holds
        // within one returned Observable's Lazy, not across calls.
        Observable<IdCaptureKitAndroid> kit = provideIdCaptureKit(module, DoubleCheck.lazy(provider));
        int j = flowCounter + 99;
        flowState = j % 128;
        int parity2 = j % 2;
        return kit;
    }

    @Override
    public final Object get() {
        int i = flowCounter + 47;
        flowState = i % 128;
        if ((i % 2 != 0 ? 0 : 1) == 1) {
            Observable<IdCaptureKitAndroid> kit = getIdCaptureKit();
            int j = flowCounter + 101;
            flowState = j % 128;
            int parity = j % 2;
            return kit;
        }
        getIdCaptureKit();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
