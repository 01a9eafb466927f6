/*
 * Holds a policy response read by Gson from the JSON keys success, msg and data, with three status
 * strings filled by the top-level factory from the repository's request, status code and error.
 * Public getters turn each null field into false, an empty string or an empty PolizaData.
 */
package net.quarerio.pif.data.model.beneficiaries

import com.google.gson.annotations.SerializedName

data class BeneficiariesResponseModel(

    @SerializedName("success")
    private val _status: Boolean?,
    @SerializedName("msg")
    private val _message: String?,
    @SerializedName("data")
    private val _polizaData: PolizaData?,
    private val _statusGeneric: String?,
    private val _codStatus: String?,
    private val _sistemaStatus: String?
) {
    /**
     * Every field defaults to null, so PolizaData() can be built with no arguments, which the
     * polizaData getter relies on when data is absent.
     */
    data class PolizaData(
        @SerializedName("poliza")
        private val _poliza: String? = null,
        @SerializedName("link_guia")
        private val _link_guia: String? = null,
        @SerializedName("link_hoja_acetpacion")
        private val _link_hoja_acetpacion: String? = null
    ){
        val poliza: String get() = _poliza ?: ""
        val link_guia: String get() = _link_guia ?: ""
        val link_hoja_acetpacion: String get() = _link_hoja_acetpacion ?: ""
    }

    val status: Boolean get() = _status ?: false
    val msg: String get() = _message ?: ""
    /**
     * A missing data block yields a new empty PolizaData on every read, so poliza and both links
     * read as empty strings.
     */
    val polizaData: PolizaData get() = _polizaData ?: PolizaData()
    val statusGeneric: String get() = _statusGeneric ?: ""
    val codStatus: String get() = _codStatus ?: ""
    val sistemaStatus: String get() = _sistemaStatus ?: ""

}

/**
 * Builds the model under the names the repository uses: request, status_code and error fill the
 * generic status, the status code and the system status.
 */
fun BeneficiariesResponseModel(
    success: Boolean?, msg: String?, statusModel: BeneficiariesResponseModel.PolizaData?,
    request: String, status_code: String, error: String
) = BeneficiariesResponseModel(
    _status = success, _message = msg, _polizaData = statusModel,
    _statusGeneric = request, _codStatus = status_code, _sistemaStatus = error
)
