package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the captcha step: the code the user typed. */
@Keep
class CaptchaResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val otp: String? = null
) : BaseResult(resultCode, error)
