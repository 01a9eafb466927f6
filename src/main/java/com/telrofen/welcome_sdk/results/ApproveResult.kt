package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the approval step: the customer id and token the server gives an approved interview. */
@Keep
class ApproveResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val customerId: String? = null,
    @JvmField val customerToken: String? = null
) : BaseResult(resultCode, error)
