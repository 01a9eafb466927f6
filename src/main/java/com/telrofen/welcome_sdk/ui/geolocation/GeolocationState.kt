package com.telrofen.welcome_sdk.ui.geolocation

import com.telrofen.welcome_sdk.IncodeWelcome

/** Where the device's location lookup stands, and the address found once it succeeded. */
data class GeolocationState @JvmOverloads constructor(
    val status: Status2,
    val geolocation: IncodeWelcome.AddressFields? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val thoroughfare: String? = null,
    val subThoroughfare: String? = null,
    val locality: String? = null,
    val subLocality: String? = null,
    val adminArea: String? = null,
    val subAdminArea: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val featureName: String? = null,
    val errorMessage: String = ""
) {
    enum class Status2 {
        PENDING,
        SUCCESS,
        FAILED,
        UNAVAILABLE,
        LOCATION_DISABLED
    }
}
