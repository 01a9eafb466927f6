/*
 * Holds a response whose infoData list gives postal code, colonia, municipio and estado for each
 * entry, next to success, msg and status strings.
 */
package net.quarerio.pif.domain.entities.colonias

data class ColoniasResponse(
    val success: Boolean,
    val msg: String,
    val infoData: List<InfoData>,
    var status: String,
    var codStatus: String,
    var sistemaStatus: String
) {
    data class InfoData(
        val d_codigo: String,   // código postal
        val d_asenta: String,   // colonia
        val d_mnpio: String,    // municipio
        val d_estado: String   // estado
    )
}
