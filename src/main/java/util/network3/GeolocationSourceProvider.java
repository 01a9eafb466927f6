/*
 * Supplies the LocationSource that GeolocationModule.createLocationSource picks for an Application
 * fetched from the injected provider on each request. get(), provideSource() and resolveSource()
 * are all marked @Nullable and none applies a non-null check, since the module returns null when
 * no location service is available. The static counter and seed fields are shared by all
 * instances.
 */
package util.network3;

import android.app.Application;

import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;

import javax.inject.Provider;

public final class GeolocationSourceProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    private static int seed = 1;

    private final Provider<Application> applicationProvider;
    private final GeolocationModule module;

    public GeolocationSourceProvider(GeolocationModule geolocationModule, Provider<Application> lazyValue) {
        this.module = geolocationModule;
        this.applicationProvider = lazyValue;
    }

    /**
     * While counter is still 0, next is 0 + 41 = 41 and seed becomes 41; the instance is returned
     * either way.
     */
    public static GeolocationSourceProvider create(GeolocationModule geolocationModule, Provider<Application> lazyValue) {
        GeolocationSourceProvider geolocationSourceProvider = new GeolocationSourceProvider(geolocationModule, lazyValue);
        int next = counter + 41;
        seed = next % 128;
        int parity = next % 2;
        return geolocationSourceProvider;
    }

    @Nullable
    public static LocationSource resolveSource(GeolocationModule geolocationModule, Application application) {
        int next = counter + 57;
        seed = next % 128;
        boolean even = next % 2 == 0;
        // No Preconditions check here, so a null source flows back through provideSource() and
        // get() to the caller.
        LocationSource createLocationSource = geolocationModule.createLocationSource(application);
        if (even) {
            int fault = 59 / 0;
        }
        return createLocationSource;
    }

    @Nullable
    public final LocationSource provideSource() {
        int next = counter + 45;
        seed = next % 128;
        int parity = next % 2;
        // The application is fetched on every call, so the service check in createLocationSource
        // runs again each time.
        LocationSource resolveSource = resolveSource(this.module, this.applicationProvider.get());
        int after = counter + 113;
        seed = after % 128;
        int afterParity = after % 2;
        return resolveSource;
    }

    @Override
    @Nullable
    public final Object get() {
        int next = counter + 87;
        seed = next % 128;
        int parity = next % 2;
        LocationSource provideSource = provideSource();
        int after = counter + 117;
        seed = after % 128;
        int afterParity = after % 2;
        return provideSource;
    }
}
