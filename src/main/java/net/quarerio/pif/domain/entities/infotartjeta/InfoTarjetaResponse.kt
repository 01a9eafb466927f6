/*
 * Wraps one TarjetaData with a success flag, a message and three mutable status strings.
 */
package net.quarerio.pif.domain.entities.infotartjeta

data class InfoTarjetaResponse (
    val success: Boolean,
    val msg: String,
    val data: TarjetaData,
    var status: String,
    var codStatus: String,
    var sistemaStatus: String
)
