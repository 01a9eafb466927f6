/*
 * Connects the selection screen to four use cases: the card color lookup, the postal-code
 * neighborhood lookup, the relationship catalog, and saving beneficiaries. Each request method
 * launches a coroutine, waits for its use case, and reshapes the result into plain values. It then
 * switches to Dispatchers.Main to call the caller's callback once. A success flag on the response
 * picks the branch, and failure passes on the status, codStatus and sistemaStatus strings. No
 * state is shared between calls, and some methods skip the callback entirely when the expected
 * data is null.
 */
package net.quarerio.pif.presentation.ui.seleccion.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase
import net.quarerio.pif.presentation.ui.base.BaseInteractor
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract

/**
 * Holds only the four injected use cases, so separate requests share no mutable state.
 */
class PifSeleccionInteractor(
    private val getColorTarjetaUseCase: ColorTarjetaUseCase,
    private val getCatalogoParentescoUseCase: CatalogoParentescoUseCase,
    private val  postSaveBeneficiariesUseCase: PostSaveBeneficiariesUseCase,
    private val getColoniasUseCase: GetColoniasUseCase
) : BaseInteractor(), PifSeleccionContract.IInteractor {


    /**
     * Sends the encrypted card under the key "tarjetaEncriptada" and always reports back in one of
     * two branches; on success the last three strings are empty, otherwise they carry the
     * response's status fields.
     */
    override fun requestTarjeta(
        tarjetaEncriptada: String,
        response: (success: Boolean, color: String, msg: String,status:String,  statuscod:String,   sistema:String) -> Unit
    ) {
        launch {
            val responseGetColorTarjeta = getColorTarjetaUseCase.execute(mapOf("tarjetaEncriptada" to tarjetaEncriptada))
             // The safe call plus toString means a null response or null data reaches the callback
             // as the text "null", not as a null value.
             val color = responseGetColorTarjeta?.data.toString()

            withContext(Dispatchers.Main) {
                // Here success is an integer flag, so only the value 1 counts as success.
                if (responseGetColorTarjeta!= null && responseGetColorTarjeta.success==1) {
                    response(true, color, "","","","")
                } else {
                    response(false,color, ""   , responseGetColorTarjeta?.status.toString(),
                        responseGetColorTarjeta?.codStatus.toString(),
                        responseGetColorTarjeta?.sistemaStatus.toString())
                }
            }

        }
    }



    /**
     * Looks up neighborhoods by postal code; for example, a code with three entries yields three
     * d_asenta names, with municipio and estado taken from the first entry only.
     */
    override fun requestGetColonias(
        cp: String,
        response: (
            success: Boolean,
            colonias: List<String>,
            msg: String,
            municipio: String,
            estado: String,
            status: String,
            catalogStatus: String,
            systemStatus: String
        ) -> Unit
    ) {
        launch {
            val responseColonias = getColoniasUseCase.execute(mapOf("cp" to cp))
            // Both the response and its infoData must be non-null here, otherwise the coroutine
            // throws before any callback is made.
            val coloniasList = responseColonias!!.infoData.let { colonias ->
                colonias!!.map { it.d_asenta }
            }

            // Empty defaults keep municipio and estado blank when infoData has no entries.
            var municipio: String = ""
            var estado: String = ""

            // Municipio and estado are taken from the first entry
            if(responseColonias?.infoData!!.isNotEmpty())
            {
                municipio = responseColonias?.infoData!![0].d_mnpio
                estado = responseColonias?.infoData!![0].d_estado
            }


            withContext(Dispatchers.Main) {
                // Unlike the card and catalog responses, this response's success is a Boolean.
                if (responseColonias.success) {
                    response(
                        true,
                        coloniasList,
                        "",
                        municipio,
                        estado,
                        "",
                        "",
                        ""

                    )
                } else {
                        // On failure the neighborhood list is still passed, but municipio and
                        // estado are replaced by empty strings.
                        response(
                            false,
                            coloniasList,
                            "",
                            "",
                            "",
                            responseColonias.status,
                            responseColonias.codStatus,
                            responseColonias.sistemaStatus
                        )
                }
            }
        }
    }


    /**
     * Fetches the relationship catalog with no parameters; the callback runs only when the data
     * list is non-null, so a null list leaves the caller with no answer at all.
     */
    override fun requestCatalogoParentesco(
        response: (
            success: Boolean,
            catalogoParentesco: List<CatalogoParentescoResponse.CatalogoParentescoData>,
            msg: String,
            status: String,
            codStatus: String,
            sistemaStatus: String
        ) -> Unit
    ) {
        launch {
            val responseCatalogoParentesco = getCatalogoParentescoUseCase.execute()
            val catalogoParentescoList = responseCatalogoParentesco?.data

            withContext(Dispatchers.Main) {
                if (responseCatalogoParentesco != null && responseCatalogoParentesco.success == 1) {
                    if (catalogoParentescoList != null) {
                        response(
                            true,
                            catalogoParentescoList,
                            "",
                            "",
                            "",
                            ""

                        )
                    }
                } else {
                    // A non-null list can only come from a non-null response, because it was read
                    // through response?.data, so the !! below cannot be reached with a null.
                    if (catalogoParentescoList != null) {
                        response(
                            false,
                            catalogoParentescoList,
                            "",
                            responseCatalogoParentesco!!.status,
                            responseCatalogoParentesco.codStatus,
                            responseCatalogoParentesco.sistemaStatus
                        )
                    }
                }
            }
        }
    }



    /**
     * Copies each Beneficiario field by field into a BeneficiarioData, then wraps the list with
     * nombreSis. The arguments are positional, so their order must follow the constructor's
     * parameter order.
     */
    override fun requestBeneficiaries(
        tarjetaEncriptada: String,
        nombreSis: String,
        beneficiaries: ArrayList<Beneficiario>,
        response: (success: Boolean,
                   poliza: Poliza?, msg: String, status: String, codStatus: String, sistemaStatus: String
        ) -> Unit
    ) {
        launch {
            // Convert Beneficiario list to BeneficiariesRequest.BeneficiarioData
            val beneficiariesData = beneficiaries.map { beneficiario ->
                BeneficiariesRequest.BeneficiarioData(
                    beneficiario.nombre,
                    beneficiario.paterno,
                    beneficiario.materno,
                    beneficiario.telefono,
                    beneficiario.fecha_nacimiento,
                    beneficiario.genero,
                    beneficiario.parentesco,
                    beneficiario.porcentaje,
                    beneficiario.calle,
                    beneficiario.num_ext,
                    beneficiario.num_int,
                    beneficiario.cp,
                    beneficiario.alcaldia,
                    beneficiario.entidad,
                    beneficiario.colonia,
                    beneficiario.correo
                )
            }

            // Create the parameters map
            val params = mapOf<String, Any>(
                "tarjetaEncriptada" to tarjetaEncriptada,
                "beneficiaries" to BeneficiariesRequest(
                    nombreSis,
                    beneficiariesData
                )
            )

            // The params map sends the card string and the request object together, typed as Any
            // so that both values fit.
            val responsePostSaveBeneficiaries = postSaveBeneficiariesUseCase.execute(params)



            // Map the response to a Poliza object
            val poliza = responsePostSaveBeneficiaries?.data?.let {
                // A Poliza is built only when the response carries data, using just the three link
                // and number fields.
                Poliza(
                    it.poliza,
                    it.link_guia,
                    it.link_hoja_acetpacion
                )
            }

            withContext(Dispatchers.Main) {
                // The callback fires in both branches only when a Poliza exists, so a failure that
                // returns no data produces no callback.
                if (responsePostSaveBeneficiaries != null && responsePostSaveBeneficiaries.success) {
                    // Handle the success case
                    poliza?.let {
                        response(
                            true,
                            it, "",
                            "", "",
                            ""
                        )
                    }
                } else {
                    // Handle the error case
                    poliza?.let {
                        // Because poliza is non-null, the response it came from is non-null too,
                        // which keeps this !! from throwing.
                        response(
                            false, it,
                            responsePostSaveBeneficiaries!!.msg,
                            responsePostSaveBeneficiaries.status,
                            responsePostSaveBeneficiaries.codStatus,
                            responsePostSaveBeneficiaries.sistemaStatus

                        )
                    }
                }
            }
        }
    }



}
