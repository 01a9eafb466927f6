/*
 * Applies the configured divider style to a plain View only when a style is set and theming is
 * enabled, reading both settings from the shared IncodeWelcome instance during construction.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ThemeAttrs

@Keep
class IncodeDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.dividerStyle) : View(context, attrs, defStyleAttr) {
    init {
        val configuration = IncodeWelcome.getInstance().getConfig().getThemeConfiguration()
        val mPrefRepository = IncodeWelcome.getInstance().getRepositoryComponent().getPrefRepository()
        // A dividerStyle of -1, or disabled theming, leaves the view with its default-style
        // attributes.
        if (configuration.dividerStyle != -1 && mPrefRepository.isThemeEnabled()) {
            style(configuration.dividerStyle)
        }
    }
}
