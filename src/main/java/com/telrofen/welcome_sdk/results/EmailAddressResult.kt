package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the e-mail step. */
@Keep
class EmailAddressResult @JvmOverloads constructor(
    code: ResultCode,
    throwable: Throwable? = null,
    @JvmField val email: String? = null
) : BaseResult(code, throwable)
