/*
 * Gson target for the remote update JSON, holding the screen1 and screen2 texts.
 */
package mx.com.mitedor.shoppingapp.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateRoot (
    @SerializedName("screen1")
    var screen1: ScreenBoddy,
    @SerializedName("screen2")
    var screen2: ScreenBoddy
)
