/*
 * Carries a selected program string together with an optional list of beneficiary records, each a
 * flat set of sixteen String fields. Both classes override equals, hashCode and toString by hand
 * over every declared field. Two requests therefore compare equal only when the program matches
 * and each beneficiary matches field for field, in list order.
 */
package net.quarerio.pif.domain.entities.beneficiario

/**
 * beneficiaries may be null, and null is not equal to an empty list: equals returns false, and the
 * hashes differ too, since null adds 0 while an empty list's hashCode is 1.
 */
data class BeneficiariesRequest(
    val programa_seleccionado: String,
    val beneficiaries: List<BeneficiarioData>?
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as BeneficiariesRequest
        return programa_seleccionado == that.programa_seleccionado && beneficiaries == that.beneficiaries
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination. With beneficiaries null, the result is simply
        // 31 times the program string's hash.
        var result = programa_seleccionado?.hashCode() ?: 0
        result = 31 * result + (beneficiaries?.hashCode() ?: 0)
        return result
    }

    /**
     * The list prints through each BeneficiarioData.toString, so the output carries every field of
     * every beneficiary.
     */
    override fun toString(): String {
        return "BeneficiariesRequest(" +
                "programa_seleccionado=" + programa_seleccionado + ", " +
                "beneficiaries=" + beneficiaries + ")"
    }


    /**
     * Every field is plain text, including fechaNacimiento, porcentaje and codigoPostal, and
     * nothing here parses or checks them.
     */
    data class BeneficiarioData(
        val nombre: String,
        val apellidoPaterno: String,
        val apellidoMaterno: String,
        val telefono: String,
        val fechaNacimiento: String,
        val genero: String,
        val parentesco: String,
        val porcentaje: String,
        val calle: String,
        val numeroExterior: String,
        val numeroInterior: String,
        val codigoPostal: String,
        val municipio: String,
        val estado: String,
        val colonia: String,
        val correo: String
    ) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val that = o as BeneficiarioData
            // Comparison is exact and case-sensitive on strings, so a porcentaje of "50" and one
            // of "50.0" make two records unequal.
            return nombre == that.nombre && apellidoPaterno == that.apellidoPaterno && apellidoMaterno == that.apellidoMaterno && telefono == that.telefono && fechaNacimiento == that.fechaNacimiento && genero == that.genero && parentesco == that.parentesco && porcentaje == that.porcentaje && calle == that.calle && numeroExterior == that.numeroExterior && numeroInterior == that.numeroInterior && codigoPostal == that.codigoPostal && municipio == that.municipio && estado == that.estado && colonia == that.colonia && correo == that.correo
        }

        override fun hashCode(): Int {
            // Folds fields in declaration order over the same set equals uses, so equal records
            // always share a hash. Adding a field means updating equals, hashCode and toString
            // together.
            var result = nombre?.hashCode() ?: 0
            result = 31 * result + (apellidoPaterno?.hashCode() ?: 0)
            result = 31 * result + (apellidoMaterno?.hashCode() ?: 0)
            result = 31 * result + (telefono?.hashCode() ?: 0)
            result = 31 * result + (fechaNacimiento?.hashCode() ?: 0)
            result = 31 * result + (genero?.hashCode() ?: 0)
            result = 31 * result + (parentesco?.hashCode() ?: 0)
            result = 31 * result + (porcentaje?.hashCode() ?: 0)
            result = 31 * result + (calle?.hashCode() ?: 0)
            result = 31 * result + (numeroExterior?.hashCode() ?: 0)
            result = 31 * result + (numeroInterior?.hashCode() ?: 0)
            result = 31 * result + (codigoPostal?.hashCode() ?: 0)
            result = 31 * result + (municipio?.hashCode() ?: 0)
            result = 31 * result + (estado?.hashCode() ?: 0)
            result = 31 * result + (colonia?.hashCode() ?: 0)
            result = 31 * result + (correo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BeneficiarioData(" +
                    "nombre=" + nombre + ", " +
                    "apellidoPaterno=" + apellidoPaterno + ", " +
                    "apellidoMaterno=" + apellidoMaterno + ", " +
                    "telefono=" + telefono + ", " +
                    "fechaNacimiento=" + fechaNacimiento + ", " +
                    "genero=" + genero + ", " +
                    "parentesco=" + parentesco + ", " +
                    "porcentaje=" + porcentaje + ", " +
                    "calle=" + calle + ", " +
                    "numeroExterior=" + numeroExterior + ", " +
                    "numeroInterior=" + numeroInterior + ", " +
                    "codigoPostal=" + codigoPostal + ", " +
                    "municipio=" + municipio + ", " +
                    "estado=" + estado + ", " +
                    "colonia=" + colonia + ", " +
                    "correo=" + correo + ")"
        }
    }
}
