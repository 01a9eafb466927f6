/*
 * A suspending lookup whose getPlanes returns a ProgramaElegibleResponse for a given
 * tarjetaEncriptada string.
 */
package net.quarerio.pif.domain.repositories.programaelegible

import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegibleResponse

interface GetProgramaElegibleRepository {

    suspend fun getPlanes(
        tarjetaEncriptada: String
    ): ProgramaElegibleResponse
}
