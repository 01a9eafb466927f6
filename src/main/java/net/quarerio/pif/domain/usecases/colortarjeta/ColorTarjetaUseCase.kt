/*
 * Exposes GetColorTarjetaRepository through UseCase.execute, reading the tarjetaEncriptada
 * argument from the map passed in.
 */
package net.quarerio.pif.domain.usecases.colortarjeta

import net.quarerio.pif.domain.entities.colortarjeta.ColorTarjetaResponse
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository
import net.quarerio.pif.domain.usecases.UseCase

class ColorTarjetaUseCase(private val getColorTarjetaRepository: GetColorTarjetaRepository) :
        UseCase<ColorTarjetaResponse>() {

    /**
     * Requires a String under tarjetaEncriptada. With a null map, a missing key or a non-String
     * value, the cast throws and no repository call happens.
     */
    override suspend fun create(data: Map<String, Any>?): ColorTarjetaResponse {
        return getColorTarjetaRepository.getColorTarjeta(
                data?.get("tarjetaEncriptada") as String
        )
    }
}
