/*
 * A suspending lookup that returns an InfoTarjetaResponse for a given tarjetaEncriptada string.
 */
package net.quarerio.pif.domain.repositories.infotarjeta

import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjetaResponse

interface InfoTarjetaRepository {

    suspend fun getInfoTarjeta(
        tarjetaEncriptada: String
    ): InfoTarjetaResponse
}
