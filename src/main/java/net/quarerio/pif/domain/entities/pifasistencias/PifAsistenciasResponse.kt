/*
 * A success code plus a mutable list of nested entries, each holding an id, a habilitado number
 * and text fields.
 */
package net.quarerio.pif.domain.entities.pifasistencias

data class PifAsistenciasResponse(
    var success: Int,
    var data: ArrayList<PifAsistenciasData>
) {
    data class PifAsistenciasData(
        var id: Long,
        var nombre: String,
        var icono: String,
        var habilitado: Long,
        var iconoMail: String,
        var descripcion: String,
        var iconoSmall: String,
        var imagen: String
    ) {
        override fun toString(): String {
            // Leaves out iconoSmall and imagen, and doesn't quote descripcion.
            return "PifAsistenciasData{id=$id, nombre='$nombre', icono='$icono', habilitado=$habilitado, iconoMail='$iconoMail', descripcion=$descripcion}"
        }
    }
}
