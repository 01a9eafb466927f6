/*
 * Connects the pareja screen's contract to four use cases: saving beneficiaries, looking up
 * colonias by postal code, loading the kinship catalog and fetching a card colour. Each request
 * method launches a coroutine in the interactor's scope, calls its use case's execute, reshapes
 * the result, then switches to Dispatchers.Main to invoke the caller's callback. Every callback
 * gets a success flag, the data and status strings, and on success the msg and status strings are
 * empty. Calls are independent and share nothing but the injected use cases.
 */
package net.quarerio.pif.presentation.ui.pareja.interactor

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesResponse
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.colonias.ColoniasResponse
import net.quarerio.pif.domain.entities.colortarjeta.ColorTarjetaResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase
import net.quarerio.pif.presentation.ui.base.BaseInteractor
import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract

class PifParejaInteractor(
    private val getColorTarjetaUseCase: ColorTarjetaUseCase,
    private val getCatalogoParentescoUseCase: CatalogoParentescoUseCase,
    private val postSaveBeneficiariesUseCase: PostSaveBeneficiariesUseCase,
    private val getColoniasUseCase: GetColoniasUseCase
) : BaseInteractor(), PifParejaContract.IInteractor {

    /**
     * Sends the beneficiary list with the encrypted card and system name, and reports the
     * resulting policy and its two links.
     */
    override fun requestBeneficiaries(
        tarjetaEncriptada: String,
        nombreSis: String,
        beneficiaries: ArrayList<Beneficiario>,
        response: (
            success: Boolean,
            data: Poliza?,
            msg: String,
            status: String,
            codStatus: String,
            system: String
        ) -> Unit
    ) {
        launch {
            // Each Beneficiario is copied field by field into a BeneficiarioData, with fields
            // renamed on the way: paterno becomes apellidoPaterno, num_ext becomes numeroExterior,
            // alcaldia becomes municipio and entidad becomes estado. The use case gets the card
            // and the request under the map keys "tarjetaEncriptada" and "beneficiaries".
            val getSaveBeneficiaries: BeneficiariesResponse? = postSaveBeneficiariesUseCase.execute(
                mapOf(
                    "tarjetaEncriptada" to tarjetaEncriptada,
                    "beneficiaries" to BeneficiariesRequest(nombreSis, beneficiaries.map { staff ->
                        BeneficiariesRequest.BeneficiarioData(
                            nombre = staff.nombre,
                            apellidoPaterno = staff.paterno,
                            apellidoMaterno = staff.materno,
                            telefono = staff.telefono,
                            fechaNacimiento = staff.fecha_nacimiento,
                            genero = staff.genero,
                            parentesco = staff.parentesco,
                            porcentaje = staff.porcentaje,
                            calle = staff.calle,
                            numeroExterior = staff.num_ext,
                            numeroInterior = staff.num_int,
                            codigoPostal = staff.cp,
                            municipio = staff.alcaldia,
                            estado = staff.entidad,
                            colonia = staff.colonia,
                            correo = staff.correo,
                        )
                    })
                )
            )
            // A Poliza exists only when both the response and its data are non-null; otherwise
            // result stays null.
            val result: Poliza? = getSaveBeneficiaries?.data?.let { data ->
                Poliza(data.poliza, data.link_guia, data.link_hoja_acetpacion)
            }
            withContext(Dispatchers.Main) {
                // In both branches the callback fires only when result is non-null, so a missing
                // response or missing data produces no callback at all.
                if (getSaveBeneficiaries != null && getSaveBeneficiaries.success) {
                    result?.let {
                        response(true, it, "", "", "", "")
                    }
                } else {
                    result?.let {
                        // result being non-null implies the response is non-null, so the !! below
                        // holds in this branch.
                        response(
                            false,
                            it,
                            getSaveBeneficiaries!!.msg,
                            getSaveBeneficiaries.status,
                            getSaveBeneficiaries.codStatus,
                            getSaveBeneficiaries.sistemaStatus
                        )
                    }
                }
            }
        }
    }

    /**
     * Resolves a postal code to its colonia names plus the municipality and state used to prefill
     * the address.
     */
    override fun requestGetColonias(
        cp: String,
        response: (
            success: Boolean,
            data: MutableList<String>,
            msg: String,
            alcaldia: String,
            estado: String,
            status: String,
            codStatus: String,
            system: String
        ) -> Unit
    ) {
        launch {
            val getData: ColoniasResponse? = getColoniasUseCase.execute(
                mapOf("cp" to cp))
            // Collects each colonia's d_asenta, so a postal code with three colonias yields a list
            // of three names in response order.
            val result: MutableList<String> = getData?.infoData?.map { colonia -> colonia.d_asenta } as MutableList<String>
            var municipio = ""
            var estado = ""
            // Municipality and state are read from the first entry only; with an empty list both
            // stay as empty strings.
            if (getData!!.infoData!!.isNotEmpty()){
                municipio = getData.infoData!![0]!!.d_mnpio!!
                estado = getData.infoData!![0]!!.d_estado!!
            }
            withContext(Dispatchers.Main) {
                // Only the success branch passes municipio and estado; the failure branch sends
                // empty strings there and fills the status fields instead, and msg is empty in
                // both.
                if (getData.success) {
                    response(true, result, "", municipio, estado, "", "", "")
                }else{
                    response(false, result, "", "", "", getData.status, getData.codStatus, getData.sistemaStatus)
                }
            }
        }
    }

    /**
     * Loads the kinship catalogue that feeds the parentesco choices.
     */
    override fun requestParentescoApi(
        response: (
            success: Boolean,
            data: ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>,
            msg: String,
            status: String,
            codStatus: String,
            system: String
        ) -> Unit
    ) {
        launch {
            val getCatalogoParentesco: CatalogoParentescoResponse? = getCatalogoParentescoUseCase.execute()
            val result: ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>? = getCatalogoParentesco?.data
            withContext(Dispatchers.Main) {
                // Success here is the number 1, unlike the boolean flag in the beneficiaries
                // response.
                if (getCatalogoParentesco != null && getCatalogoParentesco.success==1) {
                    result?.let {
                        response(true, it, "", "", "", "")
                    }
                } else {
                    // As with beneficiaries, a null data list means no callback in either branch.
                    result?.let {
                        response(
                            false,
                            it,
                            "",
                            getCatalogoParentesco!!.status,
                            getCatalogoParentesco.codStatus,
                            getCatalogoParentesco.sistemaStatus
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the card colour for the encrypted card number.
     */
    override fun requestTarjeta(
        tarjetaEncriptada: String,
        response: (
            success: Boolean,
            color: String,
            msg: String,
            status: String,
            codStatus: String,
            system: String
        ) -> Unit
    ) {
        launch {
            val getColorTarjeta: ColorTarjetaResponse? =
                getColorTarjetaUseCase.execute(mapOf("tarjetaEncriptada" to tarjetaEncriptada))
            // toString on a nullable value gives the text "null" when the response or its data is
            // missing, so result is never null and the callback always fires.
            val result: String = getColorTarjeta?.data.toString()
            withContext(Dispatchers.Main) {
                if (getColorTarjeta != null && getColorTarjeta.success==1) {
                    result.let {
                        response(true, it, "", "", "", "")
                    }
                } else {
                    result.let {
                        response(
                            false,
                            it,
                            "",
                            getColorTarjeta?.status.toString(),
                            getColorTarjeta?.codStatus.toString(),
                            getColorTarjeta?.sistemaStatus.toString()
                        )
                    }
                }
            }
        }
    }
}
