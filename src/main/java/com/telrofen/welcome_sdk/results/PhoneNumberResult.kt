/*
 * Pairs a result code and optional error, stored by BaseResult, with a phone string.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class PhoneNumberResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val phone: String? = null
) : BaseResult(resultCode, error){
    /**
     * Leaves out the error; a null phone prints as 'null'.
     */
    override fun toString(): String {
        return "PhoneNumberResult{" +
                "phone='" + phone + '\'' +
                ", resultCode=" + resultCode +
                '}'
    }
}
