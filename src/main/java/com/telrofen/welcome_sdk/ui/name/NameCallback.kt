package com.telrofen.welcome_sdk.ui.name

internal interface NameCallback {

    /**
     * Called when corresponding Activity is ready.
     */
    fun onReady(activity: NameActivity)
}
