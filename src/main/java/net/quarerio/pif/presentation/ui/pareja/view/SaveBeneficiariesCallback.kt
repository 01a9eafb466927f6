/*
 * Handles the save-beneficiaries result started by FinalizarClickListener and reaches the fragment
 * and navigation controller through that listener. On success it hides the save modal and
 * dismisses the loading dialog. It then navigates to the contracting screen with the
 * beneficiaries, the returned policy details, the plan from the fragment's arguments and the card
 * info. On failure it logs an analytics error event with the returned status fields, dismisses the
 * dialog, hides the save modal and shows the error modal.
 */
package net.quarerio.pif.presentation.ui.pareja.view

import android.view.View
import android.widget.LinearLayout

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.utils.LoadingDialog

internal class SaveBeneficiariesCallback(
    private val callback: FinalizarClickListener,
    private val dialog: LoadingDialog
) : (Boolean, Poliza?, String, String, String, String) -> Unit {

    override fun invoke(
        success: Boolean,
        poliza: Poliza?,
        msgError: String,
        status: String,
        codStatus: String,
        sistemaStatus: String
    ) {
        if (success) {
            callback.fragment.view!!.findViewById<LinearLayout>(R.id.modalSave).visibility = View.GONE
            dialog.dismiss()

            // requireArguments throws if the fragment has no arguments, and FinalizarClickListener
            // only starts the save when arguments exist.
            val arg = PifParejaSeleccionadoFragmentArgs.fromBundle(callback.fragment.requireArguments())

            // If poliza is null, each safe call yields null, and toString turns that into the text
            // null inside the ListBeneficiario.
            val action = PifParejaSeleccionadoFragmentDirections.actionPifParejaSeleccionadoFragmentToPifContratacionFragment(
                ListBeneficiario(
                    callback.fragment.listaBeneficiarios,
                    poliza?.poliza.toString(),
                    poliza?.link_guia.toString(),
                    poliza?.link_hoja_acetpacion.toString()
                ),
                arg.plan,
                callback.fragment.infoTarjeta
            )

            callback.navController.navigate(action)

        } else {
            callback.fragment.logEventErrorToAnalitics(
                Analitic(
                    screenName = "Datos beneficiario",
                    step = "Finalizar ingreso datos PIF",
                    tipoPrograma = callback.fragment.plan,
                    ult4Dig = callback.fragment.terminacion,
                    rango_edad_pif = callback.fragment.rango,
                    valorLineaCredito = callback.fragment.limite,
                    status = status,
                    codStatus = codStatus,
                    sistemaStatus = sistemaStatus
                )
            )
            dialog.dismiss()
            callback.fragment.view!!.findViewById<LinearLayout>(R.id.modalSave).visibility = View.GONE
            callback.fragment.view!!.findViewById<LinearLayout>(R.id.modalError).visibility = View.VISIBLE

        }
    }
}
