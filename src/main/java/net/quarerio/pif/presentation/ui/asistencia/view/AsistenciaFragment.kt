/*
 * Shows the details screen for one assistance plan: a sideways carousel of seven plan entries
 * above a stack of eleven detail panels, with at most one panel visible. setUp binds the
 * RecyclerView and builds the adapter over listAsistencias, then calls init. init fills that same
 * list, refreshes the adapter and reads the navigation argument's nombre to choose the title,
 * poster, carousel position and panel. Each show method sets the visibility of all eleven panels,
 * making only its own panel VISIBLE. Because the adapter holds the list object itself, init
 * changes the list in place and then notifies the adapter.
 */
package net.quarerio.pif.presentation.ui.asistencia.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.presentation.ui.asistencia.view.adapter.AsistenciasHorizontalAdapter
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.utils.LoadingDialog

/**
 * Screen for a single plan. The plan is chosen by name through the navigation arguments, not by
 * index, and init turns the name into an index.
 */
class AsistenciaFragment : BaseFragment() {

    /**
     * Backing list for the carousel. It is handed to the adapter in setUp, and being a val it
     * stays the same object, so init's clear and add calls reach the adapter once
     * notifyDataSetChanged runs.
     */
    private val listAsistencias: ArrayList<Asistencia> = ArrayList()
    /**
     * Assigned in setUp and stays null until then. The safe calls in init skip scrolling and
     * layout manager work while it is null.
     */
    var recyclerAsistencias: RecyclerView? = null
    /**
     * Created in setUp over listAsistencias. init also calls setPositionAdjust on it, with the
     * same index it scrolls the carousel to.
     */
    var adapterPlanes: AsistenciasHorizontalAdapter? = null
    var dialog: LoadingDialog? = null


    /**
     * attachToRoot is false because the fragment framework attaches the returned view itself.
     * Passing container still lets the layout's root use its layout params.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_asistencia,
            container,
            false
        )
    }

    /**
     * Wires the carousel and then starts init. Only the adapter is created here; the list it shows
     * is still empty until init fills it.
     */
    override fun setUp(view: View?) {

        recyclerAsistencias = view?.findViewById<View>(R.id.listViewAsistencias) as RecyclerView
        // A horizontal LinearLayoutManager makes the carousel scroll sideways. The
        // scrollToPosition indexes used in init count items along that row.
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.HORIZONTAL
        recyclerAsistencias?.layoutManager = manager
        // The adapter receives this fragment, the context and the shared list. Replacing
        // listAsistencias with a new list later would cut the adapter off from init's updates.
        adapterPlanes = AsistenciasHorizontalAdapter(this, requireContext(), listAsistencias)
        recyclerAsistencias?.adapter = adapterPlanes
        // init runs after the adapter is set, so its notifyDataSetChanged reaches a real adapter.
        // It also calls requireView, which throws unless the fragment's view already exists.
        init()
    }


    /**
     * Fills the carousel and then sets up the screen for the plan named in the arguments. With no
     * arguments, only the list and the close button are set up, and every panel keeps the
     * visibility the layout gives it.
     */
    override fun init() {
        // Injection goes through the activity's component. The safe call skips injection when
        // activityComponent is null.
        activityComponent?.inject(this)

        // The close icon pops this screen off the navigation back stack.
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            findNavController().navigateUp()
        }

