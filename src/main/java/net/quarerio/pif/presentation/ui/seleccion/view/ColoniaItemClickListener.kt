/*
 * Handles a tap on a suggestion in the colonia field: it reads the chosen text from that field's
 * own adapter at the tapped position, stores it on the fragment and shows the button.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import net.quarerio.pif.R

class ColoniaItemClickListener(
    private val callback: ColoniasCpCallback
): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?,  clickedView: View?,  position: Int, id: Long) {
        val colonia = callback.fragment.requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).adapter.getItem(position).toString()
        callback.fragment.colonia = colonia
        callback.fragment.showButton()
    }
}
