/*
 * Handles the reply to the beneficiary save started by NavigationClickListener, reaching the
 * fragment and NavController through that listener. On success it hides the saving modal,
 * dismisses the dialog and navigates to the contracting screen. It passes on the beneficiaries
 * with the policy number and links, the plan from the fragment arguments and the card info. On
 * failure it logs an error event, dismisses the dialog and swaps the saving modal for the error
 * modal.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.view.View
import android.widget.LinearLayout
import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario
import net.quarerio.pif.domain.entities.poliza.Poliza
import net.quarerio.pif.presentation.utils.LoadingDialog
import util.logging.Logger2

class SaveBeneficiariesCallback(
    private val clickListener: NavigationClickListener, private val dialog: LoadingDialog
): (Boolean, Poliza?, String, String, String, String) -> Unit {
    override fun invoke(
        success: Boolean,
        poliza: Poliza?,
        message: String,
        status: String,
        codStatus: String,
        sistemaStatus: String
    ) {
        Logger2.log("el valor $success")
        if(success) {
            clickListener.fragment.requireView()
                .findViewById<LinearLayout>(R.id.modalSave).visibility =
                View.GONE
            dialog.dismiss()
            // requireArguments throws when the fragment has no arguments; NavigationClickListener
            // only starts the save when they are present.
            val args = PifSeleccionadoFragmentArgs.fromBundle(clickListener.fragment.requireArguments())
            val action = PifSeleccionadoFragmentDirections
                .actionPifSeleccionFragmentToPifContratacionFragment(
                    ListBeneficiario(
                        clickListener.fragment.listaBeneficiarios,
                        poliza?.poliza.toString(),
                        poliza?.link_guia.toString(),
                        poliza?.link_hoja_acetpacion.toString()
                    ),
                    args.plan,
                    clickListener.fragment.infoTarjeta
                )
            this.clickListener.navController.navigate(action)
        }else {
            clickListener.fragment.logEventErrorToAnalitics(
                Analitic(
                    "Datos beneficiario",
                    "Finalizar ingreso datos PIF",
                    clickListener.fragment.plan,
                    clickListener.fragment.terminacion,
                    clickListener.fragment.rango,
                    clickListener.fragment.limite,
                    status = status,
                    codStatus = codStatus,
                    sistemaStatus = sistemaStatus
                )
            )
            dialog.dismiss()
            this.clickListener.fragment.requireView()
                .findViewById<LinearLayout>(R.id.modalSave)
                .visibility = View.GONE
            this.clickListener.fragment.requireView()
                .findViewById<LinearLayout>(R.id.modalError)
                .visibility = View.VISIBLE
        }
    }
}
