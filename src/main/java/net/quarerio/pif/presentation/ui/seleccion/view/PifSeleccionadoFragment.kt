/*
 * Collects the beneficiaries for a selected plan through one form. It checks each field as it is
 * typed, keeps percentage totals, looks up colonias by postal code, and switches the save and
 * finish buttons between enabled and disabled twins. setUp injects and attaches the presenter,
 * wires views, adapters and listeners, and then calls init, which loads the relationship catalog
 * and the card data asynchronously. Every field's TextWatcher calls showButton, and saving builds
 * a Beneficiario that llenarListaFinal appends or puts in place at position. llenarListaView then
 * renumbers the list, recomputes the totals and clears the form. Many methods read and reset the
 * shared fields colonia, parentesco, position, isEditable and sumaPorcentaje, so the order of
 * calls matters.
 */
package net.quarerio.pif.presentation.ui.seleccion.view

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

import javax.inject.Inject

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.beneficiario.ListColoniaBeneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract
import net.quarerio.pif.presentation.ui.seleccion.view.adapter.BeneficiarioAdapter
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.NonScrollListView
import net.quarerio.pif.presentation.utils.Preferences

import util.logging.Logger2

/**
 * Acts as the view for PifSeleccionContract and also calls the ProgramaElegible presenter for card
 * data. All UI access goes through requireView(), so every method here must run only while the
 * fragment has a view.
 */
class PifSeleccionadoFragment : BaseFragment(), PifSeleccionContract.IView {

    /**
     * Serves the relationship catalog and the colonia lookups. setUp calls onAttach on it before
     * init makes any request.
     */
    @Inject
    lateinit var presenter: PifSeleccionContract.IPresenter<PifSeleccionContract.IView>

    /**
     * Used only in init, to fetch the card shown in the header and the values reported with
     * analytics events.
     */
    @Inject
    lateinit var presenterTarjeta: ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>

    /**
     * Raw catalog entries from init's callback. The relationship dropdown is rebuilt from their
     * names each time llenarListaParentesco or llenarListaParentescoEditar runs, so an empty list
     * here gives a dropdown with no catalog names.
     */
    var listaParentescoApi = ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>()
    /**
     * Backing list of the relationship dropdown. It is mutated in place, so each adapter built
     * over it sees later changes once notified.
     */
    var listaParentesco = ArrayList<String>()
    /**
     * Backing list of the colonia dropdown. It is emptied and refilled by the postal code lookup,
     * the default address, the edit path and the clearing methods.
     */
    var listaColonias = ArrayList<String>()
    /**
     * Saved beneficiaries. BeneficiarioAdapter is built over this same list instance, so changes
     * appear only after notifyDataSetChanged in notifyChange. The save, edit and percentage logic
     * index into it with position.
     */
    var listaBeneficiarios = ArrayList<Beneficiario>(0)
    var recyclerBeneficiarios: NonScrollListView? = null
    var adapterBeneficiarios: BeneficiarioAdapter? = null
    var adapterColonia: ArrayAdapter<String>? = null
    var adapterParentesco: ArrayAdapter<String>? = null
    /**
     * Card holding the add-another-beneficiary prompt. validarVistaSumaBeneficario shows it or
     * hides it from the list size and the percentage total.
     */
    var viewAgregarNBeneficiario: MaterialCardView? = null
    /**
     * Current relationship choice. "Parentesco*" is the prompt value that
     * llenarListaParentescoTemp restores and that showButton rejects when it appears in the
     * dropdown text.
     */
    var parentesco: String = "Parentesco*"
    /**
     * Current colonia choice, copied into the saved beneficiary and into the composed address.
     * notifyChange resets it to an empty string after every save.
     */
    var colonia: String = ""
    var calendario: Calendar = Calendar.getInstance()
    var nombreSis: String = ""
    /**
     * When true, the next save replaces listaBeneficiarios[position] instead of appending.
     * validarSumaBeneficario also leaves that entry out of the running total. llenarListaFinal
     * clears it.
     */
    var isEditable = false
    /**
     * Index of the entry being edited. It is used by llenarListaFinal, validarSumaBeneficario,
     * llenarListaColoniasEditar and the save handler, all against lists kept parallel by index.
     */
    var position: Int = 0
    var temp = false
    /**
     * Result of the last percentage check in validarSumaBeneficario. It starts false, so the save
     * button stays disabled until a percentage passes that check. Local variables with the same
     * name in notifyChange and the validation methods shadow it, so only this.sumaPorcentaje
     * writes reach it.
     */
    var sumaPorcentaje = false
    /**
     * Last card data received in init. It keeps the default instance if the service answers with
     * no card.
     */
    var infoTarjeta: InfoTarjeta = InfoTarjeta()
    /**
     * Gate checked by llenarListaColoniasCpApi before it calls the colonia service. It starts
     * true.
     */
    var revalidateCp = true
    /**
     * When true, the next save overwrites the saved colonia options at position instead of
     * appending a new snapshot. The save handler clears it.
     */
    var isEditableColoniaBeneficiario = false
    /**
     * Colonia option snapshots, one per save, kept by index alongside listaBeneficiarios.
     * llenarListaColoniasEditar reads the snapshot at position to rebuild the dropdown without a
     * new lookup.
     */
    var listaColoniasBeneficiario = ArrayList<ListColoniaBeneficiario>()

