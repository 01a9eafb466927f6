/*
 * Fetches the eligible-program data for an encrypted card through the Api and returns it as a
 * domain ProgramaElegibleResponse via the injected mapper. On success the mapper gets the body, on
 * an HTTP failure a model built from status details, and an empty model if mapping throws.
 */
package net.quarerio.pif.data.repositories.programaelegible

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper
import net.quarerio.pif.data.model.programaelegible.ProgramaElegibleResponseModel
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegibleResponse
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository

class GetProgramaElegibleRepositoryImpl(
    private val api: Api,
    private val programaElegibleResponseObjectModelMapper: ProgramaElegibleResponseObjectModelMapper
) : GetProgramaElegibleRepository {
    /**
     * Suspends until the deferred request completes. Every branch passes a
     * ProgramaElegibleResponseModel to the same mapper, so callers get one type for both success
     * and failure.
     */
    override suspend fun getPlanes(tarjetaEncriptada: String): ProgramaElegibleResponse {
        val programaElegibleAsync = api.getProgramaElegibleAsync(tarjetaEncriptada)
        val response = programaElegibleAsync.await()
        return try {
            // A successful response with no body still maps: body() is null there, so the model's
            // message falls back to response.message().
            if (response.isSuccessful)
                programaElegibleResponseObjectModelMapper.mapFrom(
                    response.body() ?: ProgramaElegibleResponseModel(
                        null,
                        response.body()?.getMessage() ?: response.message(),
                        null, "", "", ""
                    )
                )
            else {
                // Failure details are kept as strings, so a 404 gives statusCode "404" for the
                // domain object to report.
                val statusMessage = response.message()
                val statusCode = response.code().toString()
                val responseText = response.toString()

                programaElegibleResponseObjectModelMapper.mapFrom(
                    ProgramaElegibleResponseModel(
                        response.code() == 1,
                        "",
                        null,
                        statusMessage,
                        statusCode,
                        responseText
                    )
                )
            }
        } catch (e: Exception) {
            // Only the mapping is inside the try; if it throws, an empty model is mapped instead.
            programaElegibleResponseObjectModelMapper
                .mapFrom(ProgramaElegibleResponseModel(null, null, null, "", "", ""))
        }
    }

}
