/*
 * Restyles a button at construction time with a style resource taken from the SDK's theme
 * configuration. During inflation the layout's attributes reach the constructor, and the init
 * block first asks the preference repository whether theming is on. It then compares the layout's
 * style attribute against a fixed chain of ThemeAttrs values. The matching branch applies the
 * configured style through Paris and then as a text appearance. The shared IncodeWelcome instance
 * is read while the button is built, so it has to be usable before any layout holding this button
 * is inflated.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ThemeAttrs

@Keep
class IncodeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.buttonStyle) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        // When theming is off, nothing below runs and the button keeps what the layout and its
        // default style gave it.
        if (IncodeWelcome.getInstance().getRepositoryComponent().getPrefRepository().isThemeEnabled()) {
            // The branches are exclusive: once a style attribute matches, a -1 in its configured
            // field means nothing is applied and no later branch is tried. When attrs is null, the
            // safe call yields null, which equals none of the attributes, so a button created in
            // code is left as it is.
            val configuration = IncodeWelcome.getInstance().getConfig().getThemeConfiguration()
            // The style attribute set in the layout selects which configured style is applied
            if (attrs?.styleAttribute == ThemeAttrs.buttonPrimaryBig) {
                if (configuration.buttonPrimaryBigStyle != -1) {
                    style(configuration.buttonPrimaryBigStyle)
                    // Both calls receive the same resource, so the view attributes set by Paris
                    // and the text appearance come from one style.
                    TextViewCompat.setTextAppearance(this, configuration.buttonPrimaryBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonPrimaryMedium) {
                if (configuration.buttonPrimaryMediumStyle != -1) {
                    style(configuration.buttonPrimaryMediumStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonPrimaryMediumStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonPrimarySmall) {
                if (configuration.buttonPrimarySmallStyle != -1) {
                    style(configuration.buttonPrimarySmallStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonPrimarySmallStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonSecondaryBig) {
                if (configuration.buttonSecondaryBigStyle != -1) {
                    style(configuration.buttonSecondaryBigStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonSecondaryBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonSecondaryMedium) {
                if (configuration.buttonSecondaryMediumStyle != -1) {
                    style(configuration.buttonSecondaryMediumStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonSecondaryMediumStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonSecondarySmall) {
                if (configuration.buttonSecondarySmallStyle != -1) {
                    style(configuration.buttonSecondarySmallStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonSecondarySmallStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonTextBig) {
                if (configuration.buttonTextBigStyle != -1) {
                    style(configuration.buttonTextBigStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonTextBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonTextMedium) {
                if (configuration.buttonTextMediumStyle != -1) {
                    style(configuration.buttonTextMediumStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonTextMediumStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonTextSmall) {
                if (configuration.buttonTextSmallStyle != -1) {
                    style(configuration.buttonTextSmallStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonTextSmallStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonNeedHelp) {
                if (configuration.buttonNeedHelpStyle != -1) {
                    style(configuration.buttonNeedHelpStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonNeedHelpStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.buttonNeedHelpManualCapture) {
                if (configuration.buttonNeedHelpManualCaptureStyle != -1) {
                    style(configuration.buttonNeedHelpManualCaptureStyle)
                    TextViewCompat.setTextAppearance(this, configuration.buttonNeedHelpManualCaptureStyle)
                }
            }
        }
    }
}
