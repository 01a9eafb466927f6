/*
 * Shows the programs a card is eligible for, plus a fixed grid of assistance items, and reports
 * each outcome to analytics. setUp resolves the root view, getElements binds both adapters to
 * their backing lists, and init injects dependencies, stores the card argument in Preferences
 * under "card" and fills the assistance grid. Each onStart shows the loading dialog and asks
 * presenterTarjeta for card info with that stored value; only a successful, non-null reply records
 * terminacion, rango and limite and chains into getProgramas. onStart relies on the presenters
 * injected in init, so setUp has to run before it.
 */
package net.quarerio.pif.presentation.ui.programaElegible.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.domain.entities.asistencias.Asistencia
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.presentation.di.component.ActivityComponent
import net.quarerio.pif.presentation.ui.asistencia.view.adapter.AsistenciasAdapter
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract
import net.quarerio.pif.presentation.ui.programaElegible.view.adapter.PlanesAdapter
import net.quarerio.pif.presentation.utils.ExpandableHeightGridView
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.NonScrollListView
import net.quarerio.pif.presentation.utils.Preferences
import util.logging.Logger

class ProgramaElegibleFragment : BaseFragment(),
    ProgramaElegibleContract.IView {

    var adapterAsistencias: AsistenciasAdapter? = null
    var recyclerPlanes: NonScrollListView? = null
    var gridView: ExpandableHeightGridView? = null
    var adapterPlanes: PlanesAdapter? = null
    var dialog: LoadingDialog? = null
    /**
     * Backing list handed to PlanesAdapter in getElements; getProgramas refills the adapter's list
     * from presenter data.
     */
    var listPlanes: ArrayList<ProgramaElegible> = ArrayList(0)
    /**
     * Backing list handed to AsistenciasAdapter; getAsistencias fills the adapter's list with
     * seven fixed entries.
     */
    var listAsistencia: ArrayList<Asistencia> = ArrayList(0)
    /**
     * Card details copied from the getInfoTarjeta reply and reused as fields in every analytics
     * event this fragment sends.
     */
    var terminacion = ""
    var rango = ""
    var limite =""
    /**
     * Set on the first onStart so that later onStart calls do not register a second back-press
     * callback.
     */
    private var backCallbackAdded = false

    /**
     * Used only for the card-info request; presenter below handles the program list and is the one
     * attached in init.
     */
    @Inject
    lateinit var presenterTarjeta: ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>
    @Inject
    lateinit var presenter: ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>

    override fun setUp(view: View?) {
        dialog = LoadingDialog(activity, requireContext())
        // When no view is passed, the fragment's own root view is used, so getElements and init
        // always run against an inflated layout.
        view?.let {
            getElements(it)
            init()
        } ?: run {
            requireView().let {
                getElements(it)
                init()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pif_planes, container, false)
    }

    override fun init() {
        val activityComponent: ActivityComponent? = activityComponent
        activityComponent?.inject(this)
        presenter.onAttach(this)
        // Without arguments nothing is saved, and later loads of "card" return whatever was stored
        // before.
        if(arguments!=null){
            // The encrypted card is not written to the log
            Logger.log("tarjeta ${if (arguments?.getString("tarjetaEncriptada") != null) "recibida" else "null"}")
            // The string template turns a missing argument into the text "null", so that is what
            // gets saved under "card" in that case.
            Preferences.saveData(requireContext(),"${arguments?.getString("tarjetaEncriptada")}","card")
        }
        requireView().findViewById<ImageView>(R.id.btnCloseP).setOnClickListener {
            pifProcessDidCancel()
        }
        requireView().findViewById<TextView>(R.id.optionCredito).setOnClickListener {
            pifPresentMiCredito()
        }
        getAsistencias()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the fragment becomes visible; the callback is bound to this
        // fragment's lifecycle, and back presses go to pifProcessDidCancel instead of the default
        // handling.
        if (!backCallbackAdded) {
            backCallbackAdded = true
            requireActivity().onBackPressedDispatcher.addCallback(this){
                pifProcessDidCancel()
            }.isEnabled
        }
        try{
            dialog?.loading()
            // The callback can arrive after the view is gone, so it checks view first, because
            // requireView would throw at that point.
            presenterTarjeta.getInfoTarjeta("${Preferences.loadData(requireContext(),"card")}"){ success: Boolean, data: InfoTarjeta?, _: String, status: String, codStatus: String, sistemaStatus: String ->
                if (view == null) {
                    dialog?.dismiss()
                    return@getInfoTarjeta
                }
                if(success){
                    // getProgramas is only reached when success comes with non-null data, and
                    // getProgramas is where the dialog gets dismissed.
                    data?.let {
                           terminacion = it.strTerminacionTarjeta
                           rango = it.strRango
                           limite = it.strLimiteCredito
                        getProgramas()
                      }
                }else{
                    dialog?.dismiss()
                    requireView().findViewById<LinearLayout>(R.id.lyError).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.lyProgramas).visibility = View.GONE
                    // On this path terminacion, rango and limite still hold their initial or
                    // previously stored values.
                    logEventErrorToAnalitics(Analitic("PIF ofrecidos","getInfoTarjeta","",terminacion,rango,limite,status,codStatus,sistemaStatus))
                }
            }
        }catch (e:Exception){
            dialog?.dismiss()
            Logger.log("exception $e ")
        }
    }

    private fun getProgramas() {
        presenter.getProgramaElegible("${Preferences.loadData(requireContext(),"card")}"){  success: Boolean, data: List<ProgramaElegible>?, _: String, status: String, codStatus: String, sistemaStatus: String ->
            if (view == null) {
                dialog?.dismiss()
                return@getProgramaElegible
            }
            if (success){
                requireView().findViewById<LinearLayout>(R.id.lyError).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lyProgramas).visibility = View.VISIBLE
                // "$planes" renders the list through toString, so two plans A and B become "[A,
                // B]" and a null reply becomes "null".
                val planes = data?.map { it.plan }
                val bundle = Bundle()
                bundle.putString("screenName","PIF ofrecidos")
                bundle.putString("step","$planes")
                bundle.putString("ult4Dig",terminacion)
                bundle.putString("rango_edad_pif",rango)
                bundle.putString("valorLineaCredito",limite)
                logEventToAnalytics("PIF_ofrecidos",bundle)
                // Entries equal to those in listPlanes are removed from the adapter's list before
                // the new data is appended and the adapter is notified.
                adapterPlanes?.listaPlanes?.removeAll(listPlanes)
                data?.let { adapterPlanes?.listaPlanes?.addAll(it) }
                adapterPlanes?.notifyDataSetChanged()
                dialog?.dismiss()

                // With exactly one program, for example plan X, both headings name X. Zero
                // programs, several programs or a null list all get the generic texts.
                if (data != null && data.size==1) {
                    requireView().findViewById<TextView>(R.id.tvTuPrograma).text =
                        " Tu programa ${data[0].plan} cuenta con la siguiente suma asegurada: "
                } else {
                    requireView().findViewById<TextView>(R.id.tvTuPrograma).text =
                        "Tú decides la suma asegurada para tu familia, selecciona el programa que mejor se adapte a tus necesidades:"
                }

                if (data != null && data.size==1) {
                    requireView().findViewById<TextView>(R.id.txtTuprograma).text =
                        "Tu programa ${data[0].plan} incluye las siguientes asistencias: "
                } else {
                    requireView().findViewById<TextView>(R.id.txtTuprograma).text =
                        "Conoce todas las asistencia de PIF"
                }

            }else{
                // Card details and the three status values from the reply go into the error event
                // before the error layout replaces the program list.
                val analitic = Analitic("PIF ofrecidos","programasElegibles","",terminacion,rango,limite,status,codStatus,sistemaStatus)
                logEventErrorToAnalitics(analitic)
                requireView().findViewById<LinearLayout>(R.id.lyError).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lyProgramas).visibility = View.GONE
                dialog?.dismiss()
            }
        }
    }

    /**
     * The adapter's list is emptied of listAsistencia's entries before the seven fixed items are
     * added, so a repeat call does not duplicate them.
     */
    private fun getAsistencias() {
        adapterAsistencias?.listAsistencia?.removeAll(listAsistencia)
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_dental, "Membresía Dental Especializada"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_salud, "Plan Salud"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_automovilistica, "Asistencia Automovilística"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_hogar, "Asistencia en el Hogar"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_juridica, "Asesoría Jurídica Telefónica"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_privilegios, "Privilegios PIF"))
        adapterAsistencias?.listAsistencia?.add(Asistencia(R.drawable.membresia_garantia, "+Garantía PIF"))
    }

    private fun getElements(view: View) {
        // The cast throws if the layout's view under this id is not a NonScrollListView.
        recyclerPlanes = view.findViewById<View>(R.id.listViewPlanes) as NonScrollListView
        recyclerPlanes?.layoutManager = LinearLayoutManager(context)
        adapterPlanes = PlanesAdapter(listPlanes,requireContext(),requireActivity(),this@ProgramaElegibleFragment)
        recyclerPlanes?.adapter = adapterPlanes
        gridView = view.findViewById<View>(R.id.gridAsistencias) as ExpandableHeightGridView
        gridView?.isExpanded = true
        adapterAsistencias = AsistenciasAdapter(requireContext(), listAsistencia)
        gridView?.adapter = adapterAsistencias
        // The grid only displays items. Being disabled, it does not respond to taps.
        gridView?.isEnabled = false
    }
}
