/*
 * Holds three read-only strings: poliza and two links.
 */
package net.quarerio.pif.domain.entities.poliza

data class Poliza(val poliza: String, val link_guia: String, val link_hoja_acetpacion: String) {
    /**
     * Quotes each value, unlike the generated form.
     */
    override fun toString(): String {
        return "Poliza(poliza='$poliza', link_guia='$link_guia', link_hoja_acetpacion='$link_hoja_acetpacion')"
    }
}
