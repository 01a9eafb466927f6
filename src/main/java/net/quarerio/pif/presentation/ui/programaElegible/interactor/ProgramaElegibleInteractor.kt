/*
 * Fetches assistances, card information and eligible programs through three use cases, each inside
 * a coroutine started by launch. Each request method runs the same path: execute the use case, map
 * its raw data into presentation entities, then switch to Dispatchers.Main and call the response
 * lambda with a success flag. Success is read differently per source: assistances and programs
 * compare success with 1, card info compares it with true. The methods keep no state between calls
 * beyond the injected use cases, so they can be called in any order.
 */
package net.quarerio.pif.presentation.ui.programaElegible.interactor

import java.text.DecimalFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase
import net.quarerio.pif.presentation.ui.base.BaseInteractor
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract

import util.log.Logger2

class ProgramaElegibleInteractor(
    private val getProgramaElegibleUseCase: ProgramaElegibleUseCase,
    private val getPifAsistenciasUseCase: PifAsistenciasUseCase,
    private val getInfoTarjetaUseCase: InfoTarjetaUseCase,
) : BaseInteractor(),
    ProgramaElegibleContract.IInteractor {

    /**
     * If the use case result or its data is null, asistencias falls back to an empty list, so the
     * callback never gets a null list; the error string passed back is always empty.
     */
    override fun requestAsistencias(response: (success: Boolean, data: List<Asistencia>, error: String) -> Unit) {
        launch {
            val asis = getPifAsistenciasUseCase.execute()
            val asistencias = asis?.data?.map {
                Asistencia(
                    imgUrl = it.icono,
                    nombre = it.nombre,
                    imgUrlIconSmall = it.iconoSmall,
                    imgUrlIconPeople = it.imagen,
                    habilitado = it.habilitado
                )
            } ?: emptyList()

            // The callback runs on the main dispatcher, so the caller can update views directly
            // from it.
            withContext(Dispatchers.Main) {
                when {
                    // A null result or any other code, such as 0, goes to the false branch with
                    // whatever list was mapped.
                    asis?.success == 1 -> response(true, asistencias, "")
                    else -> response(false, asistencias, "")
                }
            }
        }
    }

    override fun requestInfoTarjeta(
        tarjetaEncriptada: String,
        response: (success: Boolean, data: InfoTarjeta?, mensaje: String, status: String, codStatus: String, sistemaStatus: String) -> Unit
    ) {
        launch {
            // The encrypted card is sent as the single entry under the key "tarjetaEncriptada".
            val info = getInfoTarjetaUseCase.execute(mapOf("tarjetaEncriptada" to tarjetaEncriptada))

            // run makes the fields of data the receiver; tarjeta stays null when info or its data
            // is null. Note that strRangoEdad is mapped to strRango.
            val tarjeta = info?.data?.run {
                InfoTarjeta(
                    strLada = strLada,
                    strTelefono = strTelefono,
                    strCP = strCP,
                    strApPaterno = strApPaterno,
                    strEmail = strEmail,
                    srtApMaterno = srtApMaterno,
                    strSeleccion = strSeleccion,
                    strTipoPago = strTipoPago,
                    strFechaNac = strFechaNac,
                    strLimiteCredito = strLimiteCredito,
                    strNombreCliente = strNombreCliente,
                    strTerminacionTarjeta = strTerminacionTarjeta,
                    strEntidad = strEntidad,
                    strColonia = strColonia,
                    strDireccion = strDireccion,
                    strDelegMun = strDelegMun,
                    strNumeroEXT = strNumeroEXT,
                    color = color,
                    strRango = strRangoEdad
                )
            }

            withContext(Dispatchers.Main) {
                when {
                    // On failure the status fields are interpolated into strings, so a null info
                    // yields the literal text "null" in each of the three; the message is always
                    // empty.
                    info?.success == true -> response(true, tarjeta, "", "", "", "")
                    else -> response(
                        false,
                        tarjeta,
                        "",
                        "${info?.status}",
                        "${info?.codStatus}",
                        "${info?.sistemaStatus}"
                    )
                }
            }
        }
    }

    override fun requestProgramaElegible(
        tarjetaEncriptada: String,
        response: (success: Boolean, data: List<ProgramaElegible>?, mensaje: String, status: String, codStatus: String, sistemaStatus: String) -> Unit
    ) {
        launch {
            val getPlanes = getProgramaElegibleUseCase.execute(
                withData = mapOf("tarjetaEncriptada" to tarjetaEncriptada)
            )
            // Unlike requestAsistencias there is no fallback here: programas is null when the
            // result or its data is null.
            val programas = getPlanes?.data?.map { pe ->
                Logger2.log("entre $pe")
                val template = "Te informamos que tu activación al programa ${pe.nombre} ha sido exitoso."
                val fallecimiento = "${pe.saldoFallecimiento}".toDouble()
                val muerte = "${pe.saldoMuerteAccidental}".toDouble()
                val suma = "${pe.sumaAsegurada}".toDouble()
                val saldo = "${pe.saldoDeudor}".toDouble()
                // The pattern groups thousands and keeps up to two decimals, so 1234567.5 becomes
                // "1,234,567.5" and 100000.0 becomes "100,000"; separators follow the default
                // locale. The text below then reads "$1,234,567.5 M.N.".
                val df = DecimalFormat("#,###.##")
                val programa = when {
                    // The name match ignores case, so "PIF PAREJA" also takes this branch; both
                    // branches show the same amounts and differ only in label text.
                    pe.nombre.equals("Pif Pareja", ignoreCase = true) ->
                        ProgramaElegible(
                            pe.nombre,
                            "$${pe.precio}",
                            "Menos de $${pe.precioDiario} pesos diarios",
                            "En caso de fallecimiento para cada uno :",
                            "$${df.format(fallecimiento)} M.N.",
                            "En caso de muerte accidental para cada uno :",
                            "$${df.format(muerte)} M.N.",
                            "Suma asegurada :",
                            "$${df.format(suma)} M.N.",
                            "Saldo deudor :",
                            "$${df.format(saldo)} M.N.",
                            pe.imagen,
                            template,
                            pe.nombreSis
                        )
                    else ->
                        ProgramaElegible(
                            pe.nombre,
                            "$${pe.precio}",
                            "Menos de $${pe.precioDiario} diarios",
                            "En caso de fallecimiento :",
                            "$${df.format(fallecimiento)} M.N.",
                            "En caso de muerte accidental :",
                            "$${df.format(muerte)} M.N.",
                            "Suma asegurada :",
                            "$${df.format(suma)} M.N.",
                            "Saldo deudor :",
                            "$${df.format(saldo)} M.N.",
                            pe.imagen,
                            template,
                            pe.nombreSis
                        )
                }
                // As the last expression of the lambda, programa is the element map collects.
                programa
            }
            withContext(Dispatchers.Main) {
                // After pe?.success == 1 holds, pe is smart-cast to non-null, so pe.msg needs no
                // safe call in that branch.
                val pe = getPlanes
                when {
                    pe?.success == 1 -> response(true, programas, pe.msg, "", "", "")
                    else -> response(
                        false,
                        programas,
                        pe?.msg ?: "",
                        "${pe?.status}",
                        "${pe?.codStatus}",
                        "${pe?.sistemaStatus}"
                    )
                }
            }
        }
    }
}
