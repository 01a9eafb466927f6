/*
 * Adds a goBack operation to the ScreenMetricsProvider contract for tutorial screens.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import util.ui2.ScreenMetricsProvider

interface TutorialNavigator : ScreenMetricsProvider {
    fun goBack()
}
