/*
 * Shows the confirmation screen after a PIF program is activated: it reads navigation arguments
 * with the plan, card data, beneficiaries and two document URLs, fills the text views and the
 * beneficiary list, and logs an activation event to analytics. setUp must run first, so the
 * adapter wraps listaBeneficiarios before init fills that same list and calls
 * notifyDataSetChanged. Each button logs a click event built from the plan and card fields stored
 * by llenarDatos, then goes to the credit or insurance screens or opens a document. On Android 11
 * and later, documents open in an external viewer. On older versions, a storage-permission request
 * may come first, and once it is granted the in-app PDF viewer opens, either directly or from
 * onRequestPermissionsResult.
 */
package net.quarerio.pif.presentation.ui.contratacion.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import net.quarerio.pif.R
import net.quarerio.pif.domain.entities.beneficiario.Beneficiario
import net.quarerio.pif.presentation.ui.base.BaseFragment
import net.quarerio.pif.presentation.ui.contratacion.view.adapter.BeneficiarioContratacionAdapter
import net.quarerio.pif.presentation.utils.HiredDate
import net.quarerio.pif.presentation.utils.NonScrollListView
import util.ut.Logger2

class PifContratacionFragment : BaseFragment() {

    /**
     * Created in setUp over listaBeneficiarios and refreshed at the end of init.
     */
    var adapter: BeneficiarioContratacionAdapter? = null
    var recyclerBeneficiariosContratacion: NonScrollListView ?= null

    /**
     * The adapter holds this same list instance, so llenarDatos clears and refills it in place
     * rather than replacing it.
     */
    var listaBeneficiarios = ArrayList<Beneficiario>()

    /**
     * Document URLs taken from the arguments; they stay empty when the argument field is null or
     * no arguments were passed.
     */
    private var guiaUsoUrl: String = ""
    private var certificadoUrl: String = ""

    /**
     * Request codes tell onRequestPermissionsResult which document asked for storage permission,
     * so the matching one opens after a grant.
     */
    private var REQUEST_GUIA_USO = 1001
    private var REQUEST_CERTIFICADO_HOJA = 1002

    /**
     * Values copied from the arguments by llenarDatos and reused in every button's analytics
     * event; they stay empty when the fragment has no arguments.
     */
    var terminacion: String = ""
    var rango: String = ""
    var limite: String = ""
    var plan: String = ""

    override fun setUp(view: View?) {

        // The cast needs a non-null view that contains this id, and LinearLayoutManager with its
        // defaults lays the rows out vertically.
        recyclerBeneficiariosContratacion = view?.findViewById<View>(R.id.listViewBeneficiariosContratacion) as NonScrollListView

        recyclerBeneficiariosContratacion?.layoutManager = LinearLayoutManager(context)

        // At this point the list is still empty; rows appear only after llenarDatos fills it and
        // init calls notifyDataSetChanged.
        adapter = BeneficiarioContratacionAdapter(listaBeneficiarios)
        recyclerBeneficiariosContratacion?.adapter = adapter

        init()
    }

