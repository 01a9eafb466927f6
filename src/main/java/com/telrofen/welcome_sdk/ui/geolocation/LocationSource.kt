package com.telrofen.welcome_sdk.ui.geolocation

import android.location.Location
import android.os.Looper
import util.location.LocationListener2 as a
import util.location.LocationTask as b

interface LocationSource {
    fun start()
    fun requestUpdates(request: a, looper: Looper)
    fun removeUpdates(request: a)
    fun getLocationStream(): b<Location>

    /** Stops every location request still running. */
    fun stopUpdates()
}
