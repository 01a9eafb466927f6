/*
 * Exposes GetColoniasRepository.getColonias through the UseCase execute entry point, taking the cp
 * value from the argument map.
 */
package net.quarerio.pif.domain.usecases.colonias

import net.quarerio.pif.domain.entities.colonias.ColoniasResponse
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository
import net.quarerio.pif.domain.usecases.UseCase

class GetColoniasUseCase(private val getColoniasRepository: GetColoniasRepository) :
        UseCase<ColoniasResponse>() {

    /**
     * Requires a String under the key cp. A null map, a missing key or a non-String value throws
     * at the cast before the repository runs.
     */
    override suspend fun create(data: Map<String, Any>?): ColoniasResponse {
        return getColoniasRepository.getColonias(
                data?.get("cp") as String
        )
    }
}
