/*
 * Starts saving when the finish button is pressed, but only if the fragment has at least one
 * beneficiary and its arguments are present. It logs a finalizar_datos_pif analytics event, shows
 * a loading dialog and asks the presenter to save the list. The result goes to a
 * SaveBeneficiariesCallback, which reads the fragment and navController back from this listener.
 */
package net.quarerio.pif.presentation.ui.pareja.view

import android.os.Bundle
import android.view.View

import androidx.navigation.NavController

import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.Preferences

internal class FinalizarClickListener(
    val fragment: PifParejaSeleccionadoFragment,
    val navController: NavController
) : View.OnClickListener {

    override fun onClick(it: View?) {

        if (fragment.listaBeneficiarios.isNotEmpty()) {
            fragment.arguments?.let {
                val bundle = Bundle()
                bundle.putString("screenName", "Datos beneficiario")
                bundle.putString("step", "Finalizar ingreso datos PIF")
                bundle.putString("option", "Finalizar")
                bundle.putString("tipoPrograma", fragment.plan)
                bundle.putString("ult4Dig", fragment.terminacion)
                bundle.putString("rango_edad_pif", fragment.rango)
                bundle.putString("valorLineaCredito", fragment.limite)
                fragment.logEventToAnalytics("finalizar_datos_pif", bundle)

                val loadingDialog = LoadingDialog(fragment.requireActivity(), fragment.requireContext())
                loadingDialog.loading()
                // The card value is read from preferences under the key card and passed through
                // toString, so a null from loadData would be sent as the text null.
                fragment.presenter.saveBeneficiaries(
                    Preferences.loadData(fragment.requireContext(), "card").toString(),
                    fragment.nombreSis,
                    fragment.listaBeneficiarios,
                    SaveBeneficiariesCallback(
                        this, loadingDialog
                    )
                )

            }
        }
    }
}
