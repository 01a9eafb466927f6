/*
 * Shows a bottom sheet with alternatives for a user who cannot complete OTP verification, filled
 * with text loaded for one verification screen. newInstance stores the screen name in the
 * arguments. onViewCreated binds the views, runs OtpInjector on this sheet, registers the sheet
 * with the presenter, parses the screen and starts otpService in a coroutine. Results arrive
 * through showChangeInfo, which stores them on the presenter, and onUpdate copies the presenter's
 * changeInfo into the views. The close button and both change buttons publish an analytics event
 * naming the chosen option and dismiss the sheet; the change buttons also notify the payment
 * method and listener.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import util.credit.CreditHelper
import util.otp4.ChangeInfoUseCase
import util.otp4.ChangeInfoView
import util.otp4.VerificationType as OtpScreens
import util.otpinjection.OtpInjector
import util.otp3.ChangeInfoState
import util.presenter.UpdateListener
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient

open class OtpBottomSheet: BottomSheetDialogFragment(), UpdateListener, ChangeInfoView {

    /**
     * Receives the user's choice after the sheet has been dismissed: other method or go home.
     */
    var listener: OtpBadDataListener? = null
    var otpService: ChangeInfoUseCase? = null
    private var titleView: TextView? = null
    private var informativeView: TextView? = null
    private var point2View: TextView? = null
    private var point1View: TextView? = null
    private var point2Layout: LinearLayout? = null
    private var point1Layout: LinearLayout? = null
    private var changeButton1: Button? = null
    private var changeButton2: Button? = null
    /**
     * Set only in onViewCreated from the OTP_SCREEN argument, and null when that argument is
     * missing.
     */
    var otpScreen: OtpScreens? = null
        private set
    private var rootView: View? = null
    /**
     * Open so a subclass can supply its own state; it holds the loaded content that onUpdate
     * renders.
     */
    open val presenter: ChangeInfoState = ChangeInfoState()

    companion object {
        // The name must match a VerificationType constant exactly, or valueOf in onViewCreated
        // throws IllegalArgumentException; a null name leaves otpScreen null, so no content is
        // requested.
        fun newInstance(otpScreen: String?): OtpBottomSheet {
            val fragment = OtpBottomSheet()
            val args = Bundle()
            args.putString("OTP_SCREEN", otpScreen)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * After an electronic gift was added to a registry, sets the gift's delivery mode to the
     * given one (electronic) on that event.
     */
    fun registerElectronicGift(eventId: String?, giftMode: String?, giftItemId: String?) {
        AtgRepository.getInstance().changeDeliveryModeForItems(eventId, giftItemId, giftMode, object : AtgAdapterClient.ResponseListener {
            override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, response: AtgAdapterDto?) {}

            override fun onErrorResponse(endpoint: ApiClient.Endpoint?, response: AtgAdapterDto?) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's theme so the sheet dialog follows any style set on this fragment.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Looks up the sheet container by the Material library's design_bottom_sheet id, and
            // the null check covers a dialog without that view.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
            }
        }
        return dialog
    }

    /**
     * Inflates without attaching, because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_otp, container, false)

    override fun onStart() {
        super.onStart()
    }

    /**
     * Every access is null-safe, so a call before bindViews does nothing, and a null changeInfo
     * hides both point rows, both buttons and the separator and clears the title and informative
     * text.
     */
    override fun onUpdate() {
        titleView?.text = presenter.changeInfo?.title
        val point1 = presenter.changeInfo?.labelPoint1
        if (point1.isNullOrEmpty()) {
            point1View?.visibility = View.GONE
            point1Layout?.visibility = View.GONE
        } else {
            // The point labels are parsed as HTML: the flagged overload on API 24 (N) and later,
            // and the older single-argument overload below it.
            point1View?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(presenter.changeInfo?.labelPoint1, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(presenter.changeInfo?.labelPoint1)
            }
        }
        val point2 = presenter.changeInfo?.labelPoint2
        if (point2.isNullOrEmpty()) {
            point2View?.visibility = View.GONE
            point2Layout?.visibility = View.GONE
        } else {
            point2View?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(presenter.changeInfo?.labelPoint2, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(presenter.changeInfo?.labelPoint2)
            }
        }
        informativeView?.text = presenter.changeInfo?.labelInformative
        changeButton1?.text = presenter.changeInfo?.labelChangeButton1
        changeButton2?.text = presenter.changeInfo?.labelChangeButton2
        changeButton1?.visibility = if (presenter.changeInfo?.labelChangeButton1.isNullOrEmpty()) View.GONE else View.VISIBLE
        changeButton2?.visibility = if (presenter.changeInfo?.labelChangeButton2.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The separator is hidden only when both button labels are null or empty; for example
        // button1 "Otro" with an empty button2 leaves it visible beside the single button.
        buttonsSeparator?.visibility = if ((presenter.changeInfo?.labelChangeButton1.isNullOrEmpty()) && presenter.changeInfo?.labelChangeButton2.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Declared here but assigned with the other views in bindViews.
     */
    private var buttonsSeparator: LinearLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Runs before the listener is registered, so the view fields already exist when the
        // presenter reports changes.
        bindViews()
        OtpInjector().inject(this)
        presenter.setListener(this)
        val screenName = arguments?.getString("OTP_SCREEN")
        // Converts the stored name back to the enum; an unknown name throws here while the view is
        // being created.
        otpScreen = screenName?.let { OtpScreens.valueOf(it) }
        // Close only records the "Cancelar" option and dismisses, with no listener or
        // payment-method callback.
        view.findViewById<ImageButton>(R.id.btnClose)?.setOnClickListener {
            if (
                OtpModel.getInstance(true).deliveryMode == DeliveryMode.DEF
            ) {
            } else { }
            val bundle = Bundle()
            bundle.putString(
                resources.getString(R.string.screen_name_tag), "BottomSheetOtp"
            )
            bundle.putString(
                resources.getString(R.string.step_tag), "¿No Puedes Autenticarte?"
            )
            bundle.putString(
                resources.getString(R.string.option_tag), "Cancelar"
            )
            // The strength label comes from the session id held by the OtpModel singleton, so the
            // event depends on that shared state.
            bundle.putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(OtpModel.getInstance(true).sessionId)
            )
            // Publishes with the application context, not the fragment's, under the event name
            // read from verificacion_datos_tarjeta_tag.
            LiverpoolAnalytics.publish(
                resources.getString(R.string.verificacion_datos_tarjeta_tag),
                bundle,
                ShoppingAppApplication.getAppContext()
            )
            dismiss()
        }
        // Loads the change-info content for the requested screen
        GlobalScope.launch {
            // GlobalScope runs this on the default dispatcher, outside the fragment's lifecycle;
            // nothing is requested when otpScreen is null or injection left otpService null.
            otpScreen?.let { otpService?.execute(it) }
        }
    }

    /**
     * Only stores the content; the views change in onUpdate, not here.
     */
    override fun showChangeInfo(changeInfoDetail: ChangeInfoOtp?) {
        presenter.changeInfo = changeInfoDetail
    }

    /**
     * Does nothing when rootView is null, so it must run after onViewCreated assigns it; a button
     * missing from the layout simply gets no click handler.
     */
    fun bindViews() {
        rootView?.apply {
            titleView = findViewById(R.id.title)
            informativeView = findViewById(R.id.labelInformative)
            point2View = findViewById(R.id.labelPoint2)
            point1View = findViewById(R.id.labelPoint1)
            point2Layout = findViewById(R.id.linearPoint2)
            point1Layout = findViewById(R.id.linearPoint1)
            changeButton1 = findViewById(R.id.labelChangeButton1)
            changeButton2 = findViewById(R.id.labelChangeButton2)
            buttonsSeparator = findViewById(R.id.buttonsSeparator)
        }

        changeButton1?.setOnClickListener {
            if (OtpModel.getInstance(true).deliveryMode == DeliveryMode.DEF) {
            } else { }
            val bundle = Bundle()
            bundle.putString(
                resources.getString(R.string.screen_name_tag), "BottomSheetOtp"
            )
            bundle.putString(
                resources.getString(R.string.step_tag), "¿No Puedes Autenticarte?"
            )
            bundle.putString(
                resources.getString(R.string.option_tag), "Autenticar por otro medio"
            )
            bundle.putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(OtpModel.getInstance(true).sessionId)
            )
            LiverpoolAnalytics.publish(
                resources.getString(R.string.verificacion_datos_tarjeta_tag),
                bundle,
                ShoppingAppApplication.getAppContext()
            )
            // Dismisses first, then passes VerificationType.Email to the payment method's
            // onOptionsReady and tells the listener another method was chosen.
            dismiss()
            OtpModel.getInstance(true).paymentMethod?.onOptionsReady(OtpScreens.Email)
            listener?.onOtherMethodSelected()
        }

        changeButton2?.setOnClickListener {
            if (OtpModel.getInstance(true).deliveryMode == DeliveryMode.DEF) {
            } else { }
            val bundle = Bundle()
            bundle.putString(
                resources.getString(R.string.screen_name_tag), "BottomSheetOtp"
            )
            bundle.putString(
                resources.getString(R.string.step_tag), "¿No Puedes Autenticarte?"
            )
            bundle.putString(
                resources.getString(R.string.option_tag), "Ir al inicio"
            )
            bundle.putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(OtpModel.getInstance(true).sessionId)
            )
            LiverpoolAnalytics.publish(
                resources.getString(R.string.verificacion_datos_tarjeta_tag),
                bundle,
                ShoppingAppApplication.getAppContext()
            )
            dismiss()
            // On "Ir al inicio" the payment method receives onCodeReady with
            // VerificationType.Email, and the listener then gets onGoHomeSelected.
            OtpModel.getInstance(true).paymentMethod?.onCodeReady(OtpScreens.Email)
            listener?.onGoHomeSelected()
        }
    }

    override fun showError() {}

}
