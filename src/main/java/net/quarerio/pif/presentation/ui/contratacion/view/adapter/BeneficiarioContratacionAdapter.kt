/*
 * Shows a list of Beneficiario entries as rows, one row per element of listaBeneficiario, each
 * with a numbered title, name, relationship and percentage text. The row count and the bound
 * values are read from listaBeneficiario each time, so changes to the list appear only when
 * RecyclerView asks again. Each view holder looks up its four TextViews once, when it is created,
 * so binding only sets their text.
 */
package net.quarerio.pif.presentation.ui.contratacion.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario

class BeneficiarioContratacionAdapter(
    var listaBeneficiario: ArrayList<Beneficiario>
) :
    RecyclerView.Adapter<BeneficiarioContratacionAdapter.BeneficiarioContratacionViewHolder>() {


    class BeneficiarioContratacionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var txtnombreBeneficiarioTitle: TextView =
            itemView.findViewById(R.id.nombreBeneficiarioTitle)
        var txtNombre: TextView = itemView.findViewById(R.id.nombreBeneficiario)
        var txtParentesco: TextView = itemView.findViewById(R.id.parentesco)
        var txtPorcentaje: TextView = itemView.findViewById(R.id.porcentajeDesignado)
    }

    override fun getItemCount(): Int {
        return listaBeneficiario.size
    }

    override fun onBindViewHolder(holder: BeneficiarioContratacionViewHolder, position: Int) {
        // position is zero-based, so the label adds one: the row at position 2 is titled with the
        // number 3.
        holder.txtnombreBeneficiarioTitle.text = "Nombre beneficiario ${(position + 1)}:"
        holder.txtNombre.text = listaBeneficiario[position].nombre
        holder.txtPorcentaje.text = listaBeneficiario[position].porcentajeDesc
        holder.txtParentesco.text = listaBeneficiario[position].parentesco

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeneficiarioContratacionViewHolder {

        // A new holder is built only when RecyclerView has none to reuse, and onBindViewHolder
        // fills it afterwards.
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_beneficiarios_contratacion, null, false)
        return BeneficiarioContratacionViewHolder(itemView)
    }


}
