/*
 * Carries a reply's success flag, message and nested policy data, plus three status strings that
 * can be reassigned later.
 */
package net.quarerio.pif.domain.entities.beneficiario

data class BeneficiariesResponse (
    val success:Boolean,
    val msg:String,
    val data: PolizaData,
    var status:String,
    var codStatus:String,
    var sistemaStatus:String
){


    data class PolizaData(
        val poliza:String,
        val link_guia:String,
        val link_hoja_acetpacion:String
    )

}
