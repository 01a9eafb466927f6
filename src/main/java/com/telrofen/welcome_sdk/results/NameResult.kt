/*
 * Returns a name-capture outcome: BaseResult keeps the result code and optional error, and name
 * stays null unless supplied.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class NameResult @JvmOverloads internal constructor(resultCode: ResultCode, error: Throwable? = null, @JvmField val name: String? = null) :
    BaseResult(resultCode, error) {

    /**
     * Wraps name in single quotes, so a null name prints as 'null'.
     */
    override fun toString(): String {
        return "NameResult{" +
                "name='" + name + '\''.toString() +
                ", resultCode=" + resultCode +
                '}'.toString()
    }
}