    override fun init() {
        // Injection happens before llenarDatos and the listeners, so they can use injected
        // members.
        activityComponent?.inject(this)

        // Runs before the listeners are set, although the listeners read plan, terminacion, rango
        // and limite only when clicked.
        llenarDatos()

        //Ir Mi credito
        requireView().findViewById<Button>(R.id.irMicredito).setOnClickListener {

            // All four buttons share these analytics keys; only step, option and the event name
            // differ between them.
            val bundle = Bundle()
            bundle.putString("screenName", "Activaci\u00f3n exitosa")
            bundle.putString("step", "Ir a Mi cr\u00e9dito")
            bundle.putString("option", "Ir a Mi cr\u00e9dito")
            bundle.putString("tipoPrograma", plan)
            bundle.putString("ult4Dig", terminacion)
            bundle.putString("rango_edad_pif", rango)
            bundle.putString("valorLineaCredito", limite)
            logEventToAnalytics("click_credito_seguros_PIF", bundle)

            pifPresentMiCredito()
        }

        //Ir a Seguros
        requireView().findViewById<Button>(R.id.btnIrPortal).setOnClickListener {

            val bundle = Bundle()
            bundle.putString("screenName", "Activaci\u00f3n exitosa")
            bundle.putString("step", "Ir a Portal Seguros")
            bundle.putString("option", "Ir a Portal Seguros")
            bundle.putString("tipoPrograma", plan)
            bundle.putString("ult4Dig", terminacion)
            bundle.putString("rango_edad_pif", rango)
            bundle.putString("valorLineaCredito", limite)
            logEventToAnalytics("click_credito_seguros_PIF", bundle)

            pifPresentPortalSeguros()
        }

        //Guía de Uso
        requireView().findViewById<ImageView>(R.id.btnGuiaUso).setOnClickListener {

            val bundle = Bundle()
            bundle.putString("screenName", "Activaci\u00f3n exitosa")
            bundle.putString("step", "Descarga archivos PIF")
            bundle.putString("option", "Descargar Guia de Uso")
            bundle.putString("tipoPrograma", plan)
            bundle.putString("ult4Dig", terminacion)
            bundle.putString("rango_edad_pif", rango)
            bundle.putString("valorLineaCredito", limite)
            logEventToAnalytics("descarga_archivos_PIF", bundle)

            showGuiaUsoUrl()
        }

        //Certificado y hoja de aceptación
        requireView().findViewById<ImageView>(R.id.btnCertificado).setOnClickListener {

            val bundle = Bundle()
            bundle.putString("screenName", "Activaci\u00f3n exitosa")
            bundle.putString("step", "Descarga archivos PIF")
            bundle.putString("option", "Descargar Certificado y Hoja de Aceptaci\u00f3n")
            bundle.putString("tipoPrograma", plan)
            bundle.putString("ult4Dig", terminacion)
            bundle.putString("rango_edad_pif", rango)
            bundle.putString("valorLineaCredito", limite)
            logEventToAnalytics("descarga_archivos_PIF", bundle)

            showHojaAceptacion()
        }

        // Needed because llenarDatos filled the list after setUp had created the adapter.
        adapter?.notifyDataSetChanged()
    }



