package com.telrofen.welcome_sdk.ui.camera.id_validation

import util.ui2.ScreenMetricsProvider

/**
 * Provides information about the user selection (passport [true]/ ID [false])
 */
interface IdTypeListener : ScreenMetricsProvider {
    fun onPassportCheck(isPassport: Boolean)
}
