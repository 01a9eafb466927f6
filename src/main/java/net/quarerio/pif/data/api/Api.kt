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
import util.http.a
import util.http.f
import util.http.k
import util.http.o
import util.http.s
import util.http.t

interface Api {

    @k(value = ["Content-Type: application/json", ""])
    @f("infoTarjeta")
    fun getInfoTarjetaAsync(@t("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<InfoTarjetaResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @f("colorTarjeta")
    fun getColorTarjetaAsync(@t("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<ColorTarjetaResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @f("catalogoParentescos")
    fun getParentescoAsync(): Deferred<Response<CatalogoParentescoResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @f("programasElegibles")
    fun getProgramaElegibleAsync(@t("tarjeta_encriptada") tarjetaEncriptada: String): Deferred<Response<ProgramaElegibleResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @f("coloniasApi/{cp}")
    fun getColoniasAsync(@s("cp") cp: String): Deferred<Response<ColoniasResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @f("asistencias")
    fun getAsistenciaAsync(): Deferred<Response<PifAsistenciasResponseModel>>

    @k(value = ["Content-Type: application/json", ""])
    @o("contratarPif")
    fun postSaveBeneficiariesAsync(
        @t("tarjeta_encriptada") tarjetaEncriptada: String,
        @a beneficiariesRequestModel: BeneficiariesRequestModel
    ): Deferred<Response<BeneficiariesResponseModel>>
}
