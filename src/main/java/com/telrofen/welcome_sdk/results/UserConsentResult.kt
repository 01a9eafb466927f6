/*
 * Pairs a result code and optional error with a consent flag that stays false unless set.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class UserConsentResult @JvmOverloads constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val isSuccess: Boolean = false
) : BaseResult(resultCode, error) {
    /**
     * Prints the flag under the key success and leaves out the error.
     */
    override fun toString(): String {
        return "UserConsentResult{" +
                "success=" + isSuccess +
                ", resultCode=" + resultCode +
                '}'
    }
}
