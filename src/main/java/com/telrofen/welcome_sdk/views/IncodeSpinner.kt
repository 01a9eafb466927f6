/*
 * Applies the single configured spinner style through Paris when theming is enabled and the
 * configured value is not -1. Unlike the other views, it does not consult the layout's style
 * attribute.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatSpinner
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome

@Keep
class IncodeSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {
    init {
        if (IncodeWelcome.getInstance().getRepositoryComponent().getPrefRepository().isThemeEnabled()) {
            val configuration = IncodeWelcome.getInstance().getConfig().getThemeConfiguration()
            // A value of -1 leaves the spinner as the layout and the android.R.attr.spinnerStyle
            // default set it.
            if (configuration.spinnerStyle != -1) {
                style(configuration.spinnerStyle)
            }
        }
    }
}
