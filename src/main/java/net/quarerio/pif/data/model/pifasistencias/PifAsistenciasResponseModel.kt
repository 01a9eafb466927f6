/*
 * Holds a Gson-parsed reply made of a success flag and a list of items, each with an id, name,
 * enabled value, description and several icon and image strings. Every field is nullable and
 * private, and each getter swaps a missing value for a default, so callers never see null.
 */
package net.quarerio.pif.data.model.pifasistencias

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class PifAsistenciasResponseModel(
    @SerializedName("success")
    private val _status: Boolean?,
    @SerializedName("data")
    private val _pifAsistencias: ArrayList<PifAsistenciasData>?
) {
    fun getStatus() = _status ?: false
    /**
     * A missing list yields a fresh empty list on every call, so items added to it are not kept.
     */
    fun getPifAsistencias() = _pifAsistencias ?: arrayListOf()

    data class PifAsistenciasData (
        @SerializedName("id")
        private val _id: Long? = null,
        @SerializedName("nombre")
        private val _name: String? = null,
        @SerializedName("icono")
        private val _icon: String? = null,
        @SerializedName("habilitado")
        private val _enabled: Long? = null,
        @SerializedName("icono_mail")
        private val _iconMail: String? = null,
        @SerializedName("descripcion")
        private val _descripcion: String? = null,
        @SerializedName("icono_small")
        private val _iconoSmall: String? = null,
        @SerializedName("imagen")
        private val _imagen: String? = null
    ) {
        // A missing id or enabled value reads as -1, not 0.
        fun getId() = _id ?: -1L
        fun getName() = _name ?: ""
        fun getIcon() = _icon ?: ""
        fun getEnabled() = _enabled ?: -1L
        fun getIconMail() = _iconMail ?: ""
        fun getDescripcion() = _descripcion ?: ""
        fun getIconoSmall() = _iconoSmall ?: ""
        fun getImagen() = _imagen ?: ""
    }
}
