/*
 * Supplies a GeolocationPresenter made by GeolocationModule.createPresenter from an Application
 * and a LocationSource, both fetched from injected providers on each request. get() goes through
 * providePresenter() to the static resolvePresenter(), which applies the non-null check to the
 * presenter only. The static counter and seed fields are shared by all instances and rewritten on
 * each call.
 */
package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeolocationPresenterProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 with counter at 0; both are only assigned sums modulo 128, so they stay in
     * 0..127.
     */
    private static int seed = 1;

    private final Provider<Application> applicationProvider;
    private final GeolocationModule module;
    private final Provider<LocationSource> sourceProvider;

    public GeolocationPresenterProvider(GeolocationModule geolocationModule, Provider<Application> lazyValue, Provider<LocationSource> lazyValue2) {
        this.module = geolocationModule;
        this.applicationProvider = lazyValue;
        this.sourceProvider = lazyValue2;
    }

    /**
     * While counter is still 0, next is 0 + 45 = 45, seed becomes 45, and since 45 is odd the new
     * instance is returned.
     */
    public static GeolocationPresenterProvider create(GeolocationModule geolocationModule, Provider<Application> lazyValue, Provider<LocationSource> lazyValue2) {
        GeolocationPresenterProvider geolocationPresenterProvider = new GeolocationPresenterProvider(geolocationModule, lazyValue, lazyValue2);
        int next = counter + 45;
        seed = next % 128;
        if (next % 2 != 0) {
            return geolocationPresenterProvider;
        }
        int fault = 33 / 0;
        return geolocationPresenterProvider;
    }

    public static GeolocationPresenter resolvePresenter(GeolocationModule geolocationModule, Application application, LocationSource locationSource) {
        int next = seed + 119;
        counter = next % 128;
        boolean even = next % 2 == 0;
        // Only the presenter is null-checked; the LocationSource passes through unchecked, so a
        // null source from sourceProvider reaches createPresenter as is.
        GeolocationPresenter checkProvidedResult = Preconditions.checkNotNullFromProvides(geolocationModule.createPresenter(application, locationSource));
        if (even) {
            return checkProvidedResult;
        }
        throw null;
    }

    public final GeolocationPresenter providePresenter() {
        int next = seed + 23;
        counter = next % 128;
        if (next % 2 == 0) {
            // Both providers are queried on every call, the application first and then the source,
            // following the argument order.
            return resolvePresenter(this.module, this.applicationProvider.get(), this.sourceProvider.get());
        }
        resolvePresenter(this.module, this.applicationProvider.get(), this.sourceProvider.get());
        throw null;
    }

    @Override
    public final Object get() {
        int next = seed + 119;
        counter = next % 128;
        if (next % 2 == 0) {
            return providePresenter();
        }
        providePresenter();
        throw null;
    }
}
