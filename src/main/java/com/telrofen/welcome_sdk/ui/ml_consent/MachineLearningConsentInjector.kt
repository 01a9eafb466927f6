/*
 * Contract with one inject call that takes a MachineLearningConsentActivity.
 */
package com.telrofen.welcome_sdk.ui.ml_consent

interface MachineLearningConsentInjector {
    fun inject(activity: MachineLearningConsentActivity)
}
