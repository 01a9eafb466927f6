/*
 * Holds nineteen customer and card fields as non-null strings, with a hand-written toString that
 * prints each of them by name.
 */
package net.quarerio.pif.domain.entities.infotartjeta

/**
 * Numeric and date values such as strLimiteCredito and strFechaNac are kept as plain strings, and
 * every field must be supplied.
 */
data class TarjetaData(
    val strLada: String,
    val strTelefono: String,
    val strCP: String,
    val strApPaterno: String,
    val strEmail: String,
    val srtApMaterno: String,
    val strSeleccion: String,
    val strTipoPago: String,
    val strFechaNac: String,
    val strLimiteCredito: String,
    val strNombreCliente: String,
    val strTerminacionTarjeta: String,
    val strEntidad: String,
    val strColonia: String,
    val strDireccion: String,
    val strDelegMun: String,
    val strNumeroEXT: String,
    val color: String,
    val strRangoEdad: String
){

/**
 * Prints fields in declaration order as name='value' under the prefix InfoTarjetaData, including
 * email and birth date.
 */
override fun toString(): String {
    return "InfoTarjetaData(strLada='$strLada', strTelefono='$strTelefono', strCP='$strCP', strApPaterno='$strApPaterno', strEmail='$strEmail', srtApMaterno='$srtApMaterno', strSeleccion='$strSeleccion', strTipoPago='$strTipoPago', strFechaNac='$strFechaNac', strLimiteCredito='$strLimiteCredito', strNombreCliente='$strNombreCliente', strTerminacionTarjeta='$strTerminacionTarjeta', strEntidad='$strEntidad', strColonia='$strColonia', strDireccion='$strDireccion', strDelegMun='$strDelegMun', strNumeroEXT='$strNumeroEXT', color='$color', strRangoEdad='$strRangoEdad')"
}
}
