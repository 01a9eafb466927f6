package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the recorded video selfie. */
@Keep
class VideoSelfieResult @JvmOverloads constructor(resultCode: ResultCode, error: Throwable? = null) :
    BaseResult(resultCode, error)
