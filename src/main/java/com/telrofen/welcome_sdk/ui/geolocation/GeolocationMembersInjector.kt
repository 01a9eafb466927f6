/*
 * Lets a dependency graph fill in a GeolocationActivity's members through one inject call.
 */
package com.telrofen.welcome_sdk.ui.geolocation

interface GeolocationMembersInjector {

    fun inject(activity: GeolocationActivity)
}
