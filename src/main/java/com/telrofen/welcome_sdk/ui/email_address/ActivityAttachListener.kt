/*
 * Declares one callback that receives an EmailAddressActivity, which may be null.
 */
package com.telrofen.welcome_sdk.ui.email_address

interface ActivityAttachListener {
    fun onActivityAttached(activity: EmailAddressActivity?)
}
