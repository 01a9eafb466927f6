/*
 * Wraps GetPifAsistenciasRepository in the UseCase shape, so the asistencias fetch is started
 * through execute.
 */
package net.quarerio.pif.domain.usecases.pifasistencias

import net.quarerio.pif.domain.entities.pifasistencias.PifAsistenciasResponse
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository
import net.quarerio.pif.domain.usecases.UseCase

class PifAsistenciasUseCase(private val getPifAsistenciasRepository: GetPifAsistenciasRepository) :
        UseCase<PifAsistenciasResponse>() {
    /**
     * The data map is never read, so callers may pass nothing, and any keys they do pass have no
     * effect on the result.
     */
    override suspend fun create(data: Map<String, Any>?): PifAsistenciasResponse {
        return getPifAsistenciasRepository.getAsistencias()
    }
}
