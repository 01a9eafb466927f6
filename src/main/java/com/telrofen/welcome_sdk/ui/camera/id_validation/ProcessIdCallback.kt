/*
 * Declares a single method that takes a ProcessIdActivity to inject into.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation

interface ProcessIdCallback {
    fun inject(processIdActivityArg: ProcessIdActivity)
}
