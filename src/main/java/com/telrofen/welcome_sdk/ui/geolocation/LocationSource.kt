/*
 * Abstracts a location backend: start it, add or remove LocationListener2 callbacks run on a given
 * Looper, obtain a location task, and stop requests.
 */
package com.telrofen.welcome_sdk.ui.geolocation

import android.location.Location
import android.os.Looper
import util.location.LocationListener2
import util.location.LocationTask

interface LocationSource {
    fun start()
    fun requestUpdates(request: LocationListener2, looper: Looper)
    fun removeUpdates(request: LocationListener2)
    fun getLocationStream(): LocationTask<Location>

    /** Stops every location request still running. */
    fun stopUpdates()
}
