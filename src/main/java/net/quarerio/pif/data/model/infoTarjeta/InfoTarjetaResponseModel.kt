/*
 * Holds a card-information response parsed by Gson from JSON: a success flag, a message and a
 * nested card-holder record, plus three status strings. Every value is stored as a nullable
 * backing field and read through a non-null getter that substitutes a fixed default, so callers
 * never check for null. Gson only fills the fields. It never runs the getters, which compute the
 * fallback again on each access.
 */
package net.quarerio.pif.data.model.infoTarjeta

import com.google.gson.annotations.SerializedName

data class InfoTarjetaResponseModel(
    @SerializedName("success")      private val _status         : Boolean?              ,
    @SerializedName("msg")          private val _message        : String?               ,
    @SerializedName("data")         private val _infoTarjeta    : InfoTarjetaData?  ,
    private val _statusGeneric  : String?               ,
    private val _codStatus      : String?               ,
    private val _sistemaStatus  : String?
){
    /**
     * A missing or null "success" reads as false, so a failed call and a malformed body look the
     * same to callers.
     */
    val status          : Boolean                   get() = _status         ?: false
    val message         : String                    get() = _message        ?: ""
    /**
     * When "data" is null, each read builds a new empty InfoTarjetaData. Two reads give separate
     * instances that are still equal under data-class equality.
     */
    val infoTarjeta     : InfoTarjetaData       get() = _infoTarjeta    ?: InfoTarjetaData()
    /**
     * These three getters fall back to an empty string, so callers cannot tell an absent value
     * from an empty one.
     */
    val statusGeneric   : String                    get() = _statusGeneric  ?: ""
    val codStatus       : String                    get() = _codStatus      ?: ""
    val sistemaStatus   : String                    get() = _sistemaStatus  ?: ""


    /**
     * Every parameter defaults to null, so Kotlin generates a no-argument constructor. Both Gson
     * and the fallback in infoTarjeta can create an instance with every field unset.
     */
    data class InfoTarjetaData(
        @SerializedName("strLada")                  val _strLada                    : String? = null,
        @SerializedName("strTelefono")              val _strTelefono                : String? = null,
        @SerializedName("strCP")                    val _strCP                      : String? = null,
        @SerializedName("strApPaterno")             val _strApPaterno               : String? = null,
        @SerializedName("strEmail")                 val _strEmail                   : String? = null,
        @SerializedName("srtApMaterno")             val _srtApMaterno               : String? = null,
        @SerializedName("strSeleccion")             val _strSeleccion               : String? = null,
        @SerializedName("strTipoPago")              val _strTipoPago                : String? = null,
        @SerializedName("strFechaNac")              val _strFechaNac                : String? = null,
        @SerializedName("strLimiteCredito")         val _strLimiteCredito           : String? = null,
        @SerializedName("strNombreCliente")         val _strNombreCliente           : String? = null,
        @SerializedName("strTerminacionTarjeta")    val _strTerminacionTarjeta      : String? = null,
        @SerializedName("strEntidad:")              val _strEntidad                 : String? = null,
        @SerializedName("strColonia:")              val _strColonia                 : String? = null,
        @SerializedName("strDireccion")             val _strDireccion               : String? = null,
        @SerializedName("strDelegMun")              val _strDelegMun                : String? = null,
        @SerializedName("strNumeroExt")             val _strNumeroEXT               : String? = null,
        @SerializedName("color")                    val _color                      : String? = null,
        @SerializedName("strRangoEdad")             val _strRangoEdad               : String? = null,
    ){
        // As in the outer class, each getter maps a null field to an empty string. A field's value
        // is therefore "" when its key is missing or null and the record is otherwise intact.
        val strLada                  : String get() = _strLada                   ?: ""
        val strTelefono              : String get() = _strTelefono               ?: ""
        val strCP                    : String get() = _strCP                     ?: ""
        val strApPaterno             : String get() = _strApPaterno              ?: ""
        val strEmail                 : String get() = _strEmail                  ?: ""
        // The property keeps the same spelling as its JSON key and backing field.
        val srtApMaterno             : String get() = _srtApMaterno              ?: ""
        val strSeleccion             : String get() = _strSeleccion              ?: ""
        val strTipoPago              : String get() = _strTipoPago               ?: ""
        val strFechaNac              : String get() = _strFechaNac               ?: ""
        val strLimiteCredito         : String get() = _strLimiteCredito          ?: ""
        val strNombreCliente         : String get() = _strNombreCliente          ?: ""
        val strTerminacionTarjeta    : String get() = _strTerminacionTarjeta     ?: ""
        // These keys are matched by exact text, colon included. A response key written differently
        // leaves the field null, so it reads as "".
        val strEntidad               : String get() = _strEntidad                ?: ""
        val strColonia               : String get() = _strColonia                ?: ""
        val strDireccion             : String get() = _strDireccion              ?: ""
        val strDelegMun              : String get() = _strDelegMun               ?: ""
        val strNumeroEXT             : String get() = _strNumeroEXT              ?: ""
        val color                    : String get() = _color                     ?: ""
        // This is the last field that can be read from the record.
        val strRangoEdad             : String get() = _strRangoEdad              ?: ""
    }

}
