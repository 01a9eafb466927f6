/*
 * Holds the texts of one update screen, which Gson maps from the remote update JSON through the
 * serialized names.
 */
package mx.com.mitedor.shoppingapp.update

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScreenBoddy (
        @SerializedName("title")
        var title: String,
        @SerializedName("text1")
        var text1: String,
        @SerializedName("text2")
        var text2: String,
        @SerializedName("button_title")
        var buttonTitle: String
)
