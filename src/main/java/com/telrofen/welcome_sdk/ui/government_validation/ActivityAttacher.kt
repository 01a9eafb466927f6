/*
 * Declares one attach call taking the GovernmentValidationActivity to work on.
 */
package com.telrofen.welcome_sdk.ui.government_validation

interface ActivityAttacher {

    fun attach(activity: GovernmentValidationActivity)
}
