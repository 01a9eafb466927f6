package net.quarerio.pif.domain.entities.beneficiario

/**
 * Data class, so equality compares the whole list content.
 */
data class ListColoniaBeneficiario(
var listColoniaBeneficiario: ArrayList<String>
)