        // The order of these adds fixes each plan's index, and the when block below relies on
        // those indexes: Dental 0, Salud 1, Automovilística 2, Hogar 3, Jurídica 4, Privilegios 5,
        // Garantía 6. Reordering, inserting or removing an entry means changing every matching
        // scrollToPosition and setPositionAdjust value. The list is emptied first, then appended to.
        listAsistencias.clear()
        // Each entry pairs a carousel drawable with a display name. The seven names are spelled
        // exactly like seven of the when labels below, so a name change must be made in both
        // places.
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_dental, "Membresía Dental Especializada"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_salud, "Plan Salud"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_automovilistica, "Asistencia Automovilística"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_hogar, "Asistencia en el Hogar"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_juridica, "Asesoría Jurídica Telefónica"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_privilegios, "Privilegios PIF"
            )
        )
        listAsistencias.add(
            Asistencia(
                R.drawable.membresia_garantia, "+Garantía PIF"
            )
        )

        // Tells the adapter the whole data set changed, so every visible item is rebound to the
        // refilled list. Nothing happens if adapterPlanes is still null.
        adapterPlanes?.notifyDataSetChanged()

        if (arguments != null) {
            // AsistenciaFragmentArgs is the Safe Args class generated from the navigation graph.
            // The bundle must carry the asistencia argument for fromBundle to build it.
            val args: AsistenciaFragmentArgs = AsistenciaFragmentArgs.fromBundle(requireArguments())
            // Matching is on the exact string, including case and accents, so any other spelling
            // falls to else. The seven carousel plans also scroll the carousel, adjust the
            // adapter, set a poster and set the title. Ambulancia and Segunda Opinión Médica set
            // only the title and panel. Seguro de Vida sets only the panel.
            when (args.asistencia.nombre) {
                "Ambulancia" -> {
                    // Ambulancia has no entry in listAsistencias, so the carousel is neither
                    // scrolled nor adjusted.
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencias_title_ambulancia)
                    showAmbulancia()
                }
                "Privilegios PIF" -> {
                    // postDelayed queues the scroll on the RecyclerView's handler about 500 ms
                    // later, after layout has had time to run. Index 5 is the sixth entry added
                    // above, Privilegios PIF.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(5)}, 500)
                    // The adapter receives the same index as the scroll, so the two numbers must
                    // change together if the list order changes.
                    adapterPlanes?.setPositionAdjust(5)
                    // imagePlan is the large poster above the panels. Each plan branch swaps in
                    // its own drawable.
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_privilegios_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencias_title_privilegios_pif)
                    showPrivilegiosPif()
                }
                "Asistencia Automovilística" -> {
                    // Asistencia Automovilística is the third entry added above, so its index is
                    // 2.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(2)}, 500)
                    adapterPlanes?.setPositionAdjust(2)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_auto_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencia_automovilistica)
                    showAsistenciaAutomovilistica()
                }
                "Membresía Dental Especializada" -> {
                    // Dental is index 0, the first item, where the carousel already starts. Its
                    // scroll waits 1000 ms instead of the 500 ms the other branches use.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(0)}, 1000)
                    adapterPlanes?.setPositionAdjust(0)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_membresia_dental_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_cuidatu_sonrisa)
                    showDental()
                }
                "Plan Salud" -> {
                    // Plan Salud is the second entry added above, so its index is 1.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(1)}, 500)
                    adapterPlanes?.setPositionAdjust(1)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_salud_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_plan_salud)
                    showPlanSalud()
                }
                "Asistencia en el Hogar" -> {
                    // Asistencia en el Hogar is the fourth entry added above, so its index is 3.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(3)}, 500)
                    adapterPlanes?.setPositionAdjust(3)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_hogar_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencia_hogar)
                    showsistenciaHogar()
                }
                "Segunda Opinión Médica" -> {
                    // Like Ambulancia, this plan has no carousel entry, so only the title and
                    // panel change.
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencias_title_segunda_opinion)
                    showSegundaOpinionMedica()
                }
                "Asesoría Jurídica Telefónica" -> {
                    // Asesoría Jurídica Telefónica is the fifth entry added above, so its index is
                    // 4.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(4)}, 500)
                    adapterPlanes?.setPositionAdjust(4)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_juridico_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asesoria_juridica)
                    showAsesoriaJuridica()
                }
                "Seguro de Vida" -> {
                    // No title is set here, so txtAsistenciaTitle keeps the text the layout gives
                    // it. The carousel position and poster are also left as they are.
                    showSeguroVida()
                }

                "+Garantía PIF" -> {
                    // +Garantía PIF is the seventh and last entry added above, so its index is 6,
                    // the highest valid position.
                    recyclerAsistencias?.postDelayed({recyclerAsistencias?.scrollToPosition(6)}, 500)
                    adapterPlanes?.setPositionAdjust(6)
                    val poster = requireView().findViewById<ImageView>(R.id.imagePlan)
                    poster?.setImageResource(R.drawable.poster_mas_five)
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  getString(R.string.pif_asistencias_title_garantia_pif)
                    showGarantiaPif()
                }
                else -> {
                    // Any name not listed above shows the generic panel. The title is blanked
                    // rather than left with the layout's text.
                    showDefault()
                    requireView().findViewById<TextView>(R.id.txtAsistenciaTitle)?.text  =  ""
                }
            }
        }
    }

    /**
     * Every show method repeats the same eleven lookups and changes only which one is VISIBLE. A
     * new panel needs a line in all of them, or it keeps whatever visibility it last had. The type
     * argument of each lookup follows the panel's root view: four are ConstraintLayout and seven
     * are LinearLayout, and these must match the layout.
     */
    fun showDental(){
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Plan Salud branch. It shows layoutPlanSalud and sets the other ten panels
     * to GONE.
     */
    fun showPlanSalud() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Asistencia Automovilística branch. Its panel is a LinearLayout, unlike
     * Dental and Salud.
     */
    fun showAsistenciaAutomovilistica() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Asistencia en el Hogar branch. It shows layoutAsistenciaHogar and sets the
     * other ten panels to GONE.
     */
    fun showsistenciaHogar() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Privilegios PIF branch. It shows layoutPrivilegiosPif and sets the other
     * ten panels to GONE.
     */
    fun showPrivilegiosPif() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Asesoría Jurídica Telefónica branch. It shows layoutAsesoriaJuridica and
     * sets the other ten panels to GONE.
     */
    fun showAsesoriaJuridica() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the +Garantía PIF branch. Its panel is the fourth and last ConstraintLayout
     * among the eleven.
     */
    fun showGarantiaPif() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Seguro de Vida branch. That branch sets no title or poster, so this panel
     * shows under the layout's own title.
     */
    fun showSeguroVida() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Ambulancia branch. That branch sets the title but does not scroll the
     * carousel.
     */
    fun showAmbulancia() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the Segunda Opinión Médica branch. Like Ambulancia, that branch sets the title
     * but does not scroll the carousel.
     */
    fun showSegundaOpinionMedica() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.GONE
    }

    /**
     * Reached from the else branch for any unmatched name. It is also the only method that shows
     * layoutDefault; the other ten show methods hide it.
     */
    fun showDefault() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDental)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutPlanSalud)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsistenciaAutomovilistica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutAsistenciaHogar)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutPrivilegiosPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAsesoriaJuridica)?.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layoutGarantiaPif)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSeguroVida)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutAmbulancia)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutSegundaOpinionMedica)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutDefault)?.visibility = View.VISIBLE
    }
}
