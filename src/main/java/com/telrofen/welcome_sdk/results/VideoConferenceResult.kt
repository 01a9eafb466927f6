package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the video call with an executive. */
@Keep
class VideoConferenceResult @JvmOverloads constructor(resultCode: ResultCode, error: Throwable? = null) :
    BaseResult(resultCode, error)
