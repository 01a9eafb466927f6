/*
 * Builds the card color domain response from its data model, setting success to 1 when status is
 * true and 0 otherwise, and wrapping the color in ColorData.
 */
package net.quarerio.pif.data.mappers.colortarjeta

import net.quarerio.pif.data.model.colortarjeta.ColorTarjetaResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.colortarjeta.ColorTarjetaResponse

class ColorTarjetaResponseObjectModelMapper :
    Mapper<ColorTarjetaResponseModel, ColorTarjetaResponse>() {

    override fun mapFrom(from: ColorTarjetaResponseModel): ColorTarjetaResponse {
        return ColorTarjetaResponse(
            success = if (from.status) 1 else 0,
            data = ColorTarjetaResponse.ColorData(
                color = from.color.color.toString()
            ),
            status = from.statusGeneric,
            codStatus = from.codStatus,
            sistemaStatus = from.sistemaStatus
        )
    }
}
