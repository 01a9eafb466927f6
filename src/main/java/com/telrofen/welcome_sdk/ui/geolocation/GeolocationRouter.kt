/*
 * Holds a GeolocationView in a public property and defines no behaviour of its own.
 */
package com.telrofen.welcome_sdk.ui.geolocation

class GeolocationRouter(
    val view: GeolocationView
)
