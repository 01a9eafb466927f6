package util.location;

import android.location.Location;

/** Told each location a location request delivers. */
public interface LocationListener2 {
    void onLocationChanged(Location location);
}
