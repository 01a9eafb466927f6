/*
 * Request body naming a chosen program and its beneficiaries, written to JSON by Gson under the
 * snake_case keys given in each SerializedName.
 */
package net.quarerio.pif.data.model.beneficiaries

import com.google.gson.annotations.SerializedName

/**
 * Every property is private with no getter, so values are set only through the constructor and
 * read by Gson through reflection. beneficiaries has no default and must be passed, though it may
 * be null.
 */
data class BeneficiariesRequestModel(
    @SerializedName("programa_seleccionado")
    private val programa_seleccionado: String? = null,
    @SerializedName("beneficiarios")
    private val beneficiaries: List<BeneficiarioData>?
) {
    data class BeneficiarioData(
        @SerializedName("nombre")
        private val nombre: String? = null,
        @SerializedName("apellido_paterno")
        private val apellidoPaterno: String? = null,
        @SerializedName("apellido_materno")
        private val apellidoMaterno: String? = null,
        @SerializedName("telefono")
        private val telefono: String? = null,
        @SerializedName("fecha_nacimiento")
        private val fechaNacimiento: String? = null,
        @SerializedName("genero")
        private val genero: String? = null,
        @SerializedName("parentesco")
        private val parentesco: String? = null,
        @SerializedName("porcentaje")
        private val porcentaje: String? = null,
        @SerializedName("calle")
        private val calle: String? = null,
        @SerializedName("numero_exterior")
        private val numeroExterior: String? = null,
        @SerializedName("numero_interior")
        private val numeroInterior: String? = null,
        @SerializedName("codigo_postal")
        private val codigoPostal: String? = null,
        @SerializedName("municipio")
        private val municipio: String? = null,
        @SerializedName("estado")
        private val estado: String? = null,
        @SerializedName("colonia")
        private val colonia: String? = null,
        @SerializedName("correo")
        private val correo: String? = null,
    )
}
