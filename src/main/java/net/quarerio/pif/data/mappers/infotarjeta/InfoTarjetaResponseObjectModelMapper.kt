/*
 * Copies a card info response model into the domain InfoTarjetaResponse. Status, message and the
 * three status fields pass straight through, while the nested infoTarjeta object is flattened
 * field by field into a new TarjetaData. No value is converted or checked here, so whatever the
 * model holds reaches the domain entity unchanged.
 */
package net.quarerio.pif.data.mappers.infotarjeta

import net.quarerio.pif.data.model.infoTarjeta.InfoTarjetaResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjetaResponse
import net.quarerio.pif.domain.entities.infotartjeta.TarjetaData

class InfoTarjetaResponseObjectModelMapper :
    Mapper<InfoTarjetaResponseModel, InfoTarjetaResponse>() {

    override fun mapFrom(from: InfoTarjetaResponseModel): InfoTarjetaResponse {
        // These arguments are positional, so their order must match the InfoTarjetaResponse
        // constructor; a reorder there would silently shift values between parameters of the same
        // type.
        return InfoTarjetaResponse(
            from.status,
            from.message,
            TarjetaData(
                strLada = from.infoTarjeta.strLada,
                strTelefono = from.infoTarjeta.strTelefono,
                strCP = from.infoTarjeta.strCP,
                strApPaterno = from.infoTarjeta.strApPaterno,
                strEmail = from.infoTarjeta.strEmail,
                srtApMaterno = from.infoTarjeta.srtApMaterno,
                strSeleccion = from.infoTarjeta.strSeleccion,
                strTipoPago = from.infoTarjeta.strTipoPago,
                strFechaNac = from.infoTarjeta.strFechaNac,
                strLimiteCredito = from.infoTarjeta.strLimiteCredito,
                strNombreCliente = from.infoTarjeta.strNombreCliente,
                strTerminacionTarjeta = from.infoTarjeta.strTerminacionTarjeta,
                strEntidad = from.infoTarjeta.strEntidad,
                strColonia = from.infoTarjeta.strColonia,
                strDireccion = from.infoTarjeta.strDireccion,
                strDelegMun = from.infoTarjeta.strDelegMun,
                strNumeroEXT = from.infoTarjeta.strNumeroEXT,
                color = from.infoTarjeta.color,
                strRangoEdad = from.infoTarjeta.strRangoEdad
            ),
            from.statusGeneric,
            from.codStatus,
            from.sistemaStatus
        )
    }
}
