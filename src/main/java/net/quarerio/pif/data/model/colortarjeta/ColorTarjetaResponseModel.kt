/*
 * Holds a Gson-parsed response with a success flag and a color entry, and exposes nullable backing
 * fields through non-null getters with defaults.
 */
package net.quarerio.pif.data.model.colortarjeta

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class ColorTarjetaResponseModel(
    @SerializedName("success") private val _status : Boolean?,
    @SerializedName("data") private val _color : ColorData?,
    private val _statusGeneric: String?,
    private val _codStatus: String?,
    private val _sistemaStatus: String?
) {
    val status : Boolean
    get() = _status ?: false

    /**
     * A null data object becomes a fresh ColorData, whose color getter then falls back in turn.
     */
    val color : ColorData
    get() = _color ?: ColorData()

    val statusGeneric : String
        get() = _statusGeneric ?: ""

    val codStatus : String
        get() = _codStatus ?: ""

    val sistemaStatus : String
        get() = _sistemaStatus ?: ""

    data class ColorData(
        @SerializedName("color") private val _color : String? = null
    ) {
        /**
         * Typed Any because it returns either the JSON String or the Int constant Color.WHITE when
         * the value is absent, so callers must check the type at runtime.
         */
        val color : Any
            get() = _color ?: Color.WHITE
    }
}
