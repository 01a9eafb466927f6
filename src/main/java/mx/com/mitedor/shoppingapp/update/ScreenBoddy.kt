package mx.com.mitedor.shoppingapp.update

import androidx.annotation.Keep
import util.u5.c

/**
 * Texts for one update dialog variant, parsed from the remote configuration JSON.
 */
@Keep
data class ScreenBoddy (
        @c("title")
        var title: String,
        @c("text1")
        var text1: String,
        @c("text2")
        var text2: String,
        @c("button_title")
        var buttonTitle: String
)
