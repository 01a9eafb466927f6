/*
 * Holds mutable analytics fields for a screen or step. Each is a string that defaults to empty, so
 * any field can be left unset.
 */
package net.quarerio.pif.domain.entities.analitics

data class Analitic(
    var screenName: String = "",
    var step: String = "",
    var tipoPrograma: String = "",
    var ult4Dig: String = "",
    var rango_edad_pif: String = "",
    var valorLineaCredito: String = "",
    var status: String = "",
    var codStatus: String = "",
    var sistemaStatus: String = ""

    )
