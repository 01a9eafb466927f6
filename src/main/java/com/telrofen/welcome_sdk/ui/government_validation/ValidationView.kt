/*
 * Screen callbacks the presenter drives with validation status codes and outcome.
 */
package com.telrofen.welcome_sdk.ui.government_validation

interface ValidationView {

    fun showStatus(status: Int)

    fun finishWithResult(hasLegalToCurp: Boolean)

    fun showIdle()

    fun onError(t: Throwable)

    fun showFailure()
}
