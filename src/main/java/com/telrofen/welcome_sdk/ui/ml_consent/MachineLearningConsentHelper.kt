/*
 * Holds the MachineLearningConsentView passed in and returns that same reference from getView.
 */
package com.telrofen.welcome_sdk.ui.ml_consent

class MachineLearningConsentHelper(private val view: MachineLearningConsentView) {

    fun getView(): MachineLearningConsentView {
        return this.view
    }
}
