/*
 * Holds one beneficiary's identity, contact, share and address as mutable strings; the secondary
 * constructors fill unset strings with "" and leave direccionPredeterminada null.
 */
package net.quarerio.pif.domain.entities.beneficiario

data class Beneficiario(
    var numero:String,
    var parentesco:String,
    var nombre:String,
    var paterno:String,
    var materno:String,
    var correo:String,
    var telefono:String,
    var fecha_nacimiento:String,
    var genero:String,
    var porcentaje:String,
    var porcentajeDesc:String,
    var direccionPredeterminada: Boolean? = null,
    var calle:String,
    var cp:String,
    var num_ext:String,
    var num_int:String,
    var colonia:String,
    var alcaldia:String,
    var entidad:String,
    var direccion:String
){
    /**
     * Builds an empty beneficiary, so every field must be assigned afterwards.
     */
    constructor(): this("","","","","","","","","","","",null,"","","","","","","",""){
    }

    /**
     * Takes nombre before parentesco and swaps them back when delegating; porcentaje stays ""
     * while porcentajeDesc is set.
     */
    constructor(numero: String,
                nombre: String,
                parentesco: String,
                direccion: String,
                porcentajeDesc: String): this(numero,parentesco,nombre,"","","","","","","",porcentajeDesc,null,"","","","","","","",direccion){}

    // porcentajeDesc is not part of the text form
    override fun toString(): String {
        // Strings are single-quoted but the nullable Boolean prints bare, so an unset flag shows
        // as direccionPredeterminada=null.
        return "Beneficiario{numero='$numero', parentesco='$parentesco', nombre='$nombre'" +
                ", paterno='$paterno', materno='$materno', correo='$correo', telefono='$telefono'" +
                ", fecha_nacimiento='$fecha_nacimiento', genero='$genero', porcentaje='$porcentaje'" +
                ", direccionPredeterminada=$direccionPredeterminada, calle='$calle', cp='$cp'" +
                ", num_ext='$num_ext', num_int='$num_int', colonia='$colonia', alcaldia='$alcaldia'" +
                ", entidad='$entidad', direccion='$direccion'}"
    }
}
