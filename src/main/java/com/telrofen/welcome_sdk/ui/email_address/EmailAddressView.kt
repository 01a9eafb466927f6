/*
 * View contract for the email screen: screen metrics plus a finishFlow call.
 */
package com.telrofen.welcome_sdk.ui.email_address

import util.ui2.ScreenMetricsProvider

interface EmailAddressView : ScreenMetricsProvider {
    fun finishFlow()
}
