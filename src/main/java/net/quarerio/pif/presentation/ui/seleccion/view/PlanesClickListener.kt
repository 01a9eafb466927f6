/*
 * Sends the user to the plans screen on each click, whatever view was tapped.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.view.View
import androidx.navigation.NavController
import net.quarerio.pif.R

class PlanesClickListener(
    private val navController: NavController
): View.OnClickListener {
    override fun onClick(view: View?) {
        navController.navigate(R.id.pif_planes_Fragment)
    }
}
