/*
 * Supplies an Observable of DetectorKitHolder built by WelcomeSdkFactory.createSdkAsync.
 * provideObservable wraps the injected holder provider in DoubleCheck.lazy before passing it on,
 * so no holder is built when the Observable is made, only on the first get() of that Lazy, which
 * then reuses it. get() goes through provideObservable() to the static observeSource(), whose
 * non-null check covers the Observable, not the holder. The static counter and seed fields are
 * shared by all instances.
 */
package util.network3;

import com.telrofen.welcome_sdk.commons.DetectorKitHolder;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;
import io.reactivex.Observable;

public final class WelcomeSdkObservableProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 with counter at 0; both are only assigned sums modulo 128, so they stay in
     * 0..127.
     */
    private static int seed = 1;

    private final Provider<DetectorKitHolder> commonsProvider;
    private final WelcomeSdkFactory source;

    public WelcomeSdkObservableProvider(WelcomeSdkFactory welcomeSdkFactory, Provider<DetectorKitHolder> lazyValue) {
        this.source = welcomeSdkFactory;
        this.commonsProvider = lazyValue;
    }

    /**
     * While counter is still 0, next is 0 + 21 = 21, seed becomes 21, and since 21 is odd the new
     * instance is returned.
     */
    public static WelcomeSdkObservableProvider create(WelcomeSdkFactory welcomeSdkFactory, Provider<DetectorKitHolder> lazyValue) {
        WelcomeSdkObservableProvider welcomeSdkObservableProvider = new WelcomeSdkObservableProvider(welcomeSdkFactory, lazyValue);
        int next = counter + 21;
        seed = next % 128;
        if (next % 2 != 0) {
            return welcomeSdkObservableProvider;
        }
        throw null;
    }

    public static Observable<DetectorKitHolder> observeSource(WelcomeSdkFactory welcomeSdkFactory, Lazy<DetectorKitHolder> supplier) {
        int next = counter + 39;
        seed = next % 128;
        int parity = next % 2;
        // The check applies to the Observable returned by createSdkAsync; the holder inside is not
        // built or checked at this point.
        Observable<DetectorKitHolder> checkProvidedResult = Preconditions.checkNotNullFromProvides(welcomeSdkFactory.createSdkAsync(supplier));
        int after = seed + 117;
        counter = after % 128;
        if (after % 2 == 0) {
            return checkProvidedResult;
        }
        throw null;
    }

    public final Observable<DetectorKitHolder> provideObservable() {
        int next = seed + 9;
        counter = next % 128;
        int parity = next % 2;
        // A fresh DoubleCheck wraps the provider on every call, so each Observable gets its own
        // Lazy; a holder is shared across calls only if commonsProvider itself returns the same
        // one.
        Observable<DetectorKitHolder> observeSource = observeSource(this.source, DoubleCheck.lazy(this.commonsProvider));
        int after = seed + 51;
        counter = after % 128;
        if (after % 2 == 0) {
            return observeSource;
        }
        int fault = 11 / 0;
        return observeSource;
    }

    @Override
    public final Object get() {
        int next = counter + 89;
        seed = next % 128;
        int parity = next % 2;
        Observable<DetectorKitHolder> observable = provideObservable();
        int after = counter + 99;
        seed = after % 128;
        if (after % 2 != 0) {
            return observable;
        }
        throw null;
    }
}
