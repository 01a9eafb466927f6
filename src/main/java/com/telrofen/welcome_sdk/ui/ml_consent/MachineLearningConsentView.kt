/*
 * Screen contract for the presenter: show consent text, hide progress, and provide screen metrics.
 */
package com.telrofen.welcome_sdk.ui.ml_consent

import util.ui2.ScreenMetricsProvider

interface MachineLearningConsentView :
    ScreenMetricsProvider {
    fun showConsentText(text: String)

    fun hideProgress()
}
