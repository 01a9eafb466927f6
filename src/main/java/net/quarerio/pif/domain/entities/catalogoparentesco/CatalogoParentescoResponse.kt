/*
 * Holds a response whose data list carries id and nombre pairs next to success, msg and three
 * status strings; the data classes supply equality and copy.
 */
package net.quarerio.pif.domain.entities.catalogoparentesco

data class CatalogoParentescoResponse(
    var success: Int,
    var msg: String,
    var data: ArrayList<CatalogoParentescoData>,
    var status: String,
    var codStatus: String,
    var sistemaStatus: String
) {
    data class CatalogoParentescoData(
        var id: Long,
        var nombre: String
    ){
        override fun toString(): String {
            return "CatalogoParentescoData(" +
                    "id=$id, nombre='$nombre')"
        }
    }
}
