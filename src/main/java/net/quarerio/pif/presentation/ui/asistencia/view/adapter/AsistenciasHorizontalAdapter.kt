/*
 * Shows a horizontal strip of assistance items as images and keeps one of them marked as selected.
 * Tapping an item updates the host fragment's header image and title, then calls the fragment
 * method for that item. The selection lives in rowIndex. It is set either by setPositionAdjust or
 * by a tap, and each change is followed by notifyDataSetChanged, so every visible row is rebound.
 * When rebound, the row whose position equals rowIndex shows its bordered card and every other row
 * shows the plain image. Taps reach into the fragment's view with view!!, so the fragment's view
 * must exist whenever an item is tapped.
 */
package net.quarerio.pif.presentation.ui.asistencia.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.presentation.ui.asistencia.view.AsistenciaFragment

/**
 * Holds the item list, the context and the host fragment in lateinit fields. The only constructor
 * fills all three, so they are set before any adapter callback runs.
 */
class AsistenciasHorizontalAdapter :
    RecyclerView.Adapter<AsistenciasHorizontalAdapter.AsistenciasViewHolder> {

    /**
     * Used to resolve the stroke colours in onBindViewHolder and the title strings in the tap
     * handlers.
     */
    lateinit var ctx: Context
    /**
     * The adapter keeps the list reference it is given and reads it by position on every bind and
     * tap. Items the caller adds or removes appear only after a notify call, and getItemCount
     * reports its current size.
     */
    lateinit var listAsistencias: ArrayList<Asistencia>
    /**
     * Position of the highlighted row. The start value of -1 matches no adapter position
     * (positions start at 0), so no row is highlighted until a selection is made.
     */
    var rowIndex = -1;
    /**
     * Host whose view is searched for imagePlan and txtAsistenciaTitle, and whose show methods
     * each tap handler calls.
     */
    lateinit var fragment: AsistenciaFragment

    constructor(fragment: AsistenciaFragment, ctx: Context, listAsistencias: ArrayList<Asistencia>) {
        this.ctx = ctx
        this.listAsistencias = listAsistencias
        this.fragment = fragment
    }


    override fun getItemCount(): Int {
        return listAsistencias.size
    }

    /**
     * Moves the highlight from outside the adapter without a tap. It only changes the highlight:
     * the fragment's header and show methods are not touched. For example, setPositionAdjust(2)
     * borders the third item. A value with no matching position, such as -1, leaves every row
     * unbordered.
     */
    public fun setPositionAdjust(position: Int) {
        this.rowIndex = position
        notifyDataSetChanged()
    }

    /**
     * Inflating with a null root and attachToRoot false returns the item layout's root view
     * detached. It is not given LayoutParams from the RecyclerView parent, so the layout manager
     * supplies its own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AsistenciasViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_asistencias,
            null,
            false
        )
        return AsistenciasViewHolder(view)
    }


    /**
     * Binds both image views to the same drawable and installs a click listener on each. It then
     * picks which of the two views is visible by comparing the bound position with rowIndex.
     */
    override fun onBindViewHolder(holder: AsistenciasViewHolder, position: Int) {
        // imgAsistencia is used as a drawable resource id, and the same id goes to both the card
        // image and the borderless image.
        holder.asistencia.setImageResource(listAsistencias.get(position).imgAsistencia)
        holder.imgPlanWithoutBorder.setImageResource(listAsistencias.get(position).imgAsistencia)
        // The listener captures the position of this bind. Every tap calls notifyDataSetChanged,
        // which rebinds the visible rows and replaces their listeners with ones holding fresh
        // positions.
        holder.asistencia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // rowIndex must be updated before notifyDataSetChanged, so that the rebind that
                // follows draws the newly tapped row as selected.
                rowIndex = position
                notifyDataSetChanged()

                // Branches on the item's nombre by exact string equality, so case and accents must
                // match. Any other name, including one with an extra space, falls through to the
                // else branch.
                when (listAsistencias.get(position).nombre) {
                    "Asistencia en el Hogar" -> {
                        // view!! throws if the fragment has no view at tap time. The safe call on
                        // the result skips the update when the id is not found in that view.
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_hogar_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencia_hogar
                            )
                        )
                        // Runs after the header image and title are set, so the fragment method is
                        // entered with the header already showing this item.
                        fragment.showsistenciaHogar()
                    }
                    "Asistencia Automovilística" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_auto_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencia_automovilistica
                            )
                        )

                        fragment.showAsistenciaAutomovilistica()
                    }
                    "Membresía Dental Especializada" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_membresia_dental_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_cuidatu_sonrisa
                            )
                        )

                        fragment.showDental()
                    }
                    "+Garantía PIF" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_mas_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_garantia_pif
                            )
                        )
                        fragment.showGarantiaPif()
                    }
                    "Ambulancia" -> {
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_ambulancia
                            )
                        )
                        fragment.showAmbulancia()
                    }
                    "Seguro de Vida" -> {
                        fragment.showSeguroVida()
                    }
                    "Privilegios PIF" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_privilegios_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_privilegios_pif
                            )
                        )
                        fragment.showPrivilegiosPif()
                    }
                    "Asesoría Jurídica Telefónica" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_juridico_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asesoria_juridica
                            )
                        )
                        fragment.showAsesoriaJuridica()
                    }
                    "Plan Salud" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_salud_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_plan_salud
                            )
                        )
                        fragment.showPlanSalud()
                    }
                    "Segunda Opinión Médica" -> {
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_segunda_opinion
                            )
                        )
                        fragment.showSegundaOpinionMedica()
                    }
                    else -> {
                        fragment.showDefault()
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                           ""
                        )
                    }
                }

            }
        })

        // Runs the same name-based branches as the listener on asistencia, so tapping either image
        // has the same effect. A change to one branch has to be made in both listeners to keep
        // them in step.
        holder.imgPlanWithoutBorder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                rowIndex = position
                notifyDataSetChanged()
                // Same exact-string dispatch as above, entered after the highlight has moved to
                // this row.
                when (listAsistencias.get(position).nombre) {
                    "Asistencia en el Hogar" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_hogar_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencia_hogar
                            )
                        )
                        fragment.showsistenciaHogar()
                    }
                    "Asistencia Automovilística" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_auto_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencia_automovilistica
                            )
                        )

                        fragment.showAsistenciaAutomovilistica()
                    }
                    "Membresía Dental Especializada" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_membresia_dental_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_cuidatu_sonrisa
                            )
                        )

                        fragment.showDental()
                    }
                    "+Garantía PIF" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_mas_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_garantia_pif
                            )
                        )
                        fragment.showGarantiaPif()
                    }
                    "Ambulancia" -> {
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_ambulancia
                            )
                        )
                        fragment.showAmbulancia()
                    }
                    "Seguro de Vida" -> {
                        fragment.showSeguroVida()
                    }
                    "Privilegios PIF" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_privilegios_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_privilegios_pif
                            )
                        )
                        fragment.showPrivilegiosPif()
                    }
                    "Asesoría Jurídica Telefónica" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_juridico_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asesoria_juridica
                            )
                        )
                        fragment.showAsesoriaJuridica()
                    }
                    "Plan Salud" -> {
                        val imagePlan =
                            fragment.view!!.findViewById<ImageView>(R.id.imagePlan)
                        imagePlan?.setImageResource(R.drawable.poster_salud_five)

                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_plan_salud
                            )
                        )
                        fragment.showPlanSalud()
                    }
                    "Segunda Opinión Médica" -> {
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ctx.getString(
                                R.string.pif_asistencias_title_segunda_opinion
                            )
                        )
                        fragment.showSegundaOpinionMedica()
                    }
                    else -> {
                        fragment.showDefault()
                        val txtAsistenciaTitle =
                            fragment.view!!.findViewById<TextView>(R.id.txtAsistenciaTitle)
                        txtAsistenciaTitle?.setText(
                            ""
                        )
                    }
                }
            }
        })
        // Applies the selection. For example, with rowIndex 1 and three items, row 1 shows
        // cardPlan with a 3-pixel liverpool-coloured stroke and hides the borderless image. Rows 0
        // and 2 hide the card and show imgPlanWithoutBorder. The else branch is needed because
        // holders are recycled and may arrive still showing the selected state.
        if (rowIndex == position) {
            holder.cardPlan.visibility = View.VISIBLE
            holder.imgPlanWithoutBorder.visibility = View.GONE
            holder.cardPlan.strokeColor = ContextCompat.getColor(ctx, R.color.liverpool)
            // MaterialCardView takes the stroke width in pixels, so the border's on-screen
            // thickness varies with screen density.
            holder.cardPlan.strokeWidth = 3;
        } else {
            holder.cardPlan.visibility = View.GONE
            holder.imgPlanWithoutBorder.visibility = View.VISIBLE
            // Only the stroke colour is reset here, not the width, so a recycled card keeps its
            // last width while hidden. That width is set to 3 again whenever the row becomes
            // selected.
            holder.cardPlan.strokeColor = ContextCompat.getColor(ctx, R.color.white)
        }
    }

    /**
     * Caches the three views of one item so binding does not repeat findViewById. asistencia holds
     * the view with id imgPlan, while cardPlan and imgPlanWithoutBorder are the two views toggled
     * to show selection.
     */
    class AsistenciasViewHolder : RecyclerView.ViewHolder {
        var asistencia: ImageView
        var imgPlanWithoutBorder: ImageView
        var cardPlan: MaterialCardView


        constructor(itemView: View) : super(itemView) {
            // These lookups expect item_asistencias to contain all three ids. The properties are
            // declared non-null, so a missing id would surface as an error at construction.
            asistencia = itemView.findViewById(R.id.imgPlan)
            cardPlan = itemView.findViewById(R.id.cardPlan)
            imgPlanWithoutBorder = itemView.findViewById(R.id.imgPlanWithoutBorder)
        }


    }


}
