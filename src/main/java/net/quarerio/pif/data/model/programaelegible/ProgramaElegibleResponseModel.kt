/*
 * Holds a Gson-parsed reply with a success flag, a message and a list of programs, each carrying
 * names, order, prices, balances, an insured sum and an image. Fields are nullable and private,
 * and every getter maps a missing value to false, an empty string, zero or an empty list.
 */
package net.quarerio.pif.data.model.programaelegible

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * The last three constructor fields carry no SerializedName, so under Gson's default naming policy
 * they are matched by their own underscore-prefixed names.
 */
data class ProgramaElegibleResponseModel(
    @SerializedName("success")
    private val _status: Boolean?,
    @SerializedName("msg")
    private val _message: String?,
    @SerializedName("data")
    private val _programas: ArrayList<ProgramaElegibleData>?,
    private val _statusGeneric: String?,
    private val _codStatus: String?,
    private val _sistemaStatus: String?
) {
    fun getStatus() = _status ?: false
    fun getStatusGeneric() = _statusGeneric ?: ""
    fun getCodStatus() = _codStatus ?: ""
    fun getSistemaStatus() = _sistemaStatus ?: ""
    fun getMessage() = _message ?: ""
    /**
     * When data is absent, each call returns a new empty list.
     */
    fun getProgramas() = _programas ?: arrayListOf()

    data class ProgramaElegibleData (
        @SerializedName("nombre")
        private val _name: String? = null,
        @SerializedName("nombre_sis")
        private val _nameSis: String? = null,
        @SerializedName("orden")
        private val _order: Long? = null,
        @SerializedName("precio")
        private val _price: Long? = null,
        @SerializedName("saldoDeudor")
        private val _saldoDeudor: Long? = null,
        @SerializedName("saldoFallecimiento")
        private val _saldoFallecimiento: Long? = null,
        @SerializedName("saldoMuerteAccidental")
        private val _saldoMuerteAccidental: Long? = null,
        @SerializedName("sumaAsegurada")
        private val _sumaAsegurada: Long? = null,
        @SerializedName("imagen")
        private val _imagen: String? = null,
        @SerializedName("precio_diario")
        private val _precioDiario: Long? = null
    ) {
        fun getName() = _name ?: ""
        fun getNameSis() = _nameSis ?: ""
        // Absent numbers read as 0, so a missing price or balance cannot be told apart from a real
        // zero.
        fun getOrder() = _order ?: 0
        fun getPrice() = _price ?: 0
        fun getSaldoDeudor() = _saldoDeudor ?: 0
        fun getSaldoFallecimiento() = _saldoFallecimiento ?: 0
        fun getSaldoMuerteAccidental() = _saldoMuerteAccidental ?: 0
        fun getSumaAsegurada() = _sumaAsegurada ?: 0
        fun getImagen() = _imagen ?: ""
        fun getPrecioDiario() = _precioDiario ?: 0
    }
}
