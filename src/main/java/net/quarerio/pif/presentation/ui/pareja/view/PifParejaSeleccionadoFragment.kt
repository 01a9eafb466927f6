/*
 * Runs the form where a cardholder enters up to two beneficiaries for the plan passed in the
 * navigation arguments. setUp injects the presenters, wires the widgets and builds the list
 * adapter, then init loads the plan header, the relationship catalogue and the card details, each
 * behind its own loading dialog. Every field change runs showButton, which shows either the
 * enabled or the disabled Save button. Saving builds a Beneficiario from the form, appends it or
 * replaces the one at position, renumbers the list and resets the form. Fields such as parentesco,
 * colonia, position and the edit flags are shared with PifParejaAdapter, which is given this
 * fragment, and are exposed through the getters and setters at the end.
 */
package net.quarerio.pif.presentation.ui.pareja.view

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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.analitics.Analitic
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.domain.entities.beneficiario.ListColoniaBeneficiario
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.presentation.di.component.ActivityComponent
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract
import net.quarerio.pif.presentation.ui.pareja.view.adapter.PifParejaAdapter
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragmentArgs
import net.quarerio.pif.presentation.utils.LoadingDialog
import net.quarerio.pif.presentation.utils.NonScrollListView
import net.quarerio.pif.presentation.utils.Preferences

