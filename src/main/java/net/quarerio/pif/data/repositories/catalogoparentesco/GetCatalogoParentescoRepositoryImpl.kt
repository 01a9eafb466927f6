/*
 * Fetches the parentesco catalogue from the API and maps the reply to a domain
 * CatalogoParentescoResponse. A body, a missing body, an error status or a mapping exception is
 * each turned into a CatalogoParentescoResponseModel before the response mapper runs.
 */
package net.quarerio.pif.data.repositories.catalogoparentesco

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper
import net.quarerio.pif.data.model.catalogoparentesco.CatalogoParentescoResponseModel
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository

class GetCatalogoParentescoRepositoryImpl(
    private val api: Api,
    private val catalogoParentescoResponseObjectModelMapper: CatalogoParentescoResponseObjectModelMapper
) : GetCatalogoParentescoRepository {

    override suspend fun getParentesco(): CatalogoParentescoResponse {

        // Awaited before the try, so request failures propagate to the caller instead of reaching
        // the catch.
        val dataModel = api.getParentescoAsync().await()

        return try {
            if (dataModel.isSuccessful) {
                // Unlike the other two repositories, message has no fallback to message(): body()
                // is null here, so message stays null.
                val data = dataModel.body() ?: CatalogoParentescoResponseModel(
                    success = null,
                    message = dataModel.body()?.message,
                    catalogoParentesco = null,
                    request = "",
                    status_code = "",
                    error = ""
                )
                catalogoParentescoResponseObjectModelMapper.mapFrom(data)
            } else {
                // For an error status, message is taken only from body(), status_code holds the
                // code as text (for example "500"), and success is true only for code 1.
                catalogoParentescoResponseObjectModelMapper.mapFrom(CatalogoParentescoResponseModel(
                    success = dataModel.code() == 1,
                    message = dataModel.body()?.message,
                    catalogoParentesco = null,
                    request = dataModel.message(),
                    status_code = dataModel.code().toString(),
                    error = dataModel.toString()
                ))
            }
        } catch (e: Exception) {
            catalogoParentescoResponseObjectModelMapper.mapFrom(CatalogoParentescoResponseModel(
                success = null,
                message = null,
                catalogoParentesco = null,
                request = "",
                status_code = "",
                error = ""
            ))
        }
    }
}
