/*
 * Models a response that carries a card color in ColorData; its toString prints only success and
 * data and leaves out the three status strings.
 */
package net.quarerio.pif.domain.entities.colortarjeta

data class ColorTarjetaResponse(
    var success: Int,
    var data: ColorData,
    var status: String,
    var codStatus: String,
    var sistemaStatus: String
) {
    override fun toString(): String {
        return "ColorTarjetaResponse(success=$success, data=$data)"
    }

    data class ColorData(var color: String) {
        override fun toString(): String {
            return "Color(color='$color')"
        }
    }
}
