package com.telrofen.welcome_sdk.ui.geolocation

import android.location.Location
import android.os.Looper
import util.z7.a
import util.z7.b

interface LocationSource {
    fun start()
    fun requestUpdates(request: a, looper: Looper)
    fun removeUpdates(request: a)
    fun getLocationStream(): b<Location>
}
