/*
 * Pairs a result code and optional error, kept by BaseResult, with a signature path that is null
 * by default.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class SignatureFormResult @JvmOverloads constructor(
    resultCode: ResultCode, error: Throwable? = null,
    @JvmField val signaturePath: String? = null,
) : BaseResult(resultCode, error) {
    /**
     * The error is left out of the text.
     */
    override fun toString(): String {
        return "SignatureFormResult{" +
                "signaturePath='" + signaturePath + '\'' +
                ", resultCode=" + resultCode +
                '}'
    }
}
