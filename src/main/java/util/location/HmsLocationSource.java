package util.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's location on devices without Google Play services (Huawei). Huawei's location kit is not part
 * of this build, so the platform's location manager (network and GPS providers) answers instead.
 */
public class HmsLocationSource implements LocationSource {
    private final LocationManager manager;
    private final Map<LocationListener2, LocationListener> listeners = new HashMap<>();

    public HmsLocationSource(Application application) {
        this.manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUpdates(LocationListener2 listener, Looper looper) {
        LocationListener platform = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        LocationListener previous = listeners.put(listener, platform);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        String provider = !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, 1000L, 0f, platform, looper);
    }

    @Override
    public void removeUpdates(LocationListener2 listener) {
        LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            manager.removeUpdates(platform);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public LocationTask<Location> getLocationStream() {
        LocationTask<Location> task = new LocationTask<>();
        Location last = null;
        for (String p : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        task.complete(last);
        return task;
    }

    @Override
    public void stopUpdates() {
        for (LocationListener l : listeners.values()) {
            manager.removeUpdates(l);
        }
        listeners.clear();
    }
}
