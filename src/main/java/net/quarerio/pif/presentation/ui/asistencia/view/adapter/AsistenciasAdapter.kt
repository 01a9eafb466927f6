/*
 * Grid adapter that shows one image per Asistencia. When an image is tapped, it navigates from the
 * programa-elegible screen to the asistencia screen, passing the tapped item and the whole list
 * wrapped in a ListAsistencia. The list given to the constructor is stored as is, so the count and
 * images follow that same list.
 */
package net.quarerio.pif.presentation.ui.asistencia.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.navigation.Navigation

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.domain.entities.asistencias.ListAsistencia
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragmentDirections

class AsistenciasAdapter constructor(context: Context, listAsistencia: ArrayList<Asistencia>) : BaseAdapter() {

    var context: Context = context
    var listAsistencia: ArrayList<Asistencia> = listAsistencia
    var inflater: LayoutInflater

    /**
     * The inflater is created once from the given context and reused for every cell.
     */
    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return listAsistencia.size
    }

    /**
     * No item objects or stable ids are exposed, so callers that need an Asistencia must index
     * listAsistencia directly.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated on every call and convertView is ignored. With a null root, the
        // layout's own root params are not applied.
        val view = inflater.inflate(R.layout.grid_asistencias,null)
        val imgPlan: ImageView = view?.findViewById<View>(R.id.imgPlan) as ImageView
        imgPlan.setImageResource(listAsistencia[position].imgAsistencia)

        imgPlan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The wrapper is built at click time, so it carries the list as it stands then;
                // position is the one this cell was built for.
                val listAsistencias = ListAsistencia()
                listAsistencias.listAsistencia = listAsistencia
                val action =
                    ProgramaElegibleFragmentDirections.actionPifPlanesFragmentToAsistenciaFragment(
                        listAsistencia[position],
                        listAsistencias
                    )
                // The clicked view must sit inside a NavHost whose current destination defines
                // this action, or Navigation throws.
                Navigation.findNavController(v).navigate(action)
            }
        })
        return view
    }
}
