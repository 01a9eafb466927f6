/*
 * Carries a geolocation step's outcome: BaseResult holds the result code and optional error, while
 * address fields and coordinates are public Java fields that @Keep leaves unrenamed.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

import com.telrofen.welcome_sdk.IncodeWelcome

@Keep
class GeolocationResult @JvmOverloads internal constructor(
    resultCode: ResultCode,
    error: Throwable? = null,
    @JvmField val addressFields: IncodeWelcome.AddressFields? = null,
    @JvmField val latitude: Double = 0.0,
    @JvmField val longitude: Double = 0.0
) :
    BaseResult(resultCode, error) {

    /**
     * Prints only address fields and coordinates, leaving resultCode and error out.
     */
    override fun toString(): String {
        return "GeolocationResult{" +
                "addressFields=" + addressFields +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}'
    }
}
