/*
 * Hook through which a built component is handed a CustomWatchlistActivity instance.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

interface ActivityCallback {
    fun onActivityReady(customWatchlistActivity: CustomWatchlistActivity)
}
