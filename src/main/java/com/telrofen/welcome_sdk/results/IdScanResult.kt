package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.modules.IdScan

/**
 * Outcome of scanning one side of an ID. [scanStatus] is 0 on success, otherwise one of the
 * [IdResults] codes; screens that end early build it with that code (named errorCode or finishReason).
 */
@Keep
class IdScanResult @JvmOverloads constructor(errorCode: Int = 0, finishReason: Int = errorCode) {
    @JvmField var scanStatus: Int = finishReason
    @JvmField var idImagePath: String? = null
    @JvmField var idImageBase64: String? = null
    @JvmField var croppedFacePath: String? = null
    @JvmField var classifiedIdType: String? = null
    @JvmField var chosenIdType: IdScan.IdType? = null
    @JvmField var idCategory: IdCategory? = null

    override fun toString(): String =
        "IdScanResult{scanStatus=$scanStatus, idImagePath=$idImagePath, chosenIdType=$chosenIdType, idCategory=$idCategory}"
}
