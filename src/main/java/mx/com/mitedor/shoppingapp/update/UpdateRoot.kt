package mx.com.mitedor.shoppingapp.update

import androidx.annotation.Keep
import util.u5.c

/**
 * screen1 is used when the dialog can be closed, screen2 when it cannot.
 */
@Keep
data class UpdateRoot (
    @c("screen1")
    var screen1: ScreenBoddy,
    @c("screen2")
    var screen2: ScreenBoddy
)
