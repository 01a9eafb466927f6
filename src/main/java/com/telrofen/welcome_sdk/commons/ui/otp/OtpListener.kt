package com.telrofen.welcome_sdk.commons.ui.otp

/** Told when the user types in the OTP field and when all its boxes are filled. */
interface OtpListener {
    fun onInteractionListener()

    fun onOTPComplete(otp: String)
}
