/*
 * Holds a Gson-parsed response whose data is a list of entries with four string fields, next to a
 * success flag and a message. Each nullable backing field has a non-null getter that returns
 * false, an empty string or an empty list when the value is null. The three status strings carry
 * no SerializedName, so Gson matches them by their own field names. The top-level function builds
 * the model from the repository's argument names.
 */
package net.quarerio.pif.data.model.colonias

import com.google.gson.annotations.SerializedName

data class ColoniasResponseModel(
    @SerializedName("success") private val _status : Boolean?,
    @SerializedName("msg") private val _message : String?,
    @SerializedName("data") private val _infoData : List<InfoData>?,
    private val _statusGeneric: String?,
    private val _codStatus: String?,
    private val _sistemaStatus: String?
){
    /**
     * A missing or null success flag reads as false, the same as an explicit failure.
     */
    val status : Boolean
        get() = _status ?: false

    val message : String
        get() = _message ?: ""

    /**
     * Returns an empty list on null, so callers can iterate without a null check.
     */
    val infoData : List<InfoData>
        get() = _infoData ?: emptyList()

    val statusGeneric : String
        get() = _statusGeneric ?: ""

    val codStatus : String
        get() = _codStatus ?: ""

    val sistemaStatus : String
        get() = _sistemaStatus ?: ""

    /**
     * Every parameter defaults to null, which gives the class a no-argument constructor; each
     * getter then yields an empty string.
     */
    data class InfoData(
        @SerializedName("d_codigo") val _d_codigo: String? = null,
        @SerializedName("d_asenta") val _d_asenta: String? = null,
        @SerializedName("d_mnpio") val _d_mnpio: String? = null,
        @SerializedName("d_estado") val _d_estado: String? = null
    ){
        val d_codigo : String
            get() = _d_codigo ?: ""

        val d_asenta : String
            get() = _d_asenta ?: ""

        val d_mnpio : String
            get() = _d_mnpio ?: ""

        val d_estado : String
            get() = _d_estado ?: ""

    }
}

/** Builds the model under the names the repository uses (see BeneficiariesResponseModel). */
fun ColoniasResponseModel(
    success: Boolean?, message: String?, colonias: List<ColoniasResponseModel.InfoData>?,
    request: String, status_code: String, error: String
) = ColoniasResponseModel(
    _status = success, _message = message, _infoData = colonias,
    _statusGeneric = request, _codStatus = status_code, _sistemaStatus = error
)