    override fun onStart() {
        super.onStart()
        // Enabled callback with an empty body: back navigation is blocked on this screen
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this) { }
        callback.isEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_pif_contratacion,container,false)
        return view
    }

    private fun llenarDatos(){

        //Variables
        val terminacionTarjeta: String
        val nombrePrograma: String
        val precio: String
        val tuPrograma: String

        // Without arguments nothing is filled: the text views keep their layout values and the
        // beneficiary list is left as it was.
        if (arguments != null) {

            val args = PifContratacionFragmentArgs.fromBundle(requireArguments())
            // plan and tuPrograma both come from plan.plan, while the displayed program
            // description comes from plan.tuPrograma.
            plan = args.plan.plan
            tuPrograma = args.plan.plan
            terminacion = args.infotarjeta.strTerminacionTarjeta
            nombrePrograma = args.plan.tuPrograma
            precio = args.plan.precio
            terminacionTarjeta = args.infotarjeta.strTerminacionTarjeta
            rango = args.infotarjeta.strRango
            limite = args.infotarjeta.strLimiteCredito

            // This argument carries both document URLs and the beneficiary list read further down.
            val urlArchivos = args.listBeneficiario

            guiaUsoUrl = urlArchivos.btnGuiaUso ?: ""
            certificadoUrl = urlArchivos.btnCertificado ?: ""

            val bundle = Bundle()
            bundle.putString("screenName", "Activaci\u00f3n exitosa")
            bundle.putString("step", "Activaci\u00f3n exitosa")
            bundle.putString("tipoPrograma", tuPrograma)
            bundle.putString("fechaActivacion", HiredDate.getDateAAAAMMDD())
            bundle.putString("valuePIF", precio)
            bundle.putString("ult4Dig", terminacionTarjeta)
            bundle.putString("rango_edad_pif", args.infotarjeta.strRango)
            bundle.putString("valorLineaCredito", args.infotarjeta.strLimiteCredito)
            logEventToAnalytics("activacion_PIF_exitosa", bundle)

            // The three name parts are joined with single spaces, so an empty last part leaves a
            // trailing space.
            val nombre = args.infotarjeta.strNombreCliente + " " + args.infotarjeta.strApPaterno + " " + args.infotarjeta.srtApMaterno
            requireView().findViewById<TextView>(R.id.txtFechaActivacion).text = HiredDate.getDateToday()
            requireView().findViewById<TextView>(R.id.txtNombreTitularTitle).text = nombre
            requireView().findViewById<TextView>(R.id.txtDescProgramaContratado).text = nombrePrograma
            requireView().findViewById<TextView>(R.id.txtCorreo).text = args.infotarjeta.strEmail
            requireView().findViewById<TextView>(R.id.txtProgramaContratado).text = tuPrograma
            requireView().findViewById<TextView>(R.id.txtNombreTitular).text = nombre
            requireView().findViewById<TextView>(R.id.txtNTarjetaLiverpool).text = terminacionTarjeta
            requireView().findViewById<TextView>(R.id.txtPrecioPagoMensual).text = precio

            // Removing the list from itself empties it, so a second run of llenarDatos does not
            // duplicate rows.
            listaBeneficiarios.removeAll(listaBeneficiarios)
            Logger2.log("infoBeneficiario ${args.listBeneficiario}")

            for( i in args.listBeneficiario.listBeneficiario.indices){

                // Each beneficiary becomes a display row with the three name parts joined by
                // spaces and a percent sign appended, so a porcentaje of 50 shows as "50%".
                val bene = Beneficiario(
                    args.listBeneficiario.listBeneficiario[i].numero,
                    "${args.listBeneficiario.listBeneficiario[i].nombre} ${args.listBeneficiario.listBeneficiario[i].paterno} ${args.listBeneficiario.listBeneficiario[i].materno}",
                    args.listBeneficiario.listBeneficiario[i].parentesco,
                    args.listBeneficiario.listBeneficiario[i].direccion,
                    "${args.listBeneficiario.listBeneficiario[i].porcentaje}%")
                listaBeneficiarios.add(bene)
            }
        }
    }

    private fun showGuiaUsoUrl() {
        when {
            // From Android 11 on, no storage permission is asked, and whichever app handles the
            // URL opens it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // The URL is opened as given, so percent escapes such as %20 pass through
                // unchanged.
                val url = guiaUsoUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // Only READ_EXTERNAL_STORAGE is checked, although read and write are both requested;
            // the answer comes back in onRequestPermissionsResult under REQUEST_GUIA_USO.
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_GUIA_USO)
            }
            else -> {
                // With permission already granted, the in-app viewer gets a file name guessed from
                // the URL, the URL itself and a title; a URL whose last path segment is guia.pdf
                // gives the name guia.pdf.
                findNavController().navigate(
                    PifContratacionFragmentDirections.actionPifContratacionFragmentToVisorPdf(URLUtil.guessFileName(guiaUsoUrl, null, null),
                        guiaUsoUrl, getString(R.string.pif_guia_uso)))
            }
        }
    }

    /**
     * Makes the same three-way choice as showGuiaUsoUrl, applied to certificadoUrl with its own
     * request code and title.
     */
    private fun showHojaAceptacion() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val url = certificadoUrl
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CERTIFICADO_HOJA)
            }
            else -> {
                findNavController().navigate(
                    PifContratacionFragmentDirections.actionPifContratacionFragmentToVisorPdf(
                        URLUtil.guessFileName(certificadoUrl, null, null), certificadoUrl, getString(R.string.pif_certificado_hoja)))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_GUIA_USO) {
            // Only the first result, the read permission, decides here; on denial or an empty
            // result nothing opens, and another tap asks again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findNavController().navigate(
                    PifContratacionFragmentDirections.actionPifContratacionFragmentToVisorPdf(
                        URLUtil.guessFileName(guiaUsoUrl, null, null), guiaUsoUrl, getString(R.string.pif_guia_uso)))
            }
        } else if (requestCode == REQUEST_CERTIFICADO_HOJA) {
            // Same check as for the guide, but a grant opens the certificate and acceptance sheet
            // instead.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findNavController().navigate(
                    PifContratacionFragmentDirections.actionPifContratacionFragmentToVisorPdf(
                        URLUtil.guessFileName(certificadoUrl, null, null), certificadoUrl, getString(R.string.pif_certificado_hoja)
                    )
                )
            }
        } else {
            // Codes this fragment did not issue go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
