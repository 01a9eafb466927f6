/*
 * Contract for objects that receive a BaseSelfieActivity through attachActivity.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base

interface SelfieActivityAttacher {

    fun attachActivity(activity: BaseSelfieActivity)
}