    /**
     * Analytics values: card ending, age range and credit limit come from the card response, and
     * plan comes from the navigation arguments. They stay empty until those arrive, so an event
     * logged earlier carries empty strings.
     */
    var terminacion = ""
    var rango = ""
    var limite = ""
    var plan = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pif_seleccionado, container, false)
    }

    /**
     * Order matters here: injection must come before onAttach and before any presenter call.
     * Listeners and adapters must exist before init's callbacks touch the dropdowns. init runs
     * last for that reason.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "InflateParams")
    override fun setUp(view: View?) {
        activityComponent?.inject(this)
        presenter.onAttach(this)
        getElements(view ?: requireView())
        // The card image stays hidden until Glide reports success or failure in showTarjeta.
        requireView().findViewById<ImageView>(R.id.imgTarjeta).visibility = View.GONE
        // The beneficiary list is a NonScrollListView given a LinearLayoutManager and the adapter
        // below.
        recyclerBeneficiarios = view!!.findViewById(R.id.listViewBeneficiarios)
        recyclerBeneficiarios?.layoutManager = LinearLayoutManager(context)
        // The adapter gets the shared list, the form fields and this fragment. parentesco and
        // colonia are passed as their values at this moment, "Parentesco*" and an empty string,
        // not as live references.
        adapterBeneficiarios = BeneficiarioAdapter(
            listaBeneficiarios,
            context,
            view,
            parentesco,
            colonia,
            requireView().findViewById(R.id.edtNombre),
            requireView().findViewById(R.id.edtPaterno),
            requireView().findViewById(R.id.edtMaterno),
            requireView().findViewById(R.id.edtCorreo),
            requireView().findViewById(R.id.edtTelefono),
            requireView().findViewById(R.id.edtFecha),
            requireView().findViewById(R.id.edtPorcentaje),
            requireView().findViewById(R.id.edtCalle),
            requireView().findViewById(R.id.edtCodigo),
            requireView().findViewById(R.id.edtNumExt),
            requireView().findViewById(R.id.edtNumInt),
            requireView().findViewById(R.id.edtAlcaldia),
            requireView().findViewById(R.id.edtEntidad),
            requireView().findViewById(R.id.radioGroup),
            requireView().findViewById(R.id.checkBoxDireccion),
            requireView().findViewById(R.id.formularioDatos),
            requireView().findViewById(R.id.radioFemenino),
            requireView().findViewById(R.id.radioMasculino),
            this,
            requireView().findViewById(R.id.numBeneficiarioText),
            requireView().findViewById(R.id.txtAgregarNBeneficiario)
        )
        // Attaching the adapter renders the entries already in listaBeneficiarios. A fresh
        // instance has none.
        recyclerBeneficiarios?.adapter = adapterBeneficiarios
        // The save, checkbox and add-beneficiary handlers are wired before the dropdowns are
        // built.
        navigationController(view)
        // At this point listaParentescoApi is still empty, because init has not run. The
        // relationship dropdown starts without catalog names, and init's callback appends them to
        // the same list later.
        spinnerParentesco()
        spinnerColonia()

        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            findNavController().navigateUp()
        }

        // Logs the info event with the current plan and card values, then opens the price bottom
        // sheet.
        requireView().findViewById<TextView>(R.id.txtMasInformacion).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("screenName", "Datos beneficiario")
            bundle.putString("step", "Más información")
            bundle.putString("option", "Más información")
            bundle.putString("tipoPrograma", plan)
            bundle.putString("ult4Dig", terminacion)
            bundle.putString("rango_edad_pif", rango)
            bundle.putString("valorLineaCredito", limite)
            logEventToAnalytics("mas_informacion_PIF", bundle)
            showBeneficiariesInfo()
        }

        // The save and error modals are plain in-layout panels, so closing them only hides them.
        requireView().findViewById<ImageView>(R.id.btnCloseModal).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.modalSave).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.btnCloseErrorModal).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.modalError).visibility = View.GONE
        }
        // Starts the two network requests once every view and listener is in place.
        init()
    }

    override fun init() {
        // Without arguments, nombreSis and plan keep their empty values and the plan header is not
        // filled.
        if (arguments != null) {
            val args = PifSeleccionadoFragmentArgs.fromBundle(requireArguments())
            nombreSis = args.plan.nombre_sis
            plan = args.plan.plan
            showPif(args.plan.plan, args.plan.imagen)
        }
        // Each request has its own loading dialog. Each dialog is dismissed on both the success
        // and the failure branch of its own callback.
        val dialog = LoadingDialog(requireActivity(), requireContext())
        dialog.loading()

        // On success the catalog replaces listaParentescoApi, and its names are appended to
        // listaParentesco, the list the current dropdown adapter is built over.
        presenter.getCatalogoParentesco { success, response, message, status, codStatus, sistemaStatus ->
            if (success) {
                listaParentescoApi =
                    response as ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>

                // Names are gathered first and appended only when there is at least one, so an
                // empty catalog leaves listaParentesco as it was.
                val listaParentescoTemp = ArrayList<String>()
                for (data in listaParentescoApi) {
                    listaParentescoTemp.add(data.nombre)
                }

                dialog.dismiss()
                if (listaParentescoTemp.isNotEmpty()) {
                    listaParentesco.addAll(listaParentescoTemp)
                }
            } else {

                // The error event carries whatever card values are set at this moment. If the card
                // request has not returned yet, they are empty strings.
                logEventErrorToAnalitics(
                    Analitic(
                        "Datos beneficiario",
                        "Datos beneficiario",
                        plan,
                        terminacion,
                        rango,
                        limite,
                        status,
                        codStatus,
                        sistemaStatus
                    )
                )
                dialog.dismiss()
                Logger2.log(message)
            }
        }

        // The card request runs in parallel with the catalog request. The two callbacks can arrive
        // in either order.
        val dialog2 = LoadingDialog(requireActivity(), requireContext())
        dialog2.loading()
        // The card identifier is read from Preferences under the "card" key and passed to the
        // presenter as a string.
        presenterTarjeta.getInfoTarjeta(
            Preferences.loadData(requireContext(), "card").toString()
        ) { success, infoTarjeta, message, status, codStatus, sistemaStatus ->

            if (success) {
                dialog2.dismiss()
                // A null card leaves the previous infoTarjeta and analytics values unchanged.
                if (infoTarjeta != null) {
                    this.infoTarjeta = infoTarjeta
                    terminacion = infoTarjeta.strTerminacionTarjeta
                    rango = infoTarjeta.strRango
                    limite = infoTarjeta.strLimiteCredito
                }
                // The card color value is used as the image URL for showTarjeta. If it is missing,
                // the empty string makes showTarjeta skip the image load. The label joins
                // selection and ending with a space, for example "Oro" and "1234" give "Oro 1234",
                // and a null card gives "null null" through string templating.
                showTarjeta(infoTarjeta?.color ?: "", "${infoTarjeta?.strSeleccion} ${infoTarjeta?.strTerminacionTarjeta}")


                // Logged after the card fields are assigned, so the event carries the values just
                // received.
                val bundle = Bundle()
                bundle.putString("screenName", "Datos beneficiario")
                bundle.putString("step", "Datos Beneficiario")
                bundle.putString("tipoPrograma", plan)
                bundle.putString("ult4Dig", terminacion)
                bundle.putString("rango_edad_pif", rango)
                bundle.putString("valorLineaCredito", limite)
                logEventToAnalytics("datos_beneficiario", bundle)
            } else {

                logEventErrorToAnalitics(
                    Analitic(
                        "Datos beneficiario",
                        "Datos beneficiario",
                        plan,
                        terminacion,
                        rango,
                        limite,
                        status,
                        codStatus,
                        sistemaStatus
                    )
                )
                dialog2.dismiss()
                Logger2.log(message)
            }
        }
    }

    /*
    * METODOS RELACIONADOS CON EL SPINNER
    * */

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showBeneficiariesInfo() {
        // Builds a new bottom sheet on each tap. Its six price texts come from the plan in the
        // navigation arguments.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val bottomSheetView =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_mas_informacion, null)

        val txt1PrecioPif: TextView = bottomSheetView.findViewById(R.id.txt1PrecioPif)
        val txt2PrecioPif: TextView = bottomSheetView.findViewById(R.id.txt2PrecioPif)
        val txt3PrecioPif: TextView = bottomSheetView.findViewById(R.id.txt3PrecioPif)
        val txt4PrecioPif: TextView = bottomSheetView.findViewById(R.id.txt4PrecioPif)
        val fallecimientoPrice: TextView = bottomSheetView.findViewById(R.id.txtFallecimientoPrice)
        val txtMuertePrice: TextView = bottomSheetView.findViewById(R.id.txtMuertePrice)

        // Without arguments the six texts keep whatever the layout defines.
        if (arguments != null) {
            val args = PifSeleccionadoFragmentArgs.fromBundle(requireArguments())

            txt1PrecioPif.text = args.plan.subtitlePrecioPif1
            txt2PrecioPif.text = args.plan.subtitlePrecioPif2
            txt3PrecioPif.text = args.plan.subtitlePrecioPif3
            txt4PrecioPif.text = args.plan.subtitlePrecioPif4
            // The death and accident price texts reuse the first and second plan subtitles.
            fallecimientoPrice.text = args.plan.subtitlePrecioPif1
            txtMuertePrice.text = args.plan.subtitlePrecioPif2
        }

        dialog.setContentView(bottomSheetView)
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun spinnerColonia() {
        // Builds the colonia adapter over listaColonias. The lookup and clearing methods then
        // change that list in place and notify this adapter.
        adapterColonia = ArrayAdapter(requireContext(), R.layout.my_spinner, listaColonias)
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
            .setAdapter(adapterColonia)
        // The picked item is read from the adapter at the clicked index. It becomes colonia and
        // re-runs showButton so the save button reflects the choice.
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
            .onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
            val item = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
                .adapter.getItem(position).toString()
            colonia = item
            showButton()
        }
    }

    /**
     * Rebuilds the relationship list first. llenarListaParentesco already sets an adapter and
     * listener, and the ones set here replace them over the same list.
     */
    private fun spinnerParentesco() {

        llenarListaParentesco()
        adapterParentesco = ArrayAdapter(requireContext(), R.layout.my_spinner, listaParentesco)
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
            ?.setAdapter(adapterParentesco)
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
            .onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
            val item = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
                .adapter.getItem(position).toString()
            parentesco = item
            showButton()
        }
    }


    /*
    * METODOS RELACIONADOS CON LA COLONIA
    * */

    @SuppressLint("SetTextI18n")
    fun showTarjeta(urlImg: String, binTarjeta: String) {

        // Only a non-empty URL starts a Glide load. With an empty URL the progress bar stays
        // visible and the image stays hidden from setUp, but the card label below is still set.
        // Both callbacks hide the progress bar and show the image, and returning false lets Glide
        // place the drawable or its error result into the view.
        if (urlImg.isNotEmpty()) {
            Glide.with(requireContext())
                .load(urlImg)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ProgressBar>(R.id.progressBarTarjeta).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.imgTarjeta).visibility =
                            View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ProgressBar>(R.id.progressBarTarjeta).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.imgTarjeta).visibility =
                            View.VISIBLE
                        return false
                    }
                })
                .into(requireView().findViewById<ImageView>(R.id.imgTarjeta))
        }
        requireView().findViewById<TextView>(R.id.terminacionTarjeta).text = binTarjeta
    }

    /**
     * Sets the plan name and loads the plan image into imagePlan. On failure only the progress bar
     * is hidden, so imagePlan keeps its layout visibility. Any exception, for instance from
     * requireView with no view, is logged and not rethrown.
     */
    @SuppressLint("SetTextI18n")
    fun showPif(plan: String, imagenPif: String) {
        try {
            requireView().findViewById<TextView>(R.id.tipoPif)?.text = plan
            Glide.with(requireContext())
                .load(imagenPif)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.imagePlan).visibility =
                            View.VISIBLE
                        return false
                    }
                })
                .into(requireView().findViewById<ImageView>(R.id.imagePlan))
        } catch (e: Exception) {
            Logger2.log("message ${e.message} ")
        }
    }

    /**
     * Called by the postal code watcher when the code reaches five characters and the default
     * address box is unchecked. It runs only while revalidateCp is true. The loading dialog is
     * dismissed first in the callback, whatever the result.
     */
    fun llenarListaColoniasCpApi(cp: String) {
        if (revalidateCp) {
            val dialog = LoadingDialog(requireActivity(), requireContext())
            dialog.loading()
            presenter.getColonias(cp) { success, response, message, alcaldia, entidad, status, codStatus, sistemaStatus ->
                dialog.dismiss()
                if (success) {
                    if (response != null) {
                        // The options become the "Selecciona*" prompt followed by the returned
                        // colonias, and the alcaldía and entidad are the returned ones, so nothing
                        // from a previous code remains. Colonia shows as required until a value is
                        // picked.
                        listaColonias.removeAll(listaColonias)
                        colonia = "Selecciona*"
                        listaColonias.add(colonia)
                        listaColonias.addAll(response)

                        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
                        adapterColonia?.notifyDataSetChanged()

                        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText(alcaldia)
                        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText(entidad)
                        requireView().findViewById<TextInputLayout>(R.id.InputColonia).error =
                            "Campo obligatorio"
                        showButton()

                    } else {
                        // A successful call with no colonias leaves the options, alcaldía and
                        // entidad as they were and only shows a toast.
                        Toast.makeText(
                            context,
                            "Colonia no encontrada intente con otro codigo postal",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else {
                    // On failure the form is left untouched. The message is logged and an error
                    // event is sent with the current card values.
                    Logger2.log(message)
                    logEventErrorToAnalitics(
                        Analitic(
                            "Datos beneficiario",
                            "Datos beneficiario",
                            plan,
                            terminacion,
                            rango,
                            limite,
                            status,
                            codStatus,
                            sistemaStatus
                        )
                    )
                }
            }
        }
    }

    // Rellena el formulario con la dirección predeterminada
    @SuppressLint("SetTextI18n")
    fun llenarListaColoniasMidireccionApi() {
        // Replaces the options with one fixed colonia and fills the address fields with fixed
        // text, then clears the colonia error. Setting edtCodigo to five characters fires its
        // watcher. The lookup there is skipped because both callers have already checked the box
        // when they reach this method.
        listaColonias.removeAll(listaColonias)
        colonia = "Colonia Ejemplo"
        listaColonias.add("Colonia Ejemplo")

        requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.setText("Calle Ejemplo 10")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.setText("00000")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.setText("10")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText("Municipio Ejemplo")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.setText("Estado de Mexico")
        requireView().findViewById<TextInputLayout>(R.id.InputColonia)?.error = null
        adapterColonia?.notifyDataSetChanged()

    }

    /**
     * Rebuilds the colonia dropdown for an entry being edited from the snapshot saved at position,
     * with the current colonia first and a case-insensitive duplicate of it dropped. For example
     * colonia "Centro" and snapshot ["Selecciona*", "Centro", "Norte"] give ["Centro",
     * "Selecciona*", "Norte"].
     */
    fun llenarListaColoniasEditar() {
        try {
            listaColonias.removeAll(listaColonias)
            listaColonias.add(colonia)
            // If position is outside listaColoniasBeneficiario, the catch below logs the error and
            // leaves listaColonias holding only colonia, and the old adapter stays in place.
            for (i in 0 until listaColoniasBeneficiario[position].listColoniaBeneficiario.size) {
                if (!listaColoniasBeneficiario[position].listColoniaBeneficiario[i].equals(
                        colonia,
                        true
                    )
                ) {
                    listaColonias.add(listaColoniasBeneficiario[position].listColoniaBeneficiario[i])
                }
            }
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText(colonia)
            // A new adapter and listener replace the ones from spinnerColonia. Picking an item
            // here updates colonia but does not call showButton.
            adapterColonia = ArrayAdapter(requireContext(), R.layout.my_spinner, listaColonias)
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
                .setAdapter(adapterColonia)
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
                val item = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
                    .adapter.getItem(position).toString()
                colonia = item
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger2.logError(e)
        }

    }


    /*
    * METODOS RELACIONADOS CON OBTENER LOS ELEMENTOS DEL FRAGMENT
    * */

    private fun getElements(view: View) {
        // Wires the birth date picker, sets the initial finish button state, shows or hides the
        // form and registers the field watchers. It runs once per setUp, so each new view gets one
        // set of watchers.
        viewAgregarNBeneficiario = view.findViewById<View>(R.id.viewAgregarNBeneficiario) as MaterialCardView

        // Each tap opens a picker at the last chosen date, which is today on a fresh instance, and
        // re-runs showButton first.
        requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.setOnClickListener {
            showButton()
            val datePickerDialog =
                DatePickerDialog(
                    requireContext(),
                    date,
                    calendario[Calendar.YEAR],
                    calendario[Calendar.MONTH],
                    calendario[Calendar.DAY_OF_MONTH])
            // The earliest selectable date is today's month and day in 1950, and the latest is the
            // current moment, so a future birth date cannot be picked.
            val calendarioMinYear = Calendar.getInstance()
            calendarioMinYear.set(Calendar.YEAR, 1950)
            val dos = Calendar.getInstance()
            dos.set(Calendar.YEAR, calendario.get(Calendar.YEAR))
            datePickerDialog.datePicker.minDate = calendarioMinYear.timeInMillis
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
        }

        // A fresh instance has an empty list, so finish starts disabled. A recreated view whose
        // instance already holds entries starts with finish enabled without checking the total.
        if (listaBeneficiarios.isEmpty()) {
            finalizarNotEnabled()
        } else {
            finalizarEnabled()
        }

        // The form is visible only when no beneficiary is saved yet.
        validFormularioVisible()
        validEditText()

    }


    /*
    * METODOS RELACIONADOS CON AGREGAR BENEFICIARIO
    * */

    private fun navigationController(view: View) {
        // Wires the navigation, save, default-address and add-beneficiary controls. The controller
        // comes from the given view, so navigateUp returns to the previous destination of that
        // graph.
        val controller = Navigation.findNavController(view)
        view.findViewById<Button>(R.id.finalizarEnabled).setOnClickListener {
            finalizarEnabled()
        }
        (view.findViewById<View>(R.id.elegirOtroPrograma) as TextView).setOnClickListener {
            controller.navigateUp()
        }

        // Save sequence: hide the keyboard, show the save modal, snapshot the current colonia
        // options, then build and store the beneficiary. The snapshot must come before
        // guardarBeneficiario, because that path ends in limpiarCampos, which empties
        // listaColonias.
        view.findViewById<Button>(R.id.guardarEnabled).setOnClickListener {
            dissmisKeyBoard()
            requireView().findViewById<LinearLayout>(R.id.modalSave).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtModal).text = getString(R.string.modal_save)

            // map builds a new list of strings, so clearing listaColonias later does not change
            // the stored snapshot. Editing overwrites the snapshot at position, and a new entry
            // appends one, keeping the index aligned with listaBeneficiarios as long as both lists
            // grow together.
            if (isEditableColoniaBeneficiario) {
                listaColoniasBeneficiario[position] =
                    ListColoniaBeneficiario(listaColonias.map { it.toString() }
                        .toCollection(ArrayList()))
                isEditableColoniaBeneficiario = false
            } else {
                listaColoniasBeneficiario.add(
                    ListColoniaBeneficiario(listaColonias.map { it.toString() }
                        .toCollection(ArrayList()))
                )
            }

            guardarBeneficiario(view)
        }

        // Checking the box fills the fixed default address, and unchecking clears the address
        // fields. Either way showButton switches between its two validation paths.
        requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)?.setOnClickListener {
            if (requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked) {
                llenarListaColoniasMidireccionApi()
            } else {
                limpiarDireccion()
            }
            showButton()
        }

        // Tapping the label flips the box in code. Setting isChecked does not fire the box's click
        // listener, so the same fill-or-clear step is repeated here.
        requireView().findViewById<TextView>(R.id.txtNameIndustriaEditar)?.setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)?.isChecked =
                !requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked
            if (requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked) {
                llenarListaColoniasMidireccionApi()
            } else {
                limpiarDireccion()
            }
            showButton()
        }

        (view.findViewById<View>(R.id.btnAgregarBeneficiario) as ImageView).setOnClickListener {
            llenarListaParentesco()
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos)?.visibility =
                View.VISIBLE
            finalizarNotEnabled()
            viewAgregarNBeneficiario?.visibility = View.GONE
        }

        (view.findViewById<View>(R.id.txtAgregarNBeneficiario) as TextView).setOnClickListener {
            llenarListaParentesco()
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos)?.visibility =
                View.VISIBLE
            finalizarNotEnabled()
            viewAgregarNBeneficiario?.visibility = View.GONE
        }

    }

    /**
     * Builds a Beneficiario from the form, with every text trimmed. Because the value passed to
     * toString comes from a safe call, a field missing from the view would be stored as the text
     * "null". After logging the save event, it hands the object to llenarListaFinal.
     */
    @SuppressLint("InflateParams")
    fun guardarBeneficiario(view: View) {
        val beneficiario = Beneficiario()
        beneficiario.parentesco = parentesco.trim()

        beneficiario.nombre =
            requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.text.toString()
                .trim()
        beneficiario.paterno =
            requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.text.toString()
                .trim()
        beneficiario.materno =
            requireView().findViewById<TextInputEditText>(R.id.edtMaterno)?.text.toString()
                .trim()

        beneficiario.correo =
            requireView().findViewById<TextInputEditText>(R.id.edtCorreo)?.text.toString()
                .trim()
        beneficiario.telefono =
            requireView().findViewById<TextInputEditText>(R.id.edtTelefono)?.text.toString()
                .trim()

        beneficiario.fecha_nacimiento =
            requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.text.toString()
                .trim()

        // checkedRadioButtonId is -1 when no gender is checked. In that case genero keeps the
        // Beneficiario default.
        val selectedGender =
            requireView().findViewById<RadioGroup>(R.id.radioGroup)?.checkedRadioButtonId
        if (selectedGender != -1) {
            val radioButton: RadioButton = view.findViewById(selectedGender!!)
            val text = radioButton.text.toString()
            beneficiario.genero = text.trim()
        }

        beneficiario.porcentaje =
            requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)?.text.toString()
                .trim()
        beneficiario.direccionPredeterminada =
            requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)!!.isChecked

        beneficiario.calle =
            requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.text.toString()
                .trim()
        beneficiario.cp = requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.text.toString()
            .trim()
        beneficiario.num_ext =
            requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.text.toString()
                .trim()
        beneficiario.num_int =
            requireView().findViewById<TextInputEditText>(R.id.edtNumInt)?.text.toString()
                .trim()
        beneficiario.colonia = colonia.trim()
        beneficiario.alcaldia =
            requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.text.toString()
                .trim()
        beneficiario.entidad =
            requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.text.toString()
                .trim()
        // A non-empty interior number picks the format that includes the "N Int" segment.
        // getSecondDirection yields "calle numExt colonia alcaldía  CP cp entidad", with two
        // spaces before CP.
        if (requireView().findViewById<TextInputEditText>(R.id.edtNumInt)?.text.toString().trim() != "") {
            beneficiario.direccion = getFirstDirecction()
        } else {
            beneficiario.direccion = getSecondDirection()
        }

        val bundle = Bundle()
        bundle.putString("screenName", "Datos beneficiario")
        bundle.putString("step", "Guardar Beneficiario")
        bundle.putString("option", "Guardar Beneficiario")
        bundle.putString("tipoPrograma", plan)
        bundle.putString("beneficiarioParentezco", beneficiario.parentesco)
        bundle.putString("beneficiarioSexo", beneficiario.genero)
        // Birth dates are written by actualizarInput as dd-MM-yyyy, so the last four characters
        // are the year, for example "07-03-1985" gives "1985".
        bundle.putString("beneficiarioAnioNac", beneficiario.fecha_nacimiento.takeLast(4))
        bundle.putString("beneficiarioPorcentaje", beneficiario.porcentaje)
        bundle.putString("ult4Dig", terminacion)
        bundle.putString("rango_edad_pif", rango)
        bundle.putString("valorLineaCredito", limite)
        logEventToAnalytics("guardar_beneficiario_option", bundle)
        llenarListaFinal(beneficiario)
    }

    /**
     * Resets the form after a save. Each setText("") fires that field's watcher, which sets "Campo
     * obligatorio" or the email format error and calls showButton. The error resets therefore come
     * after the text resets. The female radio becomes the default choice. The colonia error is
     * left to quitarErrores.
     */
    fun limpiarCampos() {
        listaColonias.removeAll(listaColonias)
        colonia = "Selecciona*"
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
        adapterColonia?.notifyDataSetChanged()
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText("")
        temp = false
        requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtMaterno)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCorreo)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtTelefono)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)?.setText("")
        requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)?.isChecked = false
        requireView().findViewById<RadioButton>(R.id.radioFemenino)?.isChecked = true
        requireView().findViewById<RadioButton>(R.id.radioMasculino)?.isChecked = false
        requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumInt)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNombre)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputFecha)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCalle)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje).error = null
    }

    /**
     * Clears every field error marker, including the colonia one that limpiarCampos leaves set.
     */
    fun quitarErrores() {

        requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNombre)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputFecha)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCalle)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.InputColonia)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad)?.error = null
    }

    /**
     * Replaces the entry at position when editing, otherwise appends, then refreshes through
     * llenarListaView. isEditable is cleared before the index write, so if position is out of
     * range the exception is logged, nothing is stored, the form stays filled and edit mode is
     * already off.
     */
    fun llenarListaFinal(beneficiarioTemp: Beneficiario) {
        try {
            if (isEditable) {
                isEditable = false
                Logger2.log("lista%s", listaBeneficiarios.size)
                Logger2.log("Beneficiario %s", position)
                Logger2.log("listsa  %s", listaBeneficiarios[position].toString())
                Logger2.log("pbeneficiarioTemp " + beneficiarioTemp.toString())
                listaBeneficiarios[position] = beneficiarioTemp
                llenarListaView()
            } else {
                Logger2.log("lista %s", listaBeneficiarios.size)
                Logger2.log("Beneficiario %s", position)
                Logger2.log("pbeneficiarioTemp " + beneficiarioTemp.toString())
                listaBeneficiarios.add(beneficiarioTemp)
                llenarListaView()
            }
        } catch (e: java.lang.Exception) {
            Logger2.log("exception $e")
        }
    }

    /**
     * Relabels every entry in order, for example "Beneficiario  1" with two spaces and "(40%)". It
     * then updates form visibility, the adapter and finish state, the add card, and finally clears
     * the form and its errors.
     */
    @SuppressLint("SetTextI18n")
    fun llenarListaView() {
        try {
            var contador = 1
            for (i in 0 until listaBeneficiarios.size) {
                listaBeneficiarios[i].numero = "Beneficiario  $contador"
                listaBeneficiarios[i].porcentajeDesc = "(${listaBeneficiarios[i].porcentaje}%)"
                contador++
            }
            validFormularioVisible()
            notifyChange()
            validarVistaSumaBeneficario()
            limpiarCampos()
            quitarErrores()
        } catch (e: java.lang.Exception) {
            Logger2.log("exception $e")
        }
    }

    /**
     * Refreshes the list view and clears parentesco and colonia for the next entry. It enables
     * finish only when the saved percentages add up to exactly 100: 60 and 40 enable it, and 60
     * and 30 disable it. A non-numeric percentage throws while summing, so the catch skips the
     * finish and label updates.
     */
    @SuppressLint("SetTextI18n")
    fun notifyChange() {
        adapterBeneficiarios?.notifyDataSetChanged()
        parentesco = ""
        colonia = ""
        try {
            var sumaPorcentaje = 0
            if (listaBeneficiarios.isNotEmpty()) {
                Logger2.log("notifyChange ${listaBeneficiarios.isEmpty()} ${listaBeneficiarios.size}")
                for (i in listaBeneficiarios.indices) {
                    sumaPorcentaje += listaBeneficiarios[i].porcentaje.toInt()
                }
            }

            if (sumaPorcentaje != 100) {
                finalizarNotEnabled()
            } else if (sumaPorcentaje == 100) {
                finalizarEnabled()
            }

            // The header and add-prompt texts change for 0, 1 and 2 saved entries. With 3 or more
            // entries both keep their previous text.
            when (listaBeneficiarios.size) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.numBeneficiarioText)
                        ?.setText(R.string.pif_datos_beneficiario1)
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.numBeneficiarioText)
                        ?.setText(R.string.pif_datos_beneficiario2)
                    requireView().findViewById<TextView>(R.id.txtAgregarNBeneficiario)
                        ?.setText(R.string.pif_agregar_beneficiario2)
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.numBeneficiarioText)
                        ?.setText(R.string.pif_datos_beneficiario3)
                    requireView().findViewById<TextView>(R.id.txtAgregarNBeneficiario)
                        ?.setText(R.string.pif_agregarbeneficiario3)
                }
            }
        } catch (e: Exception) {
            Logger2.log("e ${e.message}")
        }
    }

    /**
     * Shows the form only while the list is empty. After the first save the form stays hidden
     * until an add control opens it.
     */
    fun validFormularioVisible() {
        if (listaBeneficiarios.isEmpty()) {
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos)?.visibility =
                View.GONE
        }
    }

    /**
     * Checks the percentage being typed against the saved entries and stores the verdict in
     * this.sumaPorcentaje, which showButton requires. It is called from the percentage watcher
     * with the parsed value. Any exception is logged, and then showButton is skipped. Where no
     * branch below matches, the flag keeps its previous value.
     */
    fun validarSumaBeneficario(porcentajeAsignado: Int) {

        try {
            var sumaPorcentaje = 0
            if (listaBeneficiarios.isNotEmpty()) {
                for (i in listaBeneficiarios.indices) {
                    sumaPorcentaje += listaBeneficiarios[i].porcentaje.toInt()
                }
                // sum is the projected total with the new value. It is computed only when the
                // saved total is above zero, so with a zero saved total it stays 0.
                var sum = 0
                if (sumaPorcentaje > 0) {
                    // When editing, the entry at position is taken out of the total so its old
                    // value is not counted twice. For example, saved 60 and 40, editing the 40 and
                    // typing 30 gives remaining 60 and sum 90.
                    if (isEditable) {
                        sumaPorcentaje -= listaBeneficiarios[position].porcentaje.toInt()
                    }
                    sum = sumaPorcentaje + porcentajeAsignado
                }

                // The else branch of this test is reached when exactly two entries are saved and
                // one of them is being edited.
                if (listaBeneficiarios.size != 2 || !isEditable) {
                    // With three entries and one being edited, the value is accepted and its error
                    // cleared even when it does not fill the gap to 100. A value that misses the
                    // gap only disables finish.
                    if (listaBeneficiarios.size == 3 && isEditable) {
                        if (100 - sumaPorcentaje == porcentajeAsignado) {
                            this.sumaPorcentaje = true
                            requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                null

                        } else {
                            this.sumaPorcentaje = true
                            requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                null
                            finalizarNotEnabled()
                        }
                    } else {
                        // The else branch of this test is reached when two entries are saved and a
                        // new third one is being typed. The branch below covers every other case:
                        // one entry, or three or more without editing.
                        if (listaBeneficiarios.size != 2 || isEditable) {
                            // Zero is always rejected. Then, with a saved total of zero, only
                            // values above 100 are rejected.
                            if (porcentajeAsignado == 0) {
                                requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                    "El porcentaje asignado no puede ser 0%"
                                this.sumaPorcentaje = false
                            } else {
                                if (sumaPorcentaje == 0 && porcentajeAsignado > 100) {
                                    this.sumaPorcentaje = false
                                    requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                        "No puedes agregar mas del 100% a un beneficiario"
                                } else {
                                    if (sumaPorcentaje == 0 && porcentajeAsignado <= 100) {
                                        this.sumaPorcentaje = true
                                        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                            null
                                    } else {
                                        // Otherwise the projected total must stay at or under 100.
                                        // With one saved entry of 60, typing 40 or 30 passes and
                                        // typing 50 (sum 110) sets the error.
                                        if (sum > 1 && sum <= 100) {
                                            this.sumaPorcentaje = true
                                            requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                                null
                                        } else {
                                            if (sum > 1 && sum > 100) {
                                                this.sumaPorcentaje = false
                                                requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                                    "La suma de los porcentajes totales debe ser igual al 100%"
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A third entry must fill the gap exactly. With 50 and 30 saved, 20 is
                            // accepted and 25 gets the 100% error.
                            if (100 - sumaPorcentaje == porcentajeAsignado) {
                                this.sumaPorcentaje = true
                                requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                    null

                            } else {
                                this.sumaPorcentaje = false
                                requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                    "La suma de los porcentajes totales debe ser igual al 100%"
                            }
                        }
                    }
                } else {
                    // Editing one of two entries: the value is always accepted and its error
                    // cleared. If it does not make the total 100, finish is disabled.
                    if (100 - sumaPorcentaje == porcentajeAsignado) {
                        this.sumaPorcentaje = true
                        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                            null

                    } else {
                        this.sumaPorcentaje = true
                        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                            null
                        finalizarNotEnabled()
                    }
                }
            } else {
                // With no saved entries the saved total is zero. Only the zero and over-100 checks
                // can apply, so any value from 1 to 100 passes.
                if (porcentajeAsignado == 0) {
                    requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                        "El porcentaje asignado no puede ser 0%"
                    this.sumaPorcentaje = false
                } else {
                    if (sumaPorcentaje == 0 && porcentajeAsignado > 100) {
                        this.sumaPorcentaje = false
                        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                            "No puedes agregar mas del 100% a un beneficiario"
                    } else {
                        if (sumaPorcentaje == 0 && porcentajeAsignado <= 100) {
                            this.sumaPorcentaje = true
                            requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                null
                        } else {
                            if (sumaPorcentaje > 1 && sumaPorcentaje <= 100) {
                                this.sumaPorcentaje = true
                                requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                    null
                            } else {
                                if (sumaPorcentaje > 1 && sumaPorcentaje > 100) {
                                    this.sumaPorcentaje = false
                                    requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje)?.error =
                                        "La suma de los porcentajes totales debe ser igual al 100%"
                                }
                            }
                        }
                    }
                }
            }
            showButton()
        } catch (e: java.lang.Exception) {
            Logger2.log("$e ")
        }
    }

    /**
     * Updates the add card and the form from the saved entries. With none saved, it shows and
     * resets the form and rebuilds the relationship list. With three saved, or a total of 100 or
     * more, it hides the add card. Otherwise it shows it, for example one entry at 70.
     */
    fun validarVistaSumaBeneficario() {
        try {
            var sumaPorcentaje = 0
            if (listaBeneficiarios.isNotEmpty()) {
                for (i in listaBeneficiarios.indices) {
                    sumaPorcentaje += listaBeneficiarios[i].porcentaje.toInt()
                }
            }

            if (listaBeneficiarios.size == 0) {
                viewAgregarNBeneficiario?.visibility = View.GONE
                requireView().findViewById<MaterialCardView>(R.id.formularioDatos)?.visibility =
                    View.VISIBLE
                limpiarCampos()
                quitarErrores()
                llenarListaParentesco()
            } else {
                if (listaBeneficiarios.size == 3) {
                    viewAgregarNBeneficiario?.visibility = View.GONE
                } else {
                    if (sumaPorcentaje >= 100) {
                        viewAgregarNBeneficiario?.visibility = View.GONE
                    } else {
                        viewAgregarNBeneficiario?.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logError(e)
        }
    }


    /*
    * METODOS RELACIONADOS CON EL PARENTESCO
    * */

    @SuppressLint("SetTextI18n")
    fun llenarListaParentesco() {
        // Empties the relationship list and refills it with the full catalog after resetting
        // parentesco to "Parentesco*". The fill step also builds a new adapter and listener.
        try {
            listaParentesco.removeAll(listaParentesco)
            llenarListaParentescoTemp(true)
        } catch (e: java.lang.Exception) {
            Logger2.log("exception " + e.message)
        }
    }

    /**
     * Empties the relationship list and refills it for editing: the current parentesco first, then
     * the catalog without it. The old adapter is notified before the new one takes over.
     */
    @SuppressLint("SetTextI18n")
    fun llenarListaParentescoEditar() {
        try {
            listaParentesco.removeAll(listaParentesco)
            llenarListaParentescoTemp(false)
            adapterParentesco?.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            Logger2.log("exception " + e.message)
        }

    }

    /**
     * The true path restores the prompt and adds every catalog name. The false path starts with
     * the current parentesco, adds the remaining names and writes it into the dropdown text. For
     * example parentesco "Hijo" with catalog [Madre, Hijo, Padre] gives ["Hijo", "Madre",
     * "Padre"]. Both paths finish with a fresh adapter and a listener that stores the pick and
     * calls showButton.
     */
    @SuppressLint("SetTextI18n")
    fun llenarListaParentescoTemp(editar: Boolean) {
        try {
            val parentescoTemp = ArrayList<String>()
            if (editar) {
                parentesco = "Parentesco*"
                getParentesco(parentescoTemp)
            } else {
                listaParentesco.add(parentesco)
                getParentescoEdit(parentescoTemp)
                requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
                    .setText(parentesco)
            }
            adapterParentesco = ArrayAdapter(requireContext(), R.layout.my_spinner, listaParentesco)
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
                ?.setAdapter(adapterParentesco)
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
                .onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->

                val item = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
                    .adapter.getItem(position).toString()
                parentesco = item
                showButton()

            }
        } catch (e: java.lang.Exception) {
            Logger2.log("exception " + e.message)
        }

    }


    /*
    * METODOS RELACIONADOS VALIDACIONES
    * */

    private fun isValidEmail(email: String): Boolean {
        // Requires the whole string to match the platform email pattern, so an empty or partly
        // valid address is rejected.
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

    /**
     * Switches between the enabled and disabled save buttons after every field change. Both paths
     * need the name fields, phone, date and percentage non-empty, a valid email, a passing
     * percentage check, and dropdown text that is neither empty nor "Parentesco*" in any case. The
     * checked value is the dropdown's text, not the parentesco field.
     */
    fun showButton() {

        val nombre = requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.text.toString()
        val paterno = requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.text.toString()
        val materno = requireView().findViewById<TextInputEditText>(R.id.edtMaterno)?.text.toString()

        val correo = requireView().findViewById<TextInputEditText>(R.id.edtCorreo)?.text.toString()
        val telefono =
            requireView().findViewById<TextInputEditText>(R.id.edtTelefono)?.text.toString()

        val fechaNacimiento = requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.text.toString()
        val porcentaje =
            requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)?.text.toString()

        val predetermiandoDireccion =
            requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)?.isChecked
        val calle = requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.text.toString()
        val cp = requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.text.toString()
        val numExt = requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.text.toString()
        val estado = requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.text.toString()
        val ciudad = requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.text.toString()

        // With the default address, the address fields are not checked, because
        // llenarListaColoniasMidireccionApi fills them.
        if (predetermiandoDireccion!!) {
            if (nombre.isNotEmpty() && paterno.isNotEmpty() && materno.isNotEmpty() && isValidEmail(
                    correo.trim()
                ) && telefono.isNotEmpty() && fechaNacimiento.isNotEmpty() && porcentaje.isNotEmpty() && sumaPorcentaje
            ) {
                requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error = null
                if (!requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().equals("Parentesco*", true) && requireView().findViewById<AutoCompleteTextView>(
                        R.id.spinnerParentesco
                    ).text.toString().isNotEmpty()
                ) {
                    requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error = null
                    guardarEnabled()
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error =
                        "Campo obligatorio"
                    guardarNotEnabled()
                }
            } else {
                // In the incomplete default-address case the postal code error is cleared. The
                // relationship error is set or cleared from the dropdown text alone.
                if (requireView().findViewById<TextInputLayout>(R.id.textInputCodigo) != null) requireView().findViewById<TextInputLayout>(
                    R.id.textInputCodigo
                ).error = null

                if (requireView().findViewById<TextInputLayout>(R.id.InputParentesco) != null) requireView().findViewById<TextInputLayout>(
                    R.id.InputParentesco
                ).error =
                    if (!requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().equals("Parentesco*", true) && requireView().findViewById<AutoCompleteTextView>(
                            R.id.spinnerParentesco
                        ).text.toString().isNotEmpty()
                    ) null else "Campo obligatorio"
                guardarNotEnabled()
            }
        } else {
            // Without the default address, calle, postal code, exterior number, alcaldía and
            // entidad must also be filled. The interior number stays optional.
            if (nombre.isNotEmpty() && paterno.isNotEmpty() && materno.isNotEmpty() && isValidEmail(
                    correo.trim()
                ) && telefono.isNotEmpty() && fechaNacimiento.isNotEmpty() && porcentaje.isNotEmpty() && calle.isNotEmpty() && cp.isNotEmpty() && numExt.isNotEmpty() && estado.isNotEmpty() && ciudad.isNotEmpty() && sumaPorcentaje
            ) {
                // The postal code must be exactly five characters, for example "1234" keeps save
                // disabled.
                if (cp.length == 5) {
                    requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error = null
                    if (!requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().equals("Parentesco*", true) && requireView().findViewById<AutoCompleteTextView>(
                            R.id.spinnerParentesco
                        ).text.toString().isNotEmpty()
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error =
                            null
                        // The colonia dropdown text must be neither empty nor "Selecciona*", the
                        // prompt that the postal code lookup writes into colonia.
                        if (!requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).text.toString().equals("Selecciona*", true) && requireView().findViewById<AutoCompleteTextView>(
                                R.id.spinnerColonia
                            ).text.toString().isNotEmpty()
                        ) {
                            requireView().findViewById<TextInputLayout>(R.id.InputColonia)?.error =
                                null
                            guardarEnabled()
                        } else {
                            // When colonia or parentesco fails here, save is disabled and that
                            // field's error marker is cleared rather than set.
                            requireView().findViewById<TextInputLayout>(R.id.InputColonia)?.error =
                                null
                            guardarNotEnabled()
                        }
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error =
                            null
                        guardarNotEnabled()
                    }
                } else {
                    guardarNotEnabled()
                }
            } else {
                guardarNotEnabled()
            }
        }
    }

    /**
     * Registers one watcher per form field. Each sets its required-field error from the current
     * text and then calls showButton. Watchers added here stay for the life of the view, so every
     * programmatic setText in the clearing and fill methods also triggers them.
     */
    fun validEditText() {
        requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Only afterTextChanged acts. The error is set when the field is empty and cleared
                // otherwise.
                if (requireView().findViewById<TextInputLayout>(R.id.textInputNombre) != null) requireView().findViewById<TextInputLayout>(
                    R.id.textInputNombre
                ).error =
                    if (requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.text.toString().isEmpty()) {
                        "Campo obligatorio"
                    } else null
                showButton()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (requireView().findViewById<TextInputLayout>(R.id.textInputPaterno) != null) requireView().findViewById<TextInputLayout>(
                    R.id.textInputPaterno
                ).error =
                    if (requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.text.toString().isEmpty()) {
                        "Campo obligatorio"
                    } else null
                showButton()
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.edtMaterno)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputMaterno) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputMaterno
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtMaterno)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCorreo)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // The email field shows a format error, not the required error, so an empty
                    // field also reads "Formato de correo incorrecto".
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputCorreo) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputCorreo
                    ).error =
                        if (!isValidEmail(requireView().findViewById<TextInputEditText>(R.id.edtCorreo)?.text.toString().trim())) {
                            "Formato de correo incorrecto"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtTelefono)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputTelefono) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputTelefono
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtTelefono)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtFecha)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputFecha) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputFecha
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputPorcentaje
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    // A non-empty value is parsed and checked against the saved percentages before
                    // showButton runs. validarSumaBeneficario calls showButton itself, so a
                    // non-empty value triggers it twice.
                    if (s.toString().isNotEmpty()) {
                        validarSumaBeneficario(s.toString().toInt())
                    }
                    showButton()

                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCalle)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputCalle) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputCalle
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputCodigo) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputCodigo
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    // A lookup fires every time the text reaches exactly five characters while the
                    // box is unchecked. Typing "01234" fires once at the fifth character, and
                    // changing any digit of a five-character code fires again.
                    if (s.toString().length == 5) {
                        if (!requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)!!.isChecked) {
                            llenarListaColoniasCpApi(s.toString())
                            requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error =
                                null
                        }
                    }
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputNumExt) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputNumExt
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputAlcaldia
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<TextInputLayout>(R.id.textInputEntidad) != null) requireView().findViewById<TextInputLayout>(
                        R.id.textInputEntidad
                    ).error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.text.toString().isEmpty()) {
                            "Campo obligatorio"
                        } else null
                    showButton()
                }
            })

    }

    /**
     * Stores the picked date in calendario, so the next picker opens on it, and writes it into the
     * date field. The month stays zero-based from the picker to Calendar, so no adjustment is
     * needed.
     */
    @SuppressLint("SetTextI18n")
    private val date = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        calendario[Calendar.YEAR] = year
        calendario[Calendar.MONTH] = month
        calendario[Calendar.DAY_OF_MONTH] = day
        actualizarInput()
    }


    /*
    * METODOS RELACIONADOS CON DISENO DEL FRAGMENT
    * */

    private fun actualizarInput() {
        // Formats as day-month-year with dashes, for example 7 March 1985 becomes "07-03-1985".
        // guardarBeneficiario relies on the year being the last four characters.
        val formato = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(formato)
        requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.setText(sdf.format(calendario.time))
    }

    /**
     * Appends every catalog name to listaParentesco in catalog order. Its callers empty that list
     * first.
     */
    private fun getParentesco(listaParentescoTemp: ArrayList<String>) {

        for (data in listaParentescoApi) {
            listaParentescoTemp.add(data.nombre)
        }

        for (i in listaParentescoTemp) {
            listaParentesco.add(i)
        }
    }

    /**
     * Address with an interior number, joined with single spaces and a double space before "CP".
     * For example calle "Pino", numbers "12" and "3", colonia "Centro", alcaldía "Norte", code
     * "12345", entidad "Sur" give "Pino 12 N Int 3 Centro Norte  CP 12345 Sur".
     */
    private fun getFirstDirecction(): String {
        var direccion = ""
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.text.toString()
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.text.toString()
        direccion += " "
        direccion += "N Int "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtNumInt)?.text.toString()
        direccion += " "
        direccion += colonia
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.text.toString()
        direccion += " "
        direccion += " CP "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.text.toString()
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.text.toString()

        return direccion
    }

    /**
     * Same layout as getFirstDirecction without the "N Int" part. colonia is read from the field,
     * so it must still hold the chosen value when guardarBeneficiario calls this.
     */
    private fun getSecondDirection(): String {
        var direccion = ""
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.text.toString()
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.text.toString()
        direccion += " "
        direccion += colonia
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.text.toString()
        direccion += " "
        direccion += " CP "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.text.toString()
        direccion += " "
        direccion += requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.text.toString()

        return direccion
    }

    /**
     * Clears the whole form like limpiarCampos, and also rebuilds the relationship list from the
     * catalog with the prompt restored. As in limpiarCampos, the error resets come after the text
     * resets, because each cleared field's watcher sets its required error. The colonia error
     * marker is not touched here.
     */
    fun limpiarCamposEliminar() {
        listaColonias.removeAll(listaColonias)
        listaParentesco.removeAll(listaParentesco)
        colonia = "Selecciona*"
        parentesco = "Parentesco*"

        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)
            .setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia)
            .setText("")
        adapterColonia?.notifyDataSetChanged()
        adapterParentesco?.notifyDataSetChanged()
        llenarListaParentesco()
        temp = false
        requireView().findViewById<TextInputEditText>(R.id.edtNombre)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPaterno)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtMaterno)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCorreo)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtTelefono)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtFecha)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPorcentaje)?.setText("")
        requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)?.isChecked = false
        requireView().findViewById<RadioButton>(R.id.radioFemenino)?.isChecked = true
        requireView().findViewById<RadioButton>(R.id.radioMasculino)?.isChecked = false
        requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumInt)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.InputParentesco)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNombre)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputFecha)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCalle)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad)?.error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPorcentaje).error = null

    }

    /**
     * Adds the catalog names except any that match the current parentesco, ignoring case. The
     * caller has already put parentesco first, so it appears once.
     */
    private fun getParentescoEdit(listaParentescoTemp: ArrayList<String>) {
        for (data in listaParentescoApi) {
            listaParentescoTemp.add(data.nombre)
        }

        for (i in listaParentescoTemp.indices) {
            if (!listaParentescoTemp[i].equals(parentesco, true)) {
                listaParentesco.add(listaParentescoTemp[i])
            }
        }
    }

    /**
     * Clears the address fields after the default address box is unchecked, leaving the interior
     * number as it is. colonia becomes "Selecciona" without the asterisk, and the colonia field is
     * marked required. Clearing the postal code fires its watcher, but with zero length no lookup
     * runs.
     */
    fun limpiarDireccion() {
        listaColonias.removeAll(listaColonias)
        colonia = "Selecciona"
        adapterColonia?.notifyDataSetChanged()
        requireView().findViewById<TextInputEditText>(R.id.edtCalle)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.InputColonia)?.error = "Campo obligatorio"
    }

    /**
     * Each of these four methods shows one of a pair of twin buttons and hides the other. After
     * any call exactly one button of that pair is visible.
     */
    fun finalizarEnabled() {
        requireView().findViewById<Button>(R.id.finalizarEnabled)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.finalizarNotEnabled)?.visibility =
            View.GONE
    }

    /**
     * Only the finalizarEnabled button has a click handler in navigationController, so showing the
     * disabled twin makes the finish action unreachable.
     */
    fun finalizarNotEnabled() {
        requireView().findViewById<Button>(R.id.finalizarEnabled)?.visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.finalizarNotEnabled)?.visibility =
            View.VISIBLE
    }

    /**
     * Only the guardarEnabled button runs the save sequence in navigationController.
     */
    fun guardarEnabled() {
        requireView().findViewById<Button>(R.id.guardarEnabled)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.guardarNotEnabled)?.visibility =
            View.GONE
    }

    /**
     * Called from showButton whenever any required condition fails, and from the percentage checks
     * through showButton.
     */
    fun guardarNotEnabled() {
        requireView().findViewById<Button>(R.id.guardarEnabled)?.visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.guardarNotEnabled)?.visibility =
            View.VISIBLE
    }

}
