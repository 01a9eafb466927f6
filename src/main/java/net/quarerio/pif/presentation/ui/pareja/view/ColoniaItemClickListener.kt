/*
 * Handles a pick from the neighbourhood dropdown by reading the chosen entry's text from the
 * dropdown's adapter at the clicked position, storing it as the fragment's colonia and showing the
 * button.
 */
package net.quarerio.pif.presentation.ui.pareja.view

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import net.quarerio.pif.R

internal class ColoniaItemClickListener(
    private val callback: ColoniasCpCallback
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val txtColonia = callback.fragment.view!!.findViewById<AutoCompleteTextView>(R.id.spinnerColonia).adapter.getItem(position).toString()
        callback.fragment.colonia = txtColonia
        callback.fragment.showButton()
    }
}
