/*
 * Screen contract for the name step: screen metrics plus a close request.
 */
package com.telrofen.welcome_sdk.ui.name

import util.ui2.ScreenMetricsProvider

interface NameView : ScreenMetricsProvider {

    /**
     * Closes current screen.
     */
    fun close()
}
