/*
 * Consent navigator that extends ScreenMetricsProvider with finishConsent, which is called after
 * each consent result is published.
 */
package com.telrofen.welcome_sdk.ui.user_consent

import util.ui2.ScreenMetricsProvider

interface ConsentNavigator : ScreenMetricsProvider {

    fun finishConsent()
}
