/*
 * Receives the processed watchlist result from the presenter; also extends ScreenMetricsProvider.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import util.ui2.ScreenMetricsProvider

interface CustomWatchlistListener : ScreenMetricsProvider {
    fun onCustomWatchlistProcessed(customWatchlistResult: CustomWatchlistResult)
}
