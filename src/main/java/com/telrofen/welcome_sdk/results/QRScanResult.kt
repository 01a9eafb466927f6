/*
 * Pairs a result code with an optional value string; no error is handed to BaseResult here.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class QRScanResult @JvmOverloads constructor(
    resultCode: ResultCode,
    @JvmField val value: String? = null
) : BaseResult(resultCode) {
    /**
     * A null value prints as 'null'.
     */
    override fun toString(): String {
        return "QRScanResult{" +
                "value='" + value + '\'' +
                ", resultCode=" + resultCode +
                '}'
    }
}
