/*
 * Exposes GetProgramaElegibleRepository.getPlanes through UseCase.execute, taking
 * tarjetaEncriptada from the argument map.
 */
package net.quarerio.pif.domain.usecases.programaelegible

import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegibleResponse
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository
import net.quarerio.pif.domain.usecases.UseCase

class ProgramaElegibleUseCase(private val getProgramaElegibleRepository: GetProgramaElegibleRepository) :
        UseCase<ProgramaElegibleResponse>() {

    /**
     * Requires a String under tarjetaEncriptada. If the map is null, the key is absent or the
     * value is not a String, the cast throws and getPlanes is never called.
     */
    override suspend fun create(data: Map<String, Any>?): ProgramaElegibleResponse {
        return getProgramaElegibleRepository.getPlanes(
                data?.get("tarjetaEncriptada") as String
        )
    }
}
