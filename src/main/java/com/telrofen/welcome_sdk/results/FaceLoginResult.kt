package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of a face login: whether the face matched an enrolled customer, and who. */
@Keep
class FaceLoginResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val faceMatched: Boolean = false,
    @JvmField val customerUUID: String? = null,
    @JvmField val interviewId: String? = null,
    @JvmField val interviewToken: String? = null
) : BaseResult(resultCode, error)
