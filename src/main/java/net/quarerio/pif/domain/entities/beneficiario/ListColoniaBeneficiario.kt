package net.quarerio.pif.domain.entities.beneficiario

/**
 * Data class, so equality compares the whole list content.
 */
data class ListColoniaBeneficiario(
var listColoniaBeneficiario: ArrayList<String>
)

/** Copies any list of colonia names, e.g. a mapped one, into the entry. */
fun ListColoniaBeneficiario(colonias: List<String>) = ListColoniaBeneficiario(ArrayList(colonias))
