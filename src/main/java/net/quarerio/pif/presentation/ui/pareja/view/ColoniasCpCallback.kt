/*
 * Receives the result of a postal-code lookup and refreshes the fragment's neighbourhood dropdown.
 * On success it empties the old list and adapter, clears the field and resets colonia to the
 * placeholder. It then fills a new adapter from the returned names, attaches a
 * ColoniaItemClickListener that reads back through this callback's fragment, and fills the
 * municipality and state fields. On failure it logs an analytics error event with the returned
 * status codes and writes the message to the log. In both cases the loading dialog is dismissed.
 */
package net.quarerio.pif.presentation.ui.pareja.view

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.google.android.material.textfield.TextInputEditText

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.presentation.utils.LoadingDialog

import util.ut.WelcomeLogger

/**
 * Implements the eight-argument function type that the presenter's getColonias expects, so an
 * instance can be passed directly as its response.
 */
internal class ColoniasCpCallback(
    val fragment: PifParejaSeleccionadoFragment,
    private val dialogP: LoadingDialog
) : (Boolean, MutableList<String>, String, String, String, String, String, String) -> Unit {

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
            fragment.listaColonias.removeAll(fragment.listaColonias)
            fragment.adapterColonia?.clear()
            fragment.view!!.findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
            // This placeholder stays in place until ColoniaItemClickListener stores the entry the
            // user picks.
            fragment.colonia = "Selecciona*"
            fragment.listaColonias.addAll(data)
            fragment.adapterColonia = ArrayAdapter(fragment.requireContext(), R.layout.my_spinner, fragment.listaColonias)
            fragment.view!!.findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setAdapter(fragment.adapterColonia)
            fragment.view!!.findViewById<AutoCompleteTextView>(R.id.spinnerColonia).onItemClickListener = ColoniaItemClickListener(this)
            fragment.view!!.findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText(municipio)
            fragment.view!!.findViewById<TextInputEditText>(R.id.edtEntidad)?.setText(estado)
        } else {
            fragment.logEventErrorToAnalitics(
                Analitic(
                    screenName = "Datos beneficiario",
                    step = "Datos beneficiario",
                    tipoPrograma = fragment.plan,
                    ult4Dig = fragment.terminacion,
                    rango_edad_pif = fragment.rango,
                    valorLineaCredito = fragment.limite,
                    status = status,
                    codStatus = codStatus,
                    sistemaStatus = sistemaStatus
                )
            )
            dialogP.dismiss()
            WelcomeLogger.error(message)
        }
    }
}
