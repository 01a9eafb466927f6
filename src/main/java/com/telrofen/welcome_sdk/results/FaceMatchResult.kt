package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of comparing the selfie with the ID photo (and the ID name with the customer's). */
@Keep
class FaceMatchResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val isFaceMatched: Boolean = false,
    @JvmField val isNameMatched: Boolean = false,
    @JvmField val isExistingUser: Boolean = false
) : BaseResult(resultCode, error)
