/*
 * Fetches the attendance data through the Api, which takes no arguments here, and maps the reply
 * into a domain PifAsistenciasResponse. A successful body is mapped as it is. A failed reply or an
 * exception in the check or mapping gives a two-field model with null data, so callers receive an
 * object rather than an error.
 */
package net.quarerio.pif.data.repositories.pifasistencias

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper
import net.quarerio.pif.data.model.pifasistencias.PifAsistenciasResponseModel
import net.quarerio.pif.domain.entities.pifasistencias.PifAsistenciasResponse
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository

class GetPifAsistenciasRepositoryImpl(
    private val api: Api,
    private val pifAsistenciasResponseObjectModelMapper: PifAsistenciasResponseObjectModelMapper
) : GetPifAsistenciasRepository {
    override suspend fun getAsistencias(): PifAsistenciasResponse {

        val response= api.getAsistenciaAsync().await()
        val pifAsistenciasResponse=try {
            if(response.isSuccessful){
            val bodyResponse= response.body()
            // A successful reply with no body maps as both fields null, the same model the catch
            // produces.
            pifAsistenciasResponseObjectModelMapper.mapFrom(bodyResponse ?: PifAsistenciasResponseModel(null,null))
        }else pifAsistenciasResponseObjectModelMapper.mapFrom(PifAsistenciasResponseModel(response.code()==1,null))

        }catch (ex:Exception){
            // Only exceptions thrown after the await reach this branch.
            pifAsistenciasResponseObjectModelMapper.mapFrom(PifAsistenciasResponseModel(null,null))
        }
        return pifAsistenciasResponse
    }


}
