/*
 * Hands out the EmailAddressView it was built with, unchanged.
 */
package com.telrofen.welcome_sdk.ui.email_address

class EmailAddressViewProvider(private val view: EmailAddressView) {

    fun getView(): EmailAddressView {
        return view
    }
}
