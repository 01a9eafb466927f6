/*
 * Supplies an IdCaptureKitAndroid by calling IdCaptureKitFactory.createKit with the Application
 * from the injected provider, on every request and with no caching here. get() goes through
 * provideKit() to the static resolveKit(), which requires a non-null kit, so a missing model file
 * or a failed initialisation surfaces as an exception at injection rather than as a null. The
 * static counter and seed fields are shared by all instances.
 */
package util.network3;

import android.app.Application;

import com.telrofen.recogkitandroid.IdCaptureKitAndroid;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IdCaptureKitProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 with counter at 0; both are only assigned sums modulo 128, so they stay in
     * 0..127.
     */
    private static int seed = 1;

    private final Provider<Application> applicationProvider;
    private final IdCaptureKitFactory module;

    public IdCaptureKitProvider(IdCaptureKitFactory idCaptureKitFactory, Provider<Application> lazyValue) {
        this.module = idCaptureKitFactory;
        this.applicationProvider = lazyValue;
    }

    /**
     * While seed is still 1, next is 1 + 69 = 70, counter becomes 70, and since 70 is even the new
     * instance is returned.
     */
    public static IdCaptureKitProvider create(IdCaptureKitFactory idCaptureKitFactory, Provider<Application> lazyValue) {
        IdCaptureKitProvider idCaptureKitProvider = new IdCaptureKitProvider(idCaptureKitFactory, lazyValue);
        int next = seed + 69;
        counter = next % 128;
        if (next % 2 == 0) {
            return idCaptureKitProvider;
        }
        int fault = 68 / 0;
        return idCaptureKitProvider;
    }

    public static IdCaptureKitAndroid resolveKit(IdCaptureKitFactory idCaptureKitFactory, Application application) {
        int next = counter + 63;
        seed = next % 128;
        int parity = next % 2;
        // Each call builds a new kit, loading the model file again, because createKit constructs a
        // fresh IdCaptureKitAndroid every time.
        IdCaptureKitAndroid createKit = Preconditions.checkNotNullFromProvides(idCaptureKitFactory.createKit(application));
        int after = counter + 15;
        seed = after % 128;
        int afterParity = after % 2;
        return createKit;
    }

    public final IdCaptureKitAndroid provideKit() {
        int next = counter + 17;
        seed = next % 128;
        int parity = next % 2;
        IdCaptureKitAndroid resolveKit = resolveKit(this.module, this.applicationProvider.get());
        int after = seed + 111;
        counter = after % 128;
        if (after % 2 != 0) {
            int fault = 33 / 0;
            return resolveKit;
        }
        return resolveKit;
    }

    @Override
    public final Object get() {
        int next = counter + 71;
        seed = next % 128;
        int parity = next % 2;
        IdCaptureKitAndroid idCaptureKitAndroid = provideKit();
        int after = counter + 63;
        seed = after % 128;
        if (after % 2 != 0) {
            return idCaptureKitAndroid;
        }
        int fault = 37 / 0;
        return idCaptureKitAndroid;
    }
}
