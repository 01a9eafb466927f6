/*
 * Builds the geolocation pieces: a GeolocationPresenter from the application plus an optional
 * LocationSource, and that LocationSource itself, chosen by which location service the device
 * offers. createLocationSource prefers Play Services, falls back to HMS, and returns null when
 * neither is available, which is why createPresenter takes its source as @Nullable.
 */
package util.network3;

import android.app.Application;

import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.commons.utils.HmsUtils;
import com.telrofen.welcome_sdk.commons.utils.PlayServicesChecker;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;

import util.location.HmsLocationSource;
import util.location.PlayServicesLocationSource;

public class GeolocationModule {
    // State of the opaque predicates used by the methods below
    private static int counter;
    private static int seed = 1;

    GeolocationPresenter createPresenter(Application application, @Nullable LocationSource locationSource) {
        GeolocationPresenter geolocationPresenter = new GeolocationPresenter(application, locationSource);
        int next = counter + 121;
        seed = next % 128;
        int parity = next % 2;
        return geolocationPresenter;
    }

    @Nullable
    LocationSource createLocationSource(Application application) {
        int next = seed + 121;
        counter = next % 128;
        if (next % 2 == 0) {
            // Play Services is checked first, so a device offering both services gets the Play
            // Services source.
            if (PlayServicesChecker.isPlayServicesAvailable(application)) {
                return new PlayServicesLocationSource(application);
            }
            if (HmsUtils.checkHms(application)) {
                HmsLocationSource hmsLocationSource = new HmsLocationSource(application);
                int after = seed + 77;
                counter = after % 128;
                if (after % 2 == 0) {
                    return hmsLocationSource;
                }
                throw null;
            }
            // Null means neither location service was found; the @Nullable return lets this reach
            // the presenter.
            return null;
        }
        PlayServicesChecker.isPlayServicesAvailable(application);
        throw null;
    }
}
