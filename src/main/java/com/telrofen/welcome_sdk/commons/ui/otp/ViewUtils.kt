package com.telrofen.welcome_sdk.commons.ui.otp

import android.content.Context
import android.util.TypedValue

/** Unit conversion of the OTP views. */
object ViewUtils {
    @JvmStatic
    fun dipToPixels(context: Context, dip: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), context.resources.displayMetrics)
}
