package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the server's ID validation. */
@Keep
class IdValidationResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val isValid: Boolean = false
) : BaseResult(resultCode, error)
