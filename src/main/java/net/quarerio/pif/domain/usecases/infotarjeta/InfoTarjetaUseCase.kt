/*
 * Exposes InfoTarjetaRepository through UseCase.execute, reading the tarjetaEncriptada argument
 * from the supplied map.
 */
package net.quarerio.pif.domain.usecases.infotarjeta

import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjetaResponse
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository
import net.quarerio.pif.domain.usecases.UseCase

class InfoTarjetaUseCase(private val getInfoTarjetaRepository: InfoTarjetaRepository) :
        UseCase<InfoTarjetaResponse>() {

    /**
     * Requires a String under tarjetaEncriptada. A null map, an absent key or another type fails
     * at the cast before getInfoTarjeta is reached.
     */
    override suspend fun create(data: Map<String, Any>?): InfoTarjetaResponse {
        return getInfoTarjetaRepository.getInfoTarjeta(
                data?.get("tarjetaEncriptada") as String
        )
    }
}
