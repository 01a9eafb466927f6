/*
 * Describes the service endpoints as a Retrofit interface. Each call returns a Deferred wrapping a
 * Response, so awaiting one yields the HTTP response for any status code, and only transport
 * failures complete it exceptionally. Paths are relative to the base URL set in AppApi. Four of
 * the seven calls identify the card by the encrypted value sent as the tarjeta_encriptada query
 * parameter.
 */
package net.quarerio.pif.data.api

import kotlinx.coroutines.Deferred
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesRequestModel
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesResponseModel
import net.quarerio.pif.data.model.catalogoparentesco.CatalogoParentescoResponseModel
import net.quarerio.pif.data.model.colonias.ColoniasResponseModel
import net.quarerio.pif.data.model.colortarjeta.ColorTarjetaResponseModel
import net.quarerio.pif.data.model.infoTarjeta.InfoTarjetaResponseModel
import net.quarerio.pif.data.model.pifasistencias.PifAsistenciasResponseModel
import net.quarerio.pif.data.model.programaelegible.ProgramaElegibleResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    @Headers(value = ["Content-Type: application/json", ""])
    @GET("infoTarjeta")
    fun getInfoTarjetaAsync(@Query("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<InfoTarjetaResponseModel>>

    @Headers(value = ["Content-Type: application/json", ""])
    @GET("colorTarjeta")
    fun getColorTarjetaAsync(@Query("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<ColorTarjetaResponseModel>>

    @Headers(value = ["Content-Type: application/json", ""])
    @GET("catalogoParentescos")
    fun getParentescoAsync(): Deferred<Response<CatalogoParentescoResponseModel>>

    @Headers(value = ["Content-Type: application/json", ""])
    @GET("programasElegibles")
    fun getProgramaElegibleAsync(@Query("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<ProgramaElegibleResponseModel>>

    /**
     * Retrofit substitutes cp into the path and URL-encodes it, so cp "01000" requests
     * coloniasApi/01000 under the base URL.
     */
    @Headers(value = ["Content-Type: application/json", ""])
    @GET("coloniasApi/{cp}")
    fun getColoniasAsync(@Path("cp") cp: String): Deferred<Response<ColoniasResponseModel>>

    @Headers(value = ["Content-Type: application/json", ""])
    @GET("asistencias")
    fun getAsistenciaAsync(): Deferred<Response<PifAsistenciasResponseModel>>

    /**
     * The Gson converter serializes the request model to JSON as the body, and the card value is
     * appended as a query parameter on the same POST.
     */
    @Headers(value = ["Content-Type: application/json", ""])
    @POST("contratarPif")
    fun postSaveBeneficiariesAsync(
        @Query("tarjeta_encriptada") tarjetaEncriptada: String,
        @Body beneficiariesRequestModel: BeneficiariesRequestModel
    ): Deferred<Response<BeneficiariesResponseModel>>
}
