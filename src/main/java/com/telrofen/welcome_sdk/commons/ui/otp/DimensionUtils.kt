/*
 * Converts dp values to whole pixels with the context's display metrics; both helpers truncate, so
 * 1 dp at density 1.5 yields 1 px, not 2.
 */
package com.telrofen.welcome_sdk.commons.ui.otp

import android.content.Context
import android.util.TypedValue

internal object DimensionUtils {

    @JvmStatic
    fun toPixels(context: Context, value: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
    }

    @JvmStatic
    fun dipToPixels(context: Context, dipValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dipValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
}
