/*
 * A suspending, parameterless fetch of a PifAsistenciasResponse, with data supplied by the
 * implementation.
 */
package net.quarerio.pif.domain.repositories.pifasistencias

import net.quarerio.pif.domain.entities.pifasistencias.PifAsistenciasResponse

interface GetPifAsistenciasRepository {

    suspend fun getAsistencias(): PifAsistenciasResponse
}
