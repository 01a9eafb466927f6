/*
 * Holds the kinship catalog response parsed by Gson, whose data key is a list of id and nombre
 * entries. Getters map nulls to false, 0, empty strings or an empty list, and the factory fills
 * the three status strings.
 */
package net.quarerio.pif.data.model.catalogoparentesco

import com.google.gson.annotations.SerializedName

data class CatalogoParentescoResponseModel(

    @SerializedName("success")
    private val _status: Boolean?,
    @SerializedName("msg")
    private val _message: String?,
    @SerializedName("data")
    private val _catalogoParentesco: ArrayList<CatalogoParentescoData>?,
    private val _statusGeneric: String?,
    private val _codStatus: String?,
    private val _sistemaStatus: String?

) {

    data class CatalogoParentescoData(
        @SerializedName("id")
        private val _id: Long? = null,
        @SerializedName("nombre")
        private val _name: String? = null
    ){
        /**
         * An entry without an id reads as 0, so this getter cannot tell it apart from a real id of
         * 0.
         */
        val id: Long get() = _id?:0
        val name: String get() = _name?:""
    }

    val status: Boolean get() = _status ?: false
    val message: String get() = _message ?: ""
    /**
     * When data is null, each read returns a new empty list, so items added to it are lost. A
     * parsed list is returned as is and can be changed.
     */
    val catalogoParentesco: ArrayList<CatalogoParentescoData> get() = _catalogoParentesco ?: ArrayList()
    val statusGeneric: String get() = _statusGeneric ?: ""
    val codStatus: String get() = _codStatus ?: ""
    val sistemaStatus: String get() = _sistemaStatus ?: ""

}

/** Builds the model under the names the repository uses (see BeneficiariesResponseModel). */
fun CatalogoParentescoResponseModel(
    success: Boolean?, message: String?,
    catalogoParentesco: ArrayList<CatalogoParentescoResponseModel.CatalogoParentescoData>?,
    request: String, status_code: String, error: String
) = CatalogoParentescoResponseModel(
    _status = success, _message = message, _catalogoParentesco = catalogoParentesco,
    _statusGeneric = request, _codStatus = status_code, _sistemaStatus = error
)
