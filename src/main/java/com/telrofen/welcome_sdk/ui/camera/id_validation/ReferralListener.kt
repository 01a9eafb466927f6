/*
 * Declares a single callback that receives a ReferredToExecutiveActivity as its argument.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation

interface ReferralListener {
    abstract fun onReferred(context: ReferredToExecutiveActivity)
}
