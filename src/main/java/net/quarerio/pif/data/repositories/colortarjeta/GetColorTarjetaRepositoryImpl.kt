/*
 * Fetches colour data for an encrypted card through the Api and turns the reply into a domain
 * ColorTarjetaResponse with the mapper. A successful reply maps its body. A failed one maps a
 * model built from the status code and message. An exception during that step maps a model with
 * empty strings.
 */
package net.quarerio.pif.data.repositories.colortarjeta

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.model.colortarjeta.ColorTarjetaResponseModel
import net.quarerio.pif.domain.entities.colortarjeta.ColorTarjetaResponse
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository

class GetColorTarjetaRepositoryImpl(
    private val api: Api,
    private val colorTarjetaResponseObjectModelMapper: ColorTarjetaResponseObjectModelMapper
) : GetColorTarjetaRepository {
    override suspend fun getColorTarjeta(tarjetaEncriptada: String): ColorTarjetaResponse {

      // The await sits outside the try, so only failures in the status check or the mapping reach
      // the catch.
      val response= api.getColorTarjetaAsync(tarjetaEncriptada).await()
        val colorTarjetaResponse=try {
            if(response.isSuccessful){
            val bodyResponse= response.body()
            // A successful reply with no body maps as null flags and empty strings, the same model
            // the catch uses.
            colorTarjetaResponseObjectModelMapper.mapFrom(bodyResponse ?: ColorTarjetaResponseModel(null,null,"","",""))
        }else colorTarjetaResponseObjectModelMapper.mapFrom(ColorTarjetaResponseModel(response.code()==1,null,response.message(),response.code().toString(),response.toString()))

        }catch (ex:Exception){
            colorTarjetaResponseObjectModelMapper.mapFrom(ColorTarjetaResponseModel(null,null,"","",""))
        }
        return colorTarjetaResponse
    }


}
