/*
 * A suspending lookup that returns a ColorTarjetaResponse for a given tarjetaEncriptada string.
 */
package net.quarerio.pif.domain.repositories.colortarjeta

import net.quarerio.pif.domain.entities.colortarjeta.ColorTarjetaResponse

interface GetColorTarjetaRepository {

    suspend fun getColorTarjeta(
        tarjetaEncriptada: String
    ): ColorTarjetaResponse
}
