package util.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;

import java.util.HashMap;
import java.util.Map;

/** The device's location through Google Play services' fused provider. */
public class PlayServicesLocationSource implements LocationSource {
    private final FusedLocationProviderClient client;
    private final Map<LocationListener2, LocationCallback> callbacks = new HashMap<>();

    public PlayServicesLocationSource(Application application) {
        this.client = LocationServices.getFusedLocationProviderClient(application);
    }

    @Override
    public void start() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestUpdates(LocationListener2 listener, Looper looper) {
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Location last = result.getLastLocation();
                if (last != null) {
                    listener.onLocationChanged(last);
                }
            }
        };
        callbacks.put(listener, callback);
        client.requestLocationUpdates(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                callback, looper);
    }

    @Override
    public void removeUpdates(LocationListener2 listener) {
        LocationCallback callback = callbacks.remove(listener);
        if (callback != null) {
            client.removeLocationUpdates(callback);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public LocationTask<Location> getLocationStream() {
        LocationTask<Location> task = new LocationTask<>();
        client.getLastLocation().addOnCompleteListener(t -> task.complete(t.isSuccessful() ? t.getResult() : null));
        return task;
    }

    @Override
    public void stopUpdates() {
        for (LocationCallback c : callbacks.values()) {
            client.removeLocationUpdates(c);
        }
        callbacks.clear();
    }
}
