/*
 * Receives the result of a colonia lookup by postal code and updates the fragment's form with it.
 * On success the old colonia list is emptied, refilled from the response and bound to the colonia
 * field through a new adapter, and the municipality and state fields are filled. On failure an
 * error event is sent to analytics and the message is logged. The loading dialog is dismissed in
 * both branches.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.presentation.utils.LoadingDialog
import util.logging.Logger2

class ColoniasCpCallback(
    val fragment: PifSeleccionadoFragment,
    private val dialogP: LoadingDialog
): (Boolean, MutableList<String>, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        success: Boolean,
        data: MutableList<String>,
        message: String,
        municipio: String,
        estado: String,
        status: String,
        codStatus: String,
        sistemaStatus: String
    ) {
        if (success) {
            dialogP.dismiss()
            // Removing the list from itself empties it while keeping the same list object, which
            // the new adapter below is built on.
            fragment.listaColonias.removeAll(fragment.listaColonias)
            fragment.adapterColonia?.clear()
            fragment.requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
            // Resets the stored choice to the placeholder, so a colonia picked for a previous
            // postal code does not survive a new lookup.
            fragment.colonia = "Selecciona*"
            fragment.listaColonias.addAll(data)
            fragment.adapterColonia =
                ArrayAdapter(fragment.requireContext(), R.layout.my_spinner, fragment.listaColonias)
            fragment.requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setAdapter(fragment.adapterColonia)
            fragment.requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setOnItemClickListener(
                ColoniaItemClickListener(this)
            )
            fragment.requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText(municipio)
            fragment.requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.setText(estado)
        } else {
            fragment.logEventErrorToAnalitics(
                Analitic(
                    "Datos beneficiario",
                    "Finalizar ingreso datos PIF",
                    fragment.plan,
                    fragment.terminacion,
                    fragment.rango,
                    fragment.limite,
                    status = status,
                    codStatus = codStatus,
                    sistemaStatus = sistemaStatus
                )
            )
            dialogP.dismiss()
            Logger2.log(message)
        }
    }
}
