package com.telrofen.welcome_sdk.ui.name

import util.ui2.ScreenMetricsProvider

internal interface NameView : ScreenMetricsProvider {

    /**
     * Closes current screen.
     */
    fun close()
}
