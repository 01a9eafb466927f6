package com.telrofen.welcome_sdk.ui.camera.id_validation

import util.ui2.ScreenMetricsProvider

/**
 * Provides callback for process completion as well as a context for showing activities
 */
internal interface IdProcessCallback : ScreenMetricsProvider {
    fun onProcessComplete()
}
