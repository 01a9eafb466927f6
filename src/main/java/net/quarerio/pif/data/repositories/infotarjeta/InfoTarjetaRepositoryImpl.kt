/*
 * Fetches card information for an encrypted card through the Api and maps the reply into a domain
 * InfoTarjetaResponse. The flow is the same as in the colour repository: map the body on success,
 * build a model from the status code and message on failure, and map an empty model when the check
 * or mapping throws.
 */
package net.quarerio.pif.data.repositories.infotarjeta

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.model.infoTarjeta.InfoTarjetaResponseModel
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjetaResponse
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository

class InfoTarjetaRepositoryImpl(
    private val api: Api,
    private val infoTarjetaResponseObjectModelMapper: InfoTarjetaResponseObjectModelMapper
) : InfoTarjetaRepository {
    override suspend fun getInfoTarjeta(tarjetaEncriptada: String): InfoTarjetaResponse {

      val response= api.getInfoTarjetaAsync(tarjetaEncriptada).await()
        val infoTarjetaResponse=try {
            if(response.isSuccessful){
            val bodyResponse= response.body()
            // On this branch the body is null, so the message always falls back to
            // response.message().
            infoTarjetaResponseObjectModelMapper.mapFrom(bodyResponse ?: InfoTarjetaResponseModel(null,response.body()?.message?: response.message(),null,"","",""))
        }else infoTarjetaResponseObjectModelMapper.mapFrom(InfoTarjetaResponseModel(response.code()==1,response.body()?.message?: response.message(),null,response.message(),response.code().toString(),response.toString()))

        }catch (ex:Exception){
            // Unlike the failure branch, the catch keeps no HTTP message: every field is null or
            // empty.
            infoTarjetaResponseObjectModelMapper.mapFrom(InfoTarjetaResponseModel(null,null,null,"","",""))
        }
        return infoTarjetaResponse
    }


}
