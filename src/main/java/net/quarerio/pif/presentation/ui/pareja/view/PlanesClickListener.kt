/*
 * Navigates to the plans screen destination on every click and ignores which view was clicked.
 */
package net.quarerio.pif.presentation.ui.pareja.view

import android.view.View

import androidx.navigation.NavController

import net.quarerio.pif.R

internal class PlanesClickListener(
    private val navController: NavController
) : View.OnClickListener {

    override fun onClick(it: View?) {
        navController.navigate(R.id.pif_planes_Fragment)
    }
}
