/*
 * Shows each eligible plan as a card in a RecyclerView and turns a tap on its contract button into
 * an analytics event plus a navigation step. onCreateViewHolder inflates the item layout and
 * PlanesViewHolder looks up its views once, and onBindViewHolder fills them from listaPlanes and
 * attaches the click listener. The listener calls the fragment for logging and reads the
 * fragment's terminacion, rango and limite when the tap happens, not at bind time. The plan name
 * then picks one of two destinations, and the chosen ProgramaElegible is passed as the navigation
 * argument.
 */
package net.quarerio.pif.presentation.ui.programaElegible.view.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragmentDirections

class PlanesAdapter(
    var listaPlanes: ArrayList<ProgramaElegible>,
    var context: Context,
    var activity: Activity,
    var fragment: ProgramaElegibleFragment
) : RecyclerView.Adapter<PlanesAdapter.PlanesViewHolder>() {
    /**
     * The size is read live from listaPlanes, so the RecyclerView only sees changes to the list
     * after a notify call on this adapter.
     */
    override fun getItemCount(): Int {
        return listaPlanes.size
    }

    override fun onBindViewHolder(holder: PlanesViewHolder, position: Int) {
        with(holder) {
            titlePif.text = listaPlanes[position].plan
            precioPif.text = listaPlanes[position].precio
            precioDiarioDesc.text = listaPlanes[position].precioDiarioDesc
            txt1Pif.text = listaPlanes[position].subtitlePif1
            txt1PrecioPif.text = listaPlanes[position].subtitlePrecioPif1
            txt2Pif.text = listaPlanes[position].subtitlePif2
            txt2PrecioPif.text = listaPlanes[position].subtitlePrecioPif2
            txt3Pif.text = listaPlanes[position].subtitlePif3
            txt3PrecioPif.text = listaPlanes[position].subtitlePrecioPif3
            txt4Pif.text = listaPlanes[position].subtitlePif4
            txt4PrecioPif.text = listaPlanes[position].subtitlePrecioPif4

            // Clicks use the position from the most recent bind of this holder to read the plan
            // for both the event and the navigation argument.
            btnContratarPlan.setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("screenName", "PIF ofrecidos")
                bundle.putString("step", listaPlanes[position].plan)
                bundle.putString("option", "Contratar")
                // These fragment values are read on each click, so changes made after binding
                // still reach the event.
                bundle.putString("ult4Dig", fragment.terminacion)
                bundle.putString("rango_edad_pif", fragment.rango)
                bundle.putString("valorLineaCredito", fragment.limite)
                // Logging runs before navigation, so the event is sent even if the navigate call
                // below fails.
                fragment.logEventToAnalytics("PIF_contratar_option", bundle)

                // The match ignores case, so "PIF PAREJA" or "pif pareja" opens the couple screen.
                // Any other name, including one with extra spaces, goes to the generic selection
                // screen.
                if (listaPlanes[position].plan.equals("Pif Pareja", true)) {
                    val action = ProgramaElegibleFragmentDirections
                        .actionPifPlanesFragmentToPifParejaSeleccionadoFragment(listaPlanes[position])
                    Navigation.findNavController(v).navigate(action)
                } else {
                    val action = ProgramaElegibleFragmentDirections
                        .actionPifPlanesFragmentToPifSeleccionFragment(listaPlanes[position])
                    Navigation.findNavController(v).navigate(action)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanesViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_planes_pif, null, false)
        return PlanesViewHolder(view)
    }

    /**
     * Each view is found once per holder and reused on every bind. A missing id or a view of
     * another type makes the cast throw when the holder is created.
     */
    class PlanesViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titlePif: TextView = itemView.findViewById<View>(R.id.titlePif) as TextView
        var precioPif: TextView = itemView.findViewById<View>(R.id.precioPif) as TextView
        var precioDiarioDesc: TextView = itemView.findViewById<View>(R.id.precioDiarioDesc) as TextView
        var txt1Pif: TextView = itemView.findViewById<View>(R.id.txt1Pif) as TextView
        var txt1PrecioPif: TextView = itemView.findViewById<View>(R.id.txt1PrecioPif) as TextView
        var txt2Pif: TextView = itemView.findViewById<View>(R.id.txt2Pif) as TextView
        var txt2PrecioPif: TextView = itemView.findViewById<View>(R.id.txt2PrecioPif) as TextView
        var txt3Pif: TextView = itemView.findViewById<View>(R.id.txt3Pif) as TextView
        var txt3PrecioPif: TextView = itemView.findViewById<View>(R.id.txt3PrecioPif) as TextView
        var txt4Pif: TextView = itemView.findViewById<View>(R.id.txt4Pif) as TextView
        var txt4PrecioPif: TextView = itemView.findViewById<View>(R.id.txt4PrecioPif) as TextView

        var btnContratarPlan: Button = itemView.findViewById<View>(R.id.btnContratarPlan) as Button


    }
}
