package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

/** Outcome of the selfie step: the photos kept on the device and the liveness verdict. */
@Keep
class SelfieScanResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val croppedSelfieImgPath: String? = null,
    @JvmField val fullFrameSelfieImgPath: String? = null,
    @JvmField val isSpoofAttempt: Boolean? = null
) : BaseResult(resultCode, error)