import util.ut.WelcomeLogger
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PifParejaSeleccionadoFragment : BaseFragment(), PifParejaContract.IView {

    /**
     * Filled by activityComponent.inject in setUp; it must be set before onAttach runs there, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PifParejaContract.IPresenter<PifParejaContract.IView>
    /**
     * Raw relationship catalogue from getParentescoApi; every rebuild of the relationship options
     * copies the nombre values out of it.
     */
    private var listaParentescoApi: ArrayList<CatalogoParentescoResponse.CatalogoParentescoData> =
        ArrayList()
    /**
     * Backing list of adapterParentesco. It is emptied in place with removeAll(itself) rather than
     * replaced, so the ArrayAdapter built over it keeps seeing the current contents.
     */
    private var listaParentesco: ArrayList<String> = java.util.ArrayList()
    /**
     * Backing list of adapterColonia, filled from the postal-code lookup, from the fixed address,
     * or from a beneficiary's saved snapshot when editing.
     */
    internal var listaColonias: ArrayList<String> = ArrayList()
    private var adapterParentesco: ArrayAdapter<String>? = null
    internal var adapterColonia: ArrayAdapter<String>? = null
    /**
     * The code here only resets this to false when the form is cleared; any other read or write
     * goes through getTemp and setTemp.
     */
    internal var temp = false
    private var recyclerBeneficiarios: NonScrollListView? = null
    private var adapterBeneficiarios: PifParejaAdapter? = null
    /**
     * Replaced with a new empty list after every save in llenarListaFinal.
     */
    private var listaBeneficiariosTemp: ArrayList<Beneficiario> = ArrayList(0)
    /**
     * Saved beneficiaries. Its size decides whether Finalize is enabled (exactly 2), whether the
     * form is shown (only when empty), the header texts and whether the add-another card is
     * visible.
     */
    internal var listaBeneficiarios: ArrayList<Beneficiario> = ArrayList(0)
    /**
     * When true, the next save overwrites listaBeneficiarios[position] instead of appending;
     * llenarListaFinal sets it back to false.
     */
    private var isEditable = false
    /**
     * Index of the beneficiary being edited; it also indexes listaColoniasBeneficiario. A value of
     * 0 outside edit mode makes llenarListaParentescoTemp lock the relationship to "Pareja".
     */
    internal var position = 0
    /**
     * Relationship stored on the next save. notifyChange resets it to "" after every save, and the
     * new-beneficiary path sets it to the placeholder "Parentesco*" until an item is picked.
     */
    internal var parentesco = "Pareja"
    /**
     * Neighbourhood stored on the next save; it is set by spinner picks, by the postal-code lookup
     * and by the fixed address, and reset to a placeholder by the clearing methods.
     */
    internal var colonia = ""
    /**
     * Holds the last picked birth date; the date picker opens on it.
     */
    private var calendario: Calendar = Calendar.getInstance()
    internal var nombreSis = ""
    lateinit var presenterTarjeta: ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>
    internal var infoTarjeta = InfoTarjeta()
    /**
     * When true, the save handlers overwrite the colonia snapshot at position instead of appending
     * one, then clear the flag.
     */
    private var isEditableColoniaBeneficiario = false
    /**
     * Gate for the postal-code lookup. An empty lookup result sets it to false, and within this
     * class only setRevalidateCp turns it back on.
     */
    internal var revalidateCp = true
    /**
     * One snapshot of listaColonias per save: appended for a new beneficiary and overwritten at
     * position when editing, so llenarListaColoniasEditar can offer the same options again.
     */
    private var listaColoniasBeneficiario: ArrayList<ListColoniaBeneficiario> = ArrayList()
    lateinit var viewAgregarNBeneficiario: MaterialCardView
    lateinit var descBeneficiario: TextView
    /**
     * terminacion, rango and limite start empty and are filled from the card info in init;
     * analytics bundles sent earlier carry the empty values.
     */
    internal var terminacion = ""
    internal var rango = ""
    internal var limite = ""
    /**
     * Plan name from the navigation arguments, set in init and sent with every analytics event.
     */
    internal var plan = ""

    /**
     * Stores the picked day in calendario and then shows it. DatePicker passes a 0-based month,
     * which is what Calendar.MONTH expects, so no adjustment is needed.
     */
    private val date =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendario[Calendar.YEAR] = year
            calendario[Calendar.MONTH] = month
            calendario[Calendar.DAY_OF_MONTH] = dayOfMonth
            actualizarInput()
        }


    /**
     * Writes calendario into the date field as day-month-year, e.g. 5 March 1990 becomes
     * "05-03-1990". guardarBeneficiario relies on the year being the last four characters. Setting
     * the text fires the date field's watcher, which clears the error and reruns showButton.
     */
    private fun actualizarInput() {
        val format = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(format)
        requireView().findViewById<TextInputEditText>(R.id.edtFecha).setText(sdf.format( calendario.time))
    }


    /**
     * Order matters here: injection before onAttach, watchers and adapter before init, and init
     * last because its callbacks write into views and fields set up above. All lookups use
     * requireView, so this must run after the layout is inflated.
     */
    override fun setUp(view: View?) {
        val activityComponent: ActivityComponent? = activityComponent
        activityComponent?.inject(this)
        presenter.onAttach(this)

        // The card image stays hidden until showTarjeta's Glide load reports the resource ready.
        requireView().findViewById<ImageView>(R.id.imgTarjeta).visibility = View.GONE

        // Kept in a field so validarVistaSumaBeneficario and the add-beneficiary handlers can
        // toggle the add-another card.
        viewAgregarNBeneficiario = view?.findViewById<View>(R.id.viewAgregarNBeneficiario) as MaterialCardView

        // Text changed by notifyChange to describe the first or second beneficiary.
        descBeneficiario = view!!.findViewById(R.id.descBeneficiario)

        requireView().findViewById<TextInputEditText>(R.id.edtFecha)
            .setOnClickListener {
                // Recomputes Save before the picker opens; after a pick, the date field's watcher
                // runs showButton again with the new value.
                showButton()
                val dialog = DatePickerDialog(
                    requireContext(),
                    date,
                    calendario.get(Calendar.YEAR),
                    calendario.get(Calendar.MONTH),
                    calendario.get(Calendar.DAY_OF_MONTH)
                )
                // The lower bound is today's day and month moved to year 1950; the upper bound is
                // now, so future birth dates cannot be picked.
                val dateMin = Calendar.getInstance()
                dateMin.set(Calendar.YEAR, 1950)
                val dateMax = Calendar.getInstance()
                dateMax.set(Calendar.YEAR, calendario.get(Calendar.YEAR))
                dialog.datePicker.minDate = dateMin.timeInMillis
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.show()
            }
        // Finalize is enabled only with exactly two stored beneficiaries; on a fresh fragment the
        // list is empty, so the disabled variant shows.
        if (listaBeneficiarios.size != 2) {
            finalizarNotEnabled()
        } else {
            finalizarEnabled()
        }
        // The form is shown only while no beneficiary is stored; validEditText then attaches the
        // per-field watchers that drive showButton.
        validFormularioVisible()
        validEditText()

        // The list view gets a LinearLayoutManager before its adapter is set.
        recyclerBeneficiarios = view.findViewById<View>(R.id.listViewBeneficiarios) as NonScrollListView
        if (recyclerBeneficiarios != null) {
            recyclerBeneficiarios!!.layoutManager = LinearLayoutManager(getContext())
        }
        // The adapter gets the same listaBeneficiarios instance, the form fields and this
        // fragment. parentesco and colonia are passed as their current String values ("Pareja" and
        // "" on the first run), so later reassignments here do not reach these arguments.
        adapterBeneficiarios = PifParejaAdapter(
            listaBeneficiarios,
            requireContext(),
            view,
            parentesco,
            colonia,
            requireView().findViewById(R.id.edtNombre),
            requireView().findViewById(R.id.edtPaterno),
            requireView().findViewById(R.id.edtMaterno),
            requireView().findViewById(R.id.edtCorreo),
            requireView().findViewById(R.id.edtTelefono),
            requireView().findViewById(R.id.edtFecha),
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

        recyclerBeneficiarios?.adapter = adapterBeneficiarios

        // Wires Save, Finalize, the address checkbox and the add-beneficiary handlers; it needs
        // the view to be attached to a NavController.
        navigationController(view)

        // Sets up the relationship spinner and locks it to "Pareja" for the first beneficiary
        // before the catalogue arrives.
        spinnerParentesco()

        spinnerColonia()

        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            findNavController().navigateUp()
        }

        // Logs the "more information" event with the current plan and card fields, which are still
        // empty if the card call has not returned, then opens the bottom sheet.
        requireView().findViewById<TextView>(R.id.masInformacionPareja).setOnClickListener {

            val bundle = Bundle()
            bundle.apply {
                putString("screenName", "Datos beneficiario")
                putString("step", "Más información")
                putString("option", "Más información")
                putString("tipoPrograma", plan)
                putString("ult4Dig", terminacion)
                putString("rango_edad_pif", rango)
                putString("valorLineaCredito", limite)
            }
            logEventToAnalytics("mas_informacion_PIF", bundle)

            showBeneficiariesInfo()
        }

        // Closing the save confirmation only hides the overlay; the beneficiary was already saved
        // when it opened.
        requireView().findViewById<ImageView>(R.id.btnCloseModal).setOnClickListener {
            val modalSave = requireView().findViewById<LinearLayout>(R.id.modalSave)
            modalSave.visibility = View.GONE
        }

        // Hides the error overlay without changing any form state.
        requireView().findViewById<ImageView>(R.id.btnCloseErrorModal).setOnClickListener {
            val modalError = requireView().findViewById<LinearLayout>(R.id.modalError)
            modalError.visibility = View.GONE
        }

        // Called last so the adapter, spinners and watchers exist before the network callbacks
        // write into them.
        init()

    }

    /**
     * Reads the plan from the arguments, then starts two independent calls, the relationship
     * catalogue and the card info, each with its own loading dialog dismissed in its callback.
     */
    override fun init() {

        if (arguments != null) {
            // Any failure while reading the arguments is logged and init continues with plan and
            // nombreSis left as they were, usually empty.
            try {
                val arg = PifParejaSeleccionadoFragmentArgs.fromBundle(requireArguments())
                nombreSis = arg.plan.nombre_sis
                plan = arg.plan.plan
                showPif(arg.plan.plan, arg.plan.imagen)
            } catch (e: Exception) {
                WelcomeLogger.error("exception $e")
            }

        }

        val dialog = LoadingDialog(
            requireActivity(),
            requireContext()
        )
        dialog.loading()
        // On success the catalogue is kept and its names are appended to the spinner's backing
        // list; that list was emptied by spinnerParentesco, so it then holds exactly the catalogue
        // names.
        presenter.getParentescoApi { success, listaParentesco, _, status, codStatus, sistemaStatus ->
            dialog.dismiss()
            if (success) {
                listaParentescoApi = listaParentesco
                getListaParentesco().addAll(
                    listaParentescoApi.map { it.nombre }
                )
            } else {
                // The failure event carries the screen names, plan, whatever card fields are
                // already known and the three status values from the callback.
                val analitic =
                    Analitic(
                        "Datos beneficiario", "Datos beneficiario", plan,
                        terminacion, rango, limite, status,
                        codStatus, sistemaStatus
                    )
                logEventErrorToAnalitics(analitic)
            }
        }

        val dialog2 = LoadingDialog(
            requireActivity(),
            requireContext()
        )
        dialog2.loading()

        // The card key is read from Preferences under "card" and sent to the card-info call as a
        // string.
        presenterTarjeta.getInfoTarjeta(
            Preferences.loadData(
                requireContext(),
                "card"
            ).toString()
        ) { success, info, message, status, codStatus, sistemaStatus ->
            if (success) {
                // The dialog is dismissed on both branches. When info is null the card fields keep
                // their previous values and showTarjeta gets an empty URL, so no image is loaded.
                dialog2.dismiss()
                info?.let {
                    infoTarjeta = it
                    terminacion = it.strTerminacionTarjeta
                    rango = it.strRango
                    limite = it.strLimiteCredito
                }
                val bundle = Bundle()
                bundle.apply {
                    putString("screenName", "Datos beneficiario")
                    putString("step", "Datos Beneficiario")
                    putString("tipoPrograma", plan)
                    putString("ult4Dig", terminacion)
                    putString("rango_edad_pif", rango)
                    putString("valorLineaCredito", limite)
                }
                // Sent only after the card fields are filled, so this event carries the card
                // ending, range and limit.
                logEventToAnalytics("datos_beneficiario", bundle)

                showTarjeta(
                    info?.color ?: "",
                    "${info?.strSeleccion} ${info?.strTerminacionTarjeta}"
                )

            } else {
                val analitic =
                    Analitic(
                        "Datos beneficiario", "Datos beneficiario", plan,
                        terminacion, rango, limite, status,
                        codStatus, sistemaStatus
                    )
                logEventErrorToAnalitics(analitic)
                // On failure the card image and ending are not set; the error message from the
                // callback is only logged.
                dialog2.dismiss()
                WelcomeLogger.error(message)
            }
        }

    }

    /**
     * Builds the one-line address including the interior number, e.g. street "Calle 1", ext "10",
     * int "3" gives "Calle 1 10 N Int 3 <colonia> <alcaldia>  CP <cp> <entidad>", with two spaces
     * before CP. Uses the colonia field rather than the spinner text.
     */
    private fun direccionOne(): String {
        val onDireccion = requireView().findViewById<TextInputEditText>(R.id.edtCalle).text.toString()
        val numeroDireccion = requireView().findViewById<TextInputEditText>(R.id.edtNumExt).text.toString()
        val numInt = requireView().findViewById<TextInputEditText>(R.id.edtNumInt).text.toString()
        val coloniaTwo = colonia
        val alcaldiaTwo = requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString()
        val cpTwo = requireView().findViewById<TextInputEditText>(R.id.edtCodigo).text.toString()
        val entidadTwo = requireView().findViewById<TextInputEditText>(R.id.edtEntidad).text.toString()

        return "$onDireccion $numeroDireccion N Int $numInt $coloniaTwo $alcaldiaTwo  CP $cpTwo $entidadTwo"
    }

    /**
     * Same format as direccionOne without the "N Int" part; guardarBeneficiario picks this one
     * when the interior number field is empty.
     */
    private fun direccionTwo(): String {
        val onDireccion = requireView().findViewById<TextInputEditText>(R.id.edtCalle).text.toString()
        val numeroDireccion = requireView().findViewById<TextInputEditText>(R.id.edtNumExt).text.toString()
        val coloniaTwo = colonia
        val alcaldiaTwo = requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString()
        val cpTwo = requireView().findViewById<TextInputEditText>(R.id.edtCodigo).text.toString()
        val entidadTwo = requireView().findViewById<TextInputEditText>(R.id.edtEntidad).text.toString()
        return "$onDireccion $numeroDireccion $coloniaTwo $alcaldiaTwo  CP $cpTwo $entidadTwo"
    }

    /**
     * Decides which Save button is shown and sets some field errors. With "my address" checked,
     * only the personal fields, a valid email and a chosen relationship are required. Otherwise
     * the address fields, a five-character postal code and a chosen colonia are also required. It
     * is called from every watcher, spinner pick and checkbox change.
     */
    fun showButton() {

        val nombre = requireView().findViewById<TextInputEditText>(R.id.edtNombre).text.toString()
        val apellidoPa =
            requireView().findViewById<TextInputEditText>(R.id.edtPaterno).text.toString()
        val apellidoMa = requireView().findViewById<TextInputEditText>(R.id.edtMaterno).text.toString()
        val correo = requireView().findViewById<TextInputEditText>(R.id.edtCorreo).text.toString()
        val telefono = requireView().findViewById<TextInputEditText>(R.id.edtTelefono).text.toString()
        val fecha = requireView().findViewById<TextInputEditText>(R.id.edtFecha).text.toString()
        // When checked, the address fields were filled by llenarListaColoniasMidireccionApi, so
        // the first branch does not check them.
        var banderaDireccion = requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked
        val onDireccion = requireView().findViewById<TextInputEditText>(R.id.edtCalle).text.toString()
        val cp = requireView().findViewById<TextInputEditText>(R.id.edtCodigo).text.toString()
        val numeroDireccion = requireView().findViewById<TextInputEditText>(R.id.edtNumExt).text.toString()
        val alcaldia = requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString()
        val entidad = requireView().findViewById<TextInputEditText>(R.id.edtEntidad).text.toString()


        if (banderaDireccion) {

            // In this branch the email is trimmed with the standard whitespace trim; the other
            // branch trims only characters up to the space character.
            if (nombre.isNotEmpty() && apellidoPa.isNotEmpty() && apellidoMa.isNotEmpty() && isValidEmail(
                    correo.trim()
                ) && telefono.isNotEmpty() && fecha.isNotEmpty()
            ) {
                requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error = null
                // The relationship counts as unset when the spinner text is empty or equals
                // "Parentesco*" ignoring case, so the placeholder can never enable Save.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().equals("Parentesco*" , true) || requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().isEmpty()) {
                    requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error =
                        "Campo obligatorio"
                    guardarNotEnabled()
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error = null
                    guardarEnabled()
                }
            } else {
                // Even when personal fields are missing, the relationship error is shown or
                // cleared so the user sees everything still needed.
                requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error = null
                requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error =
                    if (requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString()
                            .equals("Parentesco*" , true) || requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().isEmpty()) "Campo obligatorio" else null
                guardarNotEnabled()

            }
        } else {

            if (nombre.isNotEmpty() && apellidoPa.isNotEmpty() && apellidoMa.isNotEmpty()
            ) {
                // Strips leading and trailing characters with codes up to the space, which covers
                // spaces and control characters.
                val correoTwo = correo.trim {
                    it <= ' '
                }
                if (isValidEmail(correoTwo) && telefono.isNotEmpty() && fecha.isNotEmpty() && onDireccion.isNotEmpty() && cp.isNotEmpty() && numeroDireccion.isNotEmpty() && alcaldia.isNotEmpty() && entidad.isNotEmpty()
                ) {

                    // The postal code must be exactly five characters; "0600" keeps Save disabled
                    // here without setting any error text.
                    if (cp.length == 5) {
                        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error =
                            null
                        if (requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().equals("Parentesco*" , true)  || requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).text.toString().isEmpty()) {

                            requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error =
                                null

                            guardarNotEnabled()
                        } else {
                            requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error =
                                null
                            // The colonia counts as unset when the spinner text is empty or equals
                            // "Selecciona*" ignoring case; the colonia field itself is not
                            // checked.
                            if (requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).text.toString().equals("Selecciona*" , true) || requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).text.toString().isEmpty()) {
                                requireView().findViewById<TextInputLayout>(R.id.InputColonia).error =
                                    null
                                guardarNotEnabled()
                            } else {
                                requireView().findViewById<TextInputLayout>(R.id.InputColonia).error =
                                    null
                                guardarEnabled()
                            }
                        }
                    } else {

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
     * Uses Android's EMAIL_ADDRESS pattern against the whole string; an empty string does not
     * match.
     */
    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The Finalize and Save handlers do the same thing: hide the keyboard, show the save modal,
     * store a snapshot of the colonia options and save the beneficiary from the form.
     */
    private fun navigationController(view: View) {
        val navController = Navigation.findNavController(view)

        view.findViewById<Button>(R.id.finalizarEnabled).setOnClickListener {
            dissmisKeyBoard()

            requireView().findViewById<LinearLayout>(R.id.modalSave).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtModal).text = getString(R.string.modal_save)

            // map creates a new list, so clearing listaColonias later does not alter the stored
            // snapshot. On edit, position must be a valid index into listaColoniasBeneficiario, or
            // the assignment throws in the click handler.
            if (isEditableColoniaBeneficiario) {
                getListaColoniasBeneficiario()[getPosition()] =
                    ListColoniaBeneficiario(getListaColonias().map { it })
                setEditableColoniaBeneficiario(false)
            } else {
                getListaColoniasBeneficiario().add(
                    ListColoniaBeneficiario(getListaColonias().map { it })
                )
            }

            // Runs after the snapshot and before the form is cleared, because it reads every field
            // and then llenarListaFinal resets them.
            guardarBeneficiario(view)

        }

        // Leaves the form through the NavController found for this view.
        view.findViewById<TextView>(R.id.elegirOtroPrograma).setOnClickListener {
            navController.navigateUp()
        }

        // Same steps as the Finalize handler above; only the button differs.
        view.findViewById<Button>(R.id.guardarEnabled).setOnClickListener {
            dissmisKeyBoard()
            requireView().findViewById<LinearLayout>(R.id.modalSave).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtModal).text = getString(R.string.modal_save)

            if (isEditableColoniaBeneficiario) {
                getListaColoniasBeneficiario()[getPosition()] =
                    ListColoniaBeneficiario(getListaColonias().map { it })
                setEditableColoniaBeneficiario(false)
            } else {
                getListaColoniasBeneficiario().add(
                    ListColoniaBeneficiario(getListaColonias().map { it })
                )
            }

            guardarBeneficiario(view)

        }

        // Checking fills the fixed address and unchecking clears the address fields; both then
        // recompute Save, since the address requirement depends on the checkbox.
        val checkBoxMiDireccion = requireView().findViewById<CheckBox>(R.id.checkBoxDireccion)
        checkBoxMiDireccion.setOnClickListener {

            if (requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked) {
                llenarListaColoniasMidireccionApi()
            } else {
                limpiarDireccion()
            }
            showButton()
        }

        // The label toggles the checkbox in code. Setting isChecked does not fire the checkbox's
        // OnClickListener, so the same fill-or-clear logic is repeated here.
        requireView().findViewById<TextView>(R.id.txtNameIndustriaEditar).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked =
                !(requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked)

            if (requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked) {
                llenarListaColoniasMidireccionApi()
            } else {
                limpiarDireccion()
            }
            showButton()
        }

        // Prepares the form for another beneficiary: the relationship spinner is unlocked and
        // rebuilt with the placeholder and the full catalogue, the form is shown, Finalize is
        // disabled and the add card is hidden.
        view.findViewById<ImageView>(R.id.btnAgregarBeneficiario).setOnClickListener {

            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isEnabled = true
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isClickable =
                true
            llenarListaParentesco()
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos).visibility =
                View.VISIBLE
            finalizarNotEnabled()
            viewAgregarNBeneficiario.visibility = View.GONE
        }

        // Same steps as the add icon above, for the text link.
        view.findViewById<TextView>(R.id.txtAgregarNBeneficiario).setOnClickListener {

            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isEnabled = true
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isClickable =
                true
            llenarListaParentesco()
            requireView().findViewById<MaterialCardView>(R.id.formularioDatos).visibility =
                View.VISIBLE
            finalizarNotEnabled()
            viewAgregarNBeneficiario.visibility = View.GONE
        }

    }


    /**
     * Copies the form into a new Beneficiario, trimming each text, then logs the save event and
     * hands the object to llenarListaFinal. parentesco and colonia come from the fields, not from
     * the spinner texts.
     */
    private fun guardarBeneficiario(view: View) {

        val beneficiario =
            Beneficiario()
        beneficiario.parentesco =
            parentesco.trim()
        beneficiario.nombre =
            requireView().findViewById<TextInputEditText>(R.id.edtNombre).text.toString().trim()
        beneficiario.paterno =
            requireView().findViewById<TextInputEditText>(R.id.edtPaterno).text.toString().trim()
        beneficiario.materno =
            requireView().findViewById<TextInputEditText>(R.id.edtMaterno).text.toString().trim()
        beneficiario.correo =
            requireView().findViewById<TextInputEditText>(R.id.edtCorreo).text.toString().trim()
        beneficiario.telefono =
            requireView().findViewById<TextInputEditText>(R.id.edtTelefono).text.toString().trim()
        beneficiario.fecha_nacimiento =
            requireView().findViewById<TextInputEditText>(R.id.edtFecha).text.toString().trim()

        // checkedRadioButtonId is -1 when no option is checked; genero then keeps whatever value
        // Beneficiario() gives it.
        val selectedOption = requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
        if (selectedOption != -1) {
            val radioOption = view.findViewById<RadioButton>(selectedOption)
            val selectedText = radioOption.text.toString()
            beneficiario.genero =
                selectedText.trim()
        }
        // Each beneficiary gets the fixed porcentaje "100", and llenarListaView labels each one
        // "(100%)".
        beneficiario.porcentaje = "100"
        beneficiario.direccionPredeterminada =
            requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked
        beneficiario.calle =
            requireView().findViewById<TextInputEditText>(R.id.edtCalle).text.toString().trim()
        beneficiario.cp =
            requireView().findViewById<TextInputEditText>(R.id.edtCodigo).text.toString().trim()
        beneficiario.num_ext =
            requireView().findViewById<TextInputEditText>(R.id.edtNumExt).text.toString().trim()
        beneficiario.num_int =
            requireView().findViewById<TextInputEditText>(R.id.edtNumInt).text.toString().trim()
        beneficiario.colonia = colonia.trim()
        beneficiario.alcaldia =
            requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString().trim()
        beneficiario.entidad =
            requireView().findViewById<TextInputEditText>(R.id.edtEntidad).text.toString().trim()
        // The check uses the untrimmed field, so a field holding only spaces still selects the
        // format with "N Int".
        beneficiario.direccion =
            if (requireView().findViewById<TextInputEditText>(R.id.edtNumInt).text.toString() == "") direccionTwo() else direccionOne()

        val bundle = Bundle()
        bundle.apply {
            putString("screenName", "Datos beneficiario")
            putString("step", "Guardar Beneficiario")
            putString("option", "Guardar Beneficiario")
            putString("tipoPrograma", plan)
            putString("beneficiarioParentezco", beneficiario.parentesco)
            putString("beneficiarioSexo", beneficiario.genero)
            // takeLast(4) takes the year from the "dd-MM-yyyy" text, e.g. "05-03-1990" gives
            // "1990"; a shorter text is returned whole.
            putString("beneficiarioAnioNac", beneficiario.fecha_nacimiento.takeLast(4))
            putString("beneficiarioPorcentaje", beneficiario.porcentaje)
            putString("ult4Dig", terminacion)
            putString("rango_edad_pif", rango)
            putString("valorLineaCredito", limite)
        }
        logEventToAnalytics("guardar_beneficiario_option", bundle)

        // Appends or replaces the beneficiary, then renumbers the list and clears the form.
        llenarListaFinal(beneficiario)

    }


    /**
     * Rebuilds the relationship options in edit mode: position 0 locks to "Pareja"; any other
     * position puts the current parentesco first, followed by the remaining catalogue names.
     */
    fun llenarListaParentescoEditar() {

        // Passing the list to its own removeAll empties it in place, so the adapter keeps the same
        // backing list.
        getListaParentesco().removeAll(getListaParentesco())
        llenarListaParentescoTemp(false)

    }

    /**
     * Appends every catalogue name to the temporary list and to the spinner list, so the options
     * are the full catalogue in catalogue order.
     */
    private fun getParentesco(listaParentescoTemp: ArrayList<String>) {
        listaParentescoTemp.addAll(
            listaParentescoApi.map { it.nombre }
        )
        listaParentesco.addAll(listaParentescoTemp)
    }

    /**
     * Rebuilds the options for a new beneficiary: the placeholder relationship and the full
     * catalogue. The adapter is notified right after clearing, and any exception is logged.
     */
    fun llenarListaParentesco() {
        try {
            getListaParentesco().removeAll(getListaParentesco())
            adapterParentesco?.notifyDataSetChanged()
            llenarListaParentescoTemp(true)
        } catch (e: Exception) {
            WelcomeLogger.exception(e)
        }

    }

    /**
     * Empties the options and shows "Pareja" as the relationship; spinnerParentesco has already
     * disabled the spinner, so the first beneficiary cannot change it.
     */
    fun llenarListaParentescoFirst() {
        getListaParentesco().removeAll(getListaParentesco())
        parentesco = "Pareja"
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText(parentesco)
        adapterParentesco?.notifyDataSetChanged()

    }

    /**
     * editar = true gives placeholder "Parentesco*" plus the whole catalogue. editar = false at
     * position 0 locks to "Pareja". At any other position the current value goes first, e.g.
     * parentesco "Hijo" with catalogue [Pareja, Hijo, Madre] gives [Hijo, Pareja, Madre]. A new
     * adapter and click listener are attached every time.
     */
    fun llenarListaParentescoTemp(editar: Boolean) {
        val listaParentescoTemp = ArrayList<String>()
        try {
            if (position == 0 && !editar) {
                parentesco = "Pareja"

                requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)?.isEnabled =
                    false
                requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText(
                    parentesco
                )
            } else {
                requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)?.isEnabled =
                    true
                if (editar) {
                    // The placeholder is stored in parentesco, but showButton reads the spinner
                    // text, which this branch leaves unchanged.
                    parentesco = "Parentesco*"
                    getParentesco(listaParentescoTemp)
                } else {
                    getListaParentesco().add(parentesco)
                    getParentescoEdit(listaParentescoTemp)
                    requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText(
                        parentesco
                    )
                }

            }
            // The new adapter wraps the same backing list; a pick stores the chosen text in
            // parentesco and recomputes Save.
            adapterParentesco = ArrayAdapter(
                requireContext(),
                R.layout.my_spinner,
                getListaParentesco()
            )
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)?.setAdapter(adapterParentesco)
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
                    parentesco = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).adapter.getItem(
                        i
                    ).toString()
                    showButton()
                }
        } catch (e: Exception) {
            WelcomeLogger.error("exception $e")
        }
    }

    /**
     * Appends the catalogue names except the one equal to the current parentesco ignoring case,
     * which the caller has already added first, so it is not listed twice.
     */
    private fun getParentescoEdit(listaParentescoTemp: ArrayList<String>) {

        listaParentescoApi.forEach {
            listaParentescoTemp.add(it.nombre)
        }
        for (i in 0 until listaParentescoTemp.size) {
            if (!listaParentescoTemp[i].equals(parentesco, true)) {
                getListaParentesco().add(listaParentescoTemp[i])
            }
        }
    }

    /**
     * Initial relationship setup: attach the adapter and pick listener, disable the spinner for
     * the first beneficiary, then show "Pareja".
     */
    private fun spinnerParentesco() {
        adapterParentesco = ArrayAdapter(
            requireContext(),
            R.layout.my_spinner,
            getListaParentesco()
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco)?.setAdapter(adapterParentesco)
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i: Int, _: Long ->
                parentesco = requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).adapter.getItem(
                    i
                ).toString()
                showButton()
            }

        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isEnabled = false
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).isClickable = false
        llenarListaParentescoFirst()
    }

    /**
     * Looks up the neighbourhoods for a five-digit postal code. A non-empty result replaces the
     * colonia options, fills alcaldia and entidad, and sets colonia to the first entry. An empty
     * result sets the postal-code error and turns revalidateCp off, so later codes are not looked
     * up until setRevalidateCp(true). A failure only logs analytics.
     */
    fun llenarListaColoniasCpApi(cp: String) {

        if (revalidateCp) {
            val dialog = LoadingDialog(
                requireActivity(),
                requireContext()
            )
            dialog.loading()
            presenter.getColonias(cp) { success, listaAsentamientos, message, alcaldia, estado, status, codStatus, sistemaStatus ->
                dialog.dismiss()
                if (success) {
                    if (listaAsentamientos.isNotEmpty()) {
                        getListaColonias().removeAll(getListaColonias())
                        getListaColonias().addAll(
                            listaAsentamientos
                        )
                        // colonia is overwritten two lines below with the first neighbourhood, so
                        // after a successful lookup it holds that entry, not the placeholder.
                        setColonia("Selecciona*")
                        colonia = getListaColonias()[0]
                        requireView().findViewById<TextInputLayout>(R.id.InputColonia).error =
                            null
                        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText(
                            alcaldia
                        )
                        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText(
                            estado
                        )

                        adapterColonia?.notifyDataSetChanged()
                    } else {
                        revalidateCp = false
                        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error =
                            requireContext().getString(R.string.codigo_postal_error_one_beneficiario)
                    }
                } else {
                    val analitic =
                        Analitic(
                            "Datos beneficiario", "Datos beneficiario", plan, terminacion, rango,
                            limite, status, codStatus, sistemaStatus
                        )
                    logEventErrorToAnalitics(analitic)
                }
            }
        }

    }

    // Fills the address fields with a fixed default address.
    fun llenarListaColoniasMidireccionApi() {
        // The colonia options become that single entry. Writing the postal code fires its watcher,
        // but the checkbox is already checked whenever this runs, so no lookup starts.
        getListaColonias().removeAll(getListaColonias())
        colonia = "Colonia Ejemplo"
        getListaColonias().add(colonia)
        requireView().findViewById<TextInputEditText>(R.id.edtCalle).setText("Calle Ejemplo 12")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo).setText("99999")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt).setText("12")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText("Municipio Ejemplo")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText("Estado Ejemplo")
        requireView().findViewById<TextInputLayout>(R.id.InputColonia).error = null
        adapterColonia?.notifyDataSetChanged()
    }

    /**
     * Clears the address for manual entry. colonia gets "Selecciona" without an asterisk, and each
     * emptied field fires its watcher, which sets "Campo obligatorio" and reruns showButton.
     */
    fun limpiarDireccion() {
        getListaColonias().removeAll(getListaColonias())
        colonia = "Selecciona"
        adapterColonia?.notifyDataSetChanged()
        requireView().findViewById<TextInputEditText>(R.id.edtCalle).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText("")
        requireView().findViewById<TextInputLayout>(R.id.InputColonia).error =
            getString(R.string.pif_campo_obligatorio)
    }

    /**
     * Restores the colonia options for the beneficiary at position: the current colonia first,
     * then that beneficiary's saved snapshot minus any case-insensitive duplicate. If position has
     * no snapshot, the exception is logged after the list has already been reset to just the
     * current colonia.
     */
    fun llenarListaColoniasEditar(){
        try {
            getListaColonias().removeAll(getListaColonias())
            getListaColonias().add(colonia)
            for (i in 0 until getListaColoniasBeneficiario()[position].listColoniaBeneficiario.size) {
                if (!getListaColoniasBeneficiario()[position].listColoniaBeneficiario[i].equals(colonia ,true)) {
                    getListaColonias().add(getListaColoniasBeneficiario()[position].listColoniaBeneficiario[i])
                }
            }


            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText(colonia)
            adapterColonia =
                ArrayAdapter(
                    requireContext(),
                    R.layout.my_spinner,
                    getListaColonias()
                )
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setAdapter(
                adapterColonia
            )
            requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).onItemClickListener =
                AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                    colonia =
                        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).adapter.getItem(
                            i
                        ).toString()
                    showButton()
                }
        } catch (e: IndexOutOfBoundsException) {
            WelcomeLogger.exception(e)

        }
    }

    /**
     * Binds the colonia spinner to listaColonias; a pick stores the text in colonia and recomputes
     * Save.
     */
    private fun spinnerColonia() {
        adapterColonia =
            ArrayAdapter(
                requireContext(),
                R.layout.my_spinner,
                getListaColonias()
            )
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setAdapter(adapterColonia)
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                colonia =
                    requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).adapter.getItem(
                        i
                    ).toString()
                showButton()
            }
    }

    /**
     * In edit mode the beneficiary replaces the one at position; otherwise it is appended. An
     * out-of-range position throws inside the try, so the form is not reset and isEditable has
     * already been cleared.
     */
    fun llenarListaFinal(beneficiarioTemp: Beneficiario) {
        try {
            if (isEditable) {
                isEditable = false
                listaBeneficiarios[position] = beneficiarioTemp
                listaBeneficiariosTemp = ArrayList()
                llenarListaView()
            } else {
                listaBeneficiarios.add(beneficiarioTemp)
                listaBeneficiariosTemp = ArrayList()
                llenarListaView()
            }
        } catch (e: Exception) {
            WelcomeLogger.exception(e)
        }
    }

    /**
     * Labels are rebuilt from the index each time, e.g. a second entry becomes "Beneficiario  2"
     * with two spaces. The steps must run in this order: clearing the fields fires watchers that
     * set "Campo obligatorio" errors, and quitarErrores runs last to remove them.
     */
    fun llenarListaView() {
        if (getListaBeneficiarios().isNotEmpty()) {
            for (i in getListaBeneficiarios().indices) {
                getListaBeneficiarios()[i].numero = "Beneficiario  ${i + 1}"
                getListaBeneficiarios()[i].porcentajeDesc = "(100%)"
            }
        }

        validFormularioVisible()
        notifyChange()
        validarVistaSumaBeneficario()
        limpiarCampos()
        quitarErrores()
    }

    /**
     * Shows the form only while no beneficiary is stored. Finding the card as a FrameLayout works
     * because MaterialCardView extends FrameLayout.
     */
    fun validFormularioVisible() {
        if (listaBeneficiarios.isEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.formularioDatos).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.formularioDatos).visibility = View.GONE
        }
    }

    /**
     * One stored beneficiary shows the add-another card and two hide it; any other size leaves it
     * as it is.
     */
    fun validarVistaSumaBeneficario() {
        if (listaBeneficiarios.size == 1) {
            viewAgregarNBeneficiario.visibility = View.VISIBLE
        } else if (listaBeneficiarios.size == 2) {
            viewAgregarNBeneficiario.visibility = View.GONE
        }
    }

    /**
     * Refreshes the list, resets parentesco and colonia to "", and enables Finalize only at
     * exactly two beneficiaries. Header texts change for sizes 0 and 1; at size 2 they keep their
     * last values.
     */
    fun notifyChange() {
        adapterBeneficiarios?.notifyDataSetChanged()
        parentesco = ""
        colonia = ""
        if (listaBeneficiarios.size != 2) {
            finalizarNotEnabled()
        } else {
            finalizarEnabled()
        }

        if (listaBeneficiarios.size == 0) {
            requireView().findViewById<TextView>(R.id.numBeneficiarioText)
                .setText(R.string.pif_pareja_datos_beneficiario1)
            descBeneficiario.setText(R.string.pif_elprimer_beneficiario)
        } else if (listaBeneficiarios.size == 1) {
            requireView().findViewById<TextView>(R.id.numBeneficiarioText)
                .setText(R.string.pif_pareja_datos_beneficiario2)
            descBeneficiario.setText(R.string.pif_elsegundo_beneficiario)
            requireView().findViewById<TextView>(R.id.txtAgregarNBeneficiario)
                .setText(R.string.pif_agregar_beneficiario2)

        }
    }

    /**
     * Full reset after a deletion. Both option lists are emptied, and llenarListaParentesco then
     * refills the relationship list in new-beneficiary mode. The field errors set by the watchers
     * during clearing are removed at the end; unlike quitarErrores, the InputColonia error is not
     * cleared here.
     */
    fun limpiarCamposEliminar() {
        getListaColonias().removeAll(getListaColonias())
        getListaParentesco().removeAll(getListaParentesco())
        colonia = "Selecciona*"
        parentesco = "Parentesco*"
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
        adapterColonia?.notifyDataSetChanged()
        adapterParentesco?.notifyDataSetChanged()
        llenarListaParentesco()
        temp = false
        requireView().findViewById<TextInputEditText>(R.id.edtNombre).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPaterno).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtMaterno).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCorreo).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtTelefono).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtFecha).setText("")
        requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radioFemenino).isChecked =
            true
        requireView().findViewById<RadioButton>(R.id.radioMasculino).isChecked =
            false
        requireView().findViewById<TextInputEditText>(R.id.edtCalle).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumInt).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText("")
        requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNombre).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputFecha).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCalle).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad).error = null
    }

    /**
     * Clears the colonia options, both spinner texts and every field, and sets the gender back to
     * female, but keeps the relationship options. Each cleared field fires its watcher, so callers
     * clear the errors afterwards, as llenarListaView does with quitarErrores.
     */
    fun limpiarCampos() {
        getListaColonias().removeAll(getListaColonias())
        colonia = "Selecciona*"
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerColonia).setText("")
        adapterColonia?.notifyDataSetChanged()
        requireView().findViewById<AutoCompleteTextView>(R.id.spinnerParentesco).setText("")
        temp = false
        requireView().findViewById<TextInputEditText>(R.id.edtNombre).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtPaterno).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtMaterno).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCorreo).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtTelefono).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtFecha).setText("")
        requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radioFemenino).isChecked =
            true
        requireView().findViewById<RadioButton>(R.id.radioMasculino).isChecked =
            false
        requireView().findViewById<TextInputEditText>(R.id.edtCalle).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtCodigo).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumExt).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtNumInt).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).setText("")
        requireView().findViewById<TextInputEditText>(R.id.edtEntidad).setText("")

    }

    /**
     * Clears every field's error text, including InputColonia.
     */
    fun quitarErrores() {
        requireView().findViewById<TextInputLayout>(R.id.InputParentesco).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNombre).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputFecha).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCalle).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt).error = null
        requireView().findViewById<TextInputLayout>(R.id.InputColonia).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia).error = null
        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad).error = null
    }

    /**
     * Each watcher shows "Campo obligatorio" while its field is empty and reruns showButton.
     * addTextChangedListener adds rather than replaces, so calling this twice on the same views
     * would run each check twice.
     */
    fun validEditText() {

        requireView().findViewById<TextInputEditText>(R.id.edtNombre)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val nombre = requireView().findViewById<TextInputLayout>(R.id.textInputNombre)
                    nombre.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtNombre).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtPaterno)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val apellidoPa =
                        requireView().findViewById<TextInputLayout>(R.id.textInputPaterno)
                    apellidoPa.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtPaterno).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtMaterno)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val apellidoMa =
                        requireView().findViewById<TextInputLayout>(R.id.textInputMaterno)
                    apellidoMa.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtMaterno).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCorreo)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Any non-matching text, including an empty field, gets the format error rather
                // than "Campo obligatorio".
                override fun afterTextChanged(s: Editable) {
                    val correo =
                        requireView().findViewById<TextInputLayout>(R.id.textInputCorreo)
                    val correoTwo = requireView().findViewById<TextInputEditText>(R.id.edtCorreo).text.toString().trim {
                        it <= ' '
                    }
                    correo.error =
                        if (isValidEmail(correoTwo)) null else "Formato de correo incorrecto"

                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtTelefono)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val telefono =
                        requireView().findViewById<TextInputLayout>(R.id.textInputTelefono)
                    telefono.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtTelefono).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtFecha)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val fecha =
                        requireView().findViewById<TextInputLayout>(R.id.textInputFecha)
                    fecha.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtFecha).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCalle)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val calle =
                        requireView().findViewById<TextInputLayout>(R.id.textInputCalle)
                    calle.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtCalle).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtCodigo)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // The lookup starts only when the code reaches exactly five characters and "my
                // address" is unchecked. Typing "0600" then "1" starts one lookup on the fifth
                // character, while deleting back to four characters starts none. The error cleared
                // here can be set again later by the lookup callback.
                override fun afterTextChanged(s: Editable) {
                    val cp = requireView().findViewById<TextInputLayout>(R.id.textInputCodigo)
                    cp.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtCodigo).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    if (s.toString().length == 5 && !requireView().findViewById<CheckBox>(R.id.checkBoxDireccion).isChecked) {
                        llenarListaColoniasCpApi(s.toString())
                        requireView().findViewById<TextInputLayout>(R.id.textInputCodigo).error =
                            null

                    }
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtNumExt)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val numExt =
                        requireView().findViewById<TextInputLayout>(R.id.textInputNumExt)
                    numExt.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtNumExt).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val alcaldia =
                        requireView().findViewById<TextInputLayout>(R.id.textInputAlcaldia)
                    alcaldia.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtAlcaldia).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.edtEntidad)
            .addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val estado =
                        requireView().findViewById<TextInputLayout>(R.id.textInputEntidad)
                    estado.error =
                        if (requireView().findViewById<TextInputEditText>(R.id.edtEntidad).text.toString()
                                .isEmpty()
                        ) "Campo obligatorio" else null
                    showButton()
                }
            })
    }

    /**
     * Finalize and its disabled twin are toggled together, so exactly one of them is visible.
     */
    fun finalizarEnabled() {
        requireView().findViewById<Button>(R.id.finalizarEnabled).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.finalizarNotEnabled).visibility = View.GONE
    }

    /**
     * Shows the disabled Finalize button in place of the enabled one.
     */
    fun finalizarNotEnabled() {
        requireView().findViewById<Button>(R.id.finalizarEnabled).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.finalizarNotEnabled).visibility =
            View.VISIBLE
    }

    /**
     * Shows the plan details in a bottom sheet filled from the navigation arguments.
     */
    private fun showBeneficiariesInfo() {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val bottomSheetView: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_mas_informacion_pareja, null)
        val precioPlan1 = bottomSheetView.findViewById<TextView>(R.id.txt1PrecioPif)
        val precioPlan2 = bottomSheetView.findViewById<TextView>(R.id.txt2PrecioPif)
        val precioPlan3 = bottomSheetView.findViewById<TextView>(R.id.txt3PrecioPif)
        val precioPlan4 = bottomSheetView.findViewById<TextView>(R.id.txt4PrecioPif)
        val fallecimiento = bottomSheetView.findViewById<TextView>(R.id.txtFallecimientoPrice)
        val muerte = bottomSheetView.findViewById<TextView>(R.id.txtMuertePrice)
        val suma = bottomSheetView.findViewById<TextView>(R.id.txtSumaPrice)

        // Without arguments, the sheet keeps the texts from its layout.
        if (arguments != null) {

            val arg2 = PifSeleccionadoFragmentArgs.fromBundle(requireArguments())

            precioPlan1.text = arg2.plan.subtitlePrecioPif1
            precioPlan2.text = arg2.plan.subtitlePrecioPif2
            precioPlan3.text = arg2.plan.subtitlePrecioPif3
            precioPlan4.text = arg2.plan.subtitlePrecioPif4

            fallecimiento.text = arg2.plan.subtitlePrecioPif1
            muerte.text = arg2.plan.subtitlePrecioPif2
            suma.text = arg2.plan.subtitlePrecioPif3
        }

        dialog.setContentView(bottomSheetView)
        dialog.show()
    }

    /**
     * Only inflates the layout; listeners and data are attached in setUp.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pif_pareja_seleccionado, container, false)
    }

    /**
     * Shows the plan name and loads its image. The progress bar is hidden whether the load
     * succeeds or fails, but the image is made visible only on success. Returning false lets Glide
     * carry on with its default handling of the result.
     */
    fun showPif(plan: String, imagenPif: String) {
        try {
            requireView().findViewById<TextView>(R.id.tipoPif).text = plan
            Glide.with(requireContext())
                .load(imagenPif)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource?,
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
            WelcomeLogger.exception(e)
        }
    }

    /**
     * An empty URL skips the load, so the card progress bar stays visible and the image stays
     * hidden from setUp; the card ending text is set either way. Exceptions are logged.
     */
    fun showTarjeta(urlImg: String, binTarjeta: String) {
        try {

            if (urlImg.isNotEmpty()) {
                Glide.with(requireContext())
                    .load(urlImg)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<ProgressBar>(R.id.progressBarTarjeta).visibility =
                                View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: com.bumptech.glide.load.DataSource?,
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

            val terminacionTarjeta =
                requireView().findViewById<TextView>(R.id.terminacionTarjeta)
            terminacionTarjeta.text = binTarjeta
        } catch (e: Exception) {
            WelcomeLogger.error("exception$e")
        }
    }

    /**
     * Save and its disabled twin are toggled together, so exactly one of them is visible.
     */
    fun guardarEnabled() {
        requireView().findViewById<Button>(R.id.guardarEnabled).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.guardarNotEnabled).visibility =
            View.GONE
    }

    /**
     * Shows the disabled Save button in place of the enabled one.
     */
    fun guardarNotEnabled() {
        requireView().findViewById<Button>(R.id.guardarEnabled).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.guardarNotEnabled).visibility =
            View.VISIBLE
    }

    /**
     * The accessors below read and write the fields above directly, without refreshing any view.
     */
    fun getListaParentescoApi(): ArrayList<CatalogoParentescoResponse.CatalogoParentescoData> {
        return listaParentescoApi
    }

    fun setListaParentescoApi(listaParentescoApi: ArrayList<CatalogoParentescoResponse.CatalogoParentescoData>) {
        this.listaParentescoApi = listaParentescoApi
    }

    fun getParentesco(): String {
        return parentesco
    }

    fun setParentesco(parentescoTemp: String) {
        parentesco = parentescoTemp
    }

    fun getListaParentesco(): ArrayList<String> {
        return listaParentesco
    }

    /**
     * Replaces the field only; an adapterParentesco built earlier keeps the previous list until a
     * rebuild creates a new adapter.
     */
    fun setListaParentesco(listaParentesco: ArrayList<String>) {
        this.listaParentesco = listaParentesco
    }

    fun getAdapterParentesco(): ArrayAdapter<String>? {
        return adapterParentesco
    }

    fun setAdapterParentesco(adapter: ArrayAdapter<String>?) {
        adapterParentesco = adapter
    }

    fun getListaColonias(): ArrayList<String> {
        return listaColonias
    }

    /**
     * Replaces the field only; adapterColonia keeps the previous list until spinnerColonia or
     * llenarListaColoniasEditar builds a new one.
     */
    fun setListaColonias(lista: ArrayList<String>) {
        listaColonias = lista
    }

    fun getAdapterColonia(): ArrayAdapter<String>? {
        return adapterColonia
    }

    fun setAdapterColonia(adapter: ArrayAdapter<String>?) {
        adapterColonia = adapter
    }

    fun getTemp(): Boolean {
        return temp
    }

    fun setTemp(valor: Boolean) {
        temp = valor
    }

    fun getRecyclerBeneficiarios(): NonScrollListView? {
        return recyclerBeneficiarios
    }

    fun setRecyclerBeneficiarios(lista: NonScrollListView?) {
        recyclerBeneficiarios = lista
    }

    fun getAdapterBeneficiarios(): PifParejaAdapter? {
        return adapterBeneficiarios
    }

    fun setAdapterBeneficiarios(adapter: PifParejaAdapter?) {
        adapterBeneficiarios = adapter
    }

    fun getListaBeneficiariosTemp(): ArrayList<Beneficiario> {
        return listaBeneficiariosTemp
    }

    fun setListaBeneficiariosTemp(lista: ArrayList<Beneficiario>) {
        listaBeneficiariosTemp = lista
    }

    fun getListaBeneficiarios(): ArrayList<Beneficiario> {
        return listaBeneficiarios
    }

    fun setListaBeneficiarios(lista: ArrayList<Beneficiario>) {
        listaBeneficiarios = lista
    }

    fun isEditable(): Boolean {
        return isEditable
    }

    fun setEditable(valor: Boolean) {
        isEditable = valor
    }

    fun getPosition(): Int {
        return position
    }

    /**
     * Sets the index used by the edit paths of llenarListaFinal, the save handlers' snapshot
     * update, llenarListaColoniasEditar and the relationship rebuild.
     */
    fun setPosition(valor: Int) {
        position = valor
    }

    fun getColonia(): String {
        return colonia
    }

    /**
     * Sets the value stored as the beneficiary's colonia on the next save; the spinner text is not
     * changed.
     */
    fun setColonia(s: String) {
        colonia = s;
    }

    fun getCalendario(): Calendar {
        return calendario
    }

    fun setCalendario(calendario: Calendar) {
        this.calendario = calendario
    }

    fun getNombreSis(): String {
        return nombreSis
    }

    fun setNombreSis(nombreSis: String) {
        this.nombreSis = nombreSis
    }

    fun isEditableColoniaBeneficiario(): Boolean {
        return isEditableColoniaBeneficiario
    }

    /**
     * When set to true, the next Save or Finalize overwrites the snapshot at position instead of
     * appending, then the flag is cleared.
     */
    fun setEditableColoniaBeneficiario(editableColoniaBeneficiario: Boolean) {
        isEditableColoniaBeneficiario = editableColoniaBeneficiario
    }

    fun getRevalidateCp(): Boolean {
        return revalidateCp
    }

    /**
     * Within this class this is the only way to allow postal-code lookups again after an empty
     * result turned them off.
     */
    fun setRevalidateCp(revalidateCp: Boolean) {
        this.revalidateCp = revalidateCp
    }

    fun getListaColoniasBeneficiario(): ArrayList<ListColoniaBeneficiario> {
        return listaColoniasBeneficiario
    }

    fun setListaColoniasBeneficiario(listaColoniasBeneficiario: ArrayList<ListColoniaBeneficiario>) {
        this.listaColoniasBeneficiario = listaColoniasBeneficiario
    }

    fun getTerminacion(): String {
        return terminacion
    }

    fun setTerminacion(terminacion: String) {
        this.terminacion = terminacion
    }

    fun getRango(): String {
        return rango
    }

    fun setRango(rango: String) {
        this.rango = rango
    }

    fun getLimite(): String {
        return limite
    }

    fun setLimite(limite: String) {
        this.limite = limite
    }

    fun getPlan(): String {
        return plan
    }

    fun setPlan(plan: String) {
        this.plan = plan
    }



}
