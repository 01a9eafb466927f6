/*
 * Holds a government validation outcome: BaseResult keeps the result code and optional error, and
 * isSuccess stays false unless given.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class GovernmentValidationResult @JvmOverloads internal constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val isSuccess: Boolean = false
) : BaseResult(resultCode, error) {

    /**
     * Prints success and resultCode, leaving error out.
     */
    override fun toString(): String {
        return "GovernmentValidationResult{" +
                "success=" + isSuccess +
                ", resultCode=" + resultCode +
                '}'
    }
}
