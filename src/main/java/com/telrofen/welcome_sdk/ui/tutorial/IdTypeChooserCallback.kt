/*
 * Declares one callback that receives the ID type chooser activity once it is ready.
 */
package com.telrofen.welcome_sdk.ui.tutorial

interface IdTypeChooserCallback {
    fun onTypeChooserReady(activity: IDTypeChooserActivity)
}
