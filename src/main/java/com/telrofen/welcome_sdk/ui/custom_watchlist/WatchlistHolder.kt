/*
 * Declares a holder whose only state is its CustomWatchlistListener host.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

class WatchlistHolder(val host: CustomWatchlistListener)
