/*
 * Wraps a ValidationView and hands it back unchanged through getView.
 */
package com.telrofen.welcome_sdk.ui.government_validation

class ValidationViewHolder(private val view: ValidationView) {

    fun getView(): ValidationView {
        return this.view
    }
}
