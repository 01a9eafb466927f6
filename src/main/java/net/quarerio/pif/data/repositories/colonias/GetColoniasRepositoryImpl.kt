/*
 * Looks up colonias for a cp value and maps the API reply to a domain ColoniasResponse. Unlike the
 * other two repositories, the await sits inside the try, so every failure from the call onward
 * ends in the same all-empty model.
 */
package net.quarerio.pif.data.repositories.colonias

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper
import net.quarerio.pif.data.model.colonias.ColoniasResponseModel
import net.quarerio.pif.domain.entities.colonias.ColoniasResponse
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository

class GetColoniasRepositoryImpl(
    private val api: Api,
    private val coloniasResponseObjectModelMapper: ColoniasResponseObjectModelMapper
) : GetColoniasRepository {

    override suspend fun getColonias(cp: String): ColoniasResponse {
        // cp is passed to the API as given; an await failure lands in the catch below.
        return try {
            val dataModel = api.getColoniasAsync(cp).await()
            if (dataModel.isSuccessful) {
                // A successful reply without a body becomes a model whose message is message(),
                // since body() is null at this point.
                val data = dataModel.body() ?: ColoniasResponseModel(
                    success = null,
                    message = dataModel.body()?.message ?: dataModel.message(),
                    colonias = null,
                    request = "",
                    status_code = "",
                    error = ""
                )
                coloniasResponseObjectModelMapper.mapFrom(data)
            } else {
                // Error statuses keep their code as text, so a 404 gives status_code "404" and
                // success false. Success is true only if code() is 1, and error holds the
                // response's toString().
                coloniasResponseObjectModelMapper.mapFrom(ColoniasResponseModel(
                    success = dataModel.code() == 1,
                    message = dataModel.body()?.message ?: dataModel.message(),
                    colonias = null,
                    request = dataModel.message(),
                    status_code = dataModel.code().toString(),
                    error = dataModel.toString()
                ))
            }
        } catch (e: Exception) {
            // Reached if the request, building or mapping throws; the caller gets an all-empty
            // response.
            coloniasResponseObjectModelMapper.mapFrom(ColoniasResponseModel(
                success = null,
                message = null,
                colonias = null,
                request = "",
                status_code = "",
                error = ""
            ))
        }
    }
}
