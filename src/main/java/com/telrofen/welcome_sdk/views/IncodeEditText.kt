/*
 * Restyles an edit text at construction time by matching the layout's style attribute against six
 * input-related ThemeAttrs values and applying the matching style from the theme configuration
 * through Paris. Unlike the button and text view, it applies only the Paris style, with no
 * separate text appearance call. Nothing happens when the preference repository reports theming as
 * disabled.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ThemeAttrs

@Keep
class IncodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        if (IncodeWelcome.getInstance().getRepositoryComponent().getPrefRepository().isThemeEnabled()) {
            // A null attrs, or a style attribute outside these six, matches no branch. A matched
            // branch whose configured value is -1 applies nothing: for example, a layout styled
            // with ThemeAttrs.inputBig while inputBigStyle is -1 keeps its layout styling.
            val configuration = IncodeWelcome.getInstance().getConfig().getThemeConfiguration()
            // The style attribute set in the layout selects which configured style is applied
            if (attrs?.styleAttribute == ThemeAttrs.inputSpecial) {
                if (configuration.inputSpecialStyle != -1) {
                    style(configuration.inputSpecialStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.inputBig) {
                if (configuration.inputBigStyle != -1) {
                    style(configuration.inputBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.inputSmall) {
                if (configuration.inputSmallStyle != -1) {
                    style(configuration.inputSmallStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.inputEditText) {
                if (configuration.inputEditTextStyle != -1) {
                    style(configuration.inputEditTextStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.inputEditTextError) {
                if (configuration.inputEditTextErrorStyle != -1) {
                    style(configuration.inputEditTextErrorStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.inputSpinner) {
                if (configuration.inputSpinnerStyle != -1) {
                    style(configuration.inputSpinnerStyle)
                }
            }
        }
    }
}
