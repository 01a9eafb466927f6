/*
 * Restyles a text view at construction time from the theme configuration when theming is enabled.
 * The layout's style attribute is compared with thirteen ThemeAttrs values covering headlines,
 * body text, labels and a few screen-specific texts, and the first match selects a configured
 * style resource. That resource is applied through Paris and then set as the text appearance,
 * unless it is -1, in which case the view is left unchanged.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ThemeAttrs

/**
 * ThemeAttrs.labelBig is only the default style attribute handed to the superclass. The matching
 * below reads the style attribute written in the layout, so a view inflated without one matches no
 * branch, even though the superclass resolves its defaults through labelBig.
 */
@Keep
class IncodeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.labelBig
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // The preference flag is checked before the configuration is read, so the configuration is
        // never fetched when theming is off.
        if (IncodeWelcome.getInstance().getRepositoryComponent().getPrefRepository().isThemeEnabled()) {
            // Example: a layout whose style attribute equals ThemeAttrs.headline2 skips the
            // headline1 branch and enters the headline2 branch. If headline2Style is -1, it
            // applies nothing and stops there, since the else-if chain tries no further attribute.
            val configuration = IncodeWelcome.getInstance().getConfig().getThemeConfiguration()
            // The style attribute set in the layout selects which configured style is applied
            if (attrs?.styleAttribute == ThemeAttrs.headline1) {
                if (configuration.headline1Style != -1) {
                    style(configuration.headline1Style)
                    // Passing the same resource to setTextAppearance applies its text attributes
                    // on top of what Paris set.
                    TextViewCompat.setTextAppearance(this, configuration.headline1Style)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.headline2) {
                if (configuration.headline2Style != -1) {
                    style(configuration.headline2Style)
                    TextViewCompat.setTextAppearance(this, configuration.headline2Style)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.headline3) {
                if (configuration.headline3Style != -1) {
                    style(configuration.headline3Style)
                    TextViewCompat.setTextAppearance(this, configuration.headline3Style)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.headline4) {
                if (configuration.headline4Style != -1) {
                    style(configuration.headline4Style)
                    TextViewCompat.setTextAppearance(this, configuration.headline4Style)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.bodyBig) {
                if (configuration.bodyBigStyle != -1) {
                    style(configuration.bodyBigStyle)
                    TextViewCompat.setTextAppearance(this, configuration.bodyBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.bodyLead) {
                if (configuration.bodyLeadStyle != -1) {
                    style(configuration.bodyLeadStyle)
                    TextViewCompat.setTextAppearance(this, configuration.bodyLeadStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.bodyQuote) {
                if (configuration.bodyQuoteStyle != -1) {
                    style(configuration.bodyQuoteStyle)
                    TextViewCompat.setTextAppearance(this, configuration.bodyQuoteStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.bodyLongText) {
                if (configuration.bodyLongTextStyle != -1) {
                    style(configuration.bodyLongTextStyle)
                    TextViewCompat.setTextAppearance(this, configuration.bodyLongTextStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.labelBig) {
                if (configuration.labelBigStyle != -1) {
                    style(configuration.labelBigStyle)
                    TextViewCompat.setTextAppearance(this, configuration.labelBigStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.labelSmall) {
                if (configuration.labelSmallStyle != -1) {
                    style(configuration.labelSmallStyle)
                    TextViewCompat.setTextAppearance(this, configuration.labelSmallStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.bottomSheetItem) {
                if (configuration.bottomSheetItemStyle != -1) {
                    style(configuration.bottomSheetItemStyle)
                    TextViewCompat.setTextAppearance(this, configuration.bottomSheetItemStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.scanFeedbackText) {
                if (configuration.scanFeedbackTextStyle != -1) {
                    style(configuration.scanFeedbackTextStyle)
                    TextViewCompat.setTextAppearance(this, configuration.scanFeedbackTextStyle)
                }
            } else if (attrs?.styleAttribute == ThemeAttrs.manualCaptureInstructionsText) {
                // This is the last branch, so a style attribute not listed in the chain leaves the
                // view untouched.
                if (configuration.manualCaptureInstructionsTextStyle != -1) {
                    style(configuration.manualCaptureInstructionsTextStyle)
                    TextViewCompat.setTextAppearance(this, configuration.manualCaptureInstructionsTextStyle)
                }
            }
        }
    }
}
