/*
 * Holds the parsed reply for eligible programs: a success code, a message, status strings and a
 * list of DataProgramaElegible entries, each with a name, order, image and several Long amounts;
 * all fields are mutable vars, and both classes replace the generated toString.
 */
package net.quarerio.pif.domain.entities.programaelegible

import java.util.ArrayList

data class ProgramaElegibleResponse(
    var success: Int,
    var msg: String,
    var data: ArrayList<DataProgramaElegible>,
    var status: String,
    var codStatus: String,
    var sistemaStatus: String
) {
    /**
     * Prints only success, msg and data under the label "ProgramaElegible", leaving out status,
     * codStatus and sistemaStatus; each list entry is rendered by its own toString.
     */
    override fun toString(): String {
        return "ProgramaElegible{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}'
    }

    data class DataProgramaElegible(
        var nombre: String,
        var nombreSis: String,
        var orden: Long,
        var precio: Long,
        var saldoDeudor: Long,
        var saldoFallecimiento: Long,
        var saldoMuerteAccidental: Long,
        var sumaAsegurada: Long,
        var imagen: String,
        var precioDiario: Long,
    ) {
        /**
         * Lists all ten fields in declaration order, with the String fields in single quotes.
         */
        override fun toString(): String {
            return "DataProgramaElegible(nombre='$nombre', nombreSis='$nombreSis', orden=$orden, precio=$precio, saldoDeudor=$saldoDeudor, saldoFallecimiento=$saldoFallecimiento, saldoMuerteAccidental=$saldoMuerteAccidental, sumaAsegurada=$sumaAsegurada, imagen='$imagen', precioDiario=$precioDiario)"
        }
    }
}
