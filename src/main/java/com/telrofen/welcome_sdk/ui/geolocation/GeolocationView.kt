/*
 * Contract a geolocation screen fulfils: checking location settings, asking permission, showing
 * progress, messages or an address, and closing.
 */
package com.telrofen.welcome_sdk.ui.geolocation

import util.ui2.ScreenMetricsProvider

interface GeolocationView : ScreenMetricsProvider {

    fun isLocationEnabled(): Boolean

    fun showLocationSettings()

    fun requestPermission()

    fun showMessage(message: String)

    fun showProgress()

    fun showAddress(address: String)

    fun dismissDialog()

    fun finishScreen()
}
