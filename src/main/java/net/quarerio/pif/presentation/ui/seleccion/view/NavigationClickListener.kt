/*
 * Starts saving the beneficiaries when the finish button is tapped. It logs an analytics event
 * with the plan and card details, shows a loading dialog and hands the list to the presenter with
 * a SaveBeneficiariesCallback. That callback later dismisses the dialog and navigates using this
 * listener's fragment and navController.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.Preferences

class NavigationClickListener(
    val fragment: PifSeleccionadoFragment,
    val navController: NavController
): View.OnClickListener {
    override fun onClick(view: View?) {
        // A tap with no beneficiaries or no fragment arguments does nothing; the arguments are
        // required later when the callback builds its navigation.
        if (fragment.listaBeneficiarios.isNotEmpty() && fragment.arguments != null) {
            val bundle = Bundle()
            bundle.putString("screenName", "Datos beneficiario")
            bundle.putString("step", "Finalizar ingreso datos PIF")
            bundle.putString("option", "Finalizar")
            bundle.putString("tipoPrograma", fragment.plan)
            bundle.putString("ult4Dig", fragment.terminacion)
            bundle.putString("rango_edad_pif", fragment.rango)
            bundle.putString("valorLineaCredito", fragment.limite)
            fragment.logEventToAnalytics("finalizar_datos_pif", bundle)

            val dialog = LoadingDialog(
                activity = fragment.requireActivity(),
                context = fragment.requireContext()
            )
            dialog.loading()

            fragment.presenter.saveBeneficiaries(
                tarjetaEncriptada = Preferences.loadData(fragment.requireContext(), "card").toString(),
                nombreSis = fragment.nombreSis,
                beneficiaries = fragment.listaBeneficiarios,
                response = SaveBeneficiariesCallback(this, dialog)
            )
        }
    }
}
