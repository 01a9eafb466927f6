package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IncodeWelcome

/** Outcome of processing the scanned ID on the server: the data read from it. */
@Keep
class IdProcessResult @JvmOverloads constructor(
    resultCode: ResultCode,
    @JvmField val ocrData: IncodeWelcome.OCRData = IncodeWelcome.OCRData.createEmpty(),
    error: Throwable? = null
) : BaseResult(resultCode, error) {
    override fun toString(): String = "IdProcessResult{resultCode=$resultCode, ocrData=$ocrData}"
}
