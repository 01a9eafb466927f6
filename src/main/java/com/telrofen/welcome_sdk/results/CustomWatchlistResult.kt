package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the custom watchlist check: true when the check passed. */
@Keep
class CustomWatchlistResult @JvmOverloads constructor(
    resultCode: ResultCode,
    @JvmField val success: Boolean = false
) : BaseResult(resultCode)
