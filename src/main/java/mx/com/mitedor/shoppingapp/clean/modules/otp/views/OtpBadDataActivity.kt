/*
 * Shows the screen offered when the user cannot complete OTP verification, with up to two HTML
 * bullet points and two choices. On create it reads the verification type from the intent, binds a
 * presenter and starts a background load through the interactor. Loaded content is stored in the
 * ChangeInfoState, whose listener is this activity, and onUpdate redraws from that state. Either
 * choice logs an analytics event, closes the screen and notifies the payment method and the shared
 * listener.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import util.credit.CreditHelper
import util.presenter.UpdateListener
import util.qh.OtpPresenterBinder
import util.binding.OtpBankAccountBinding
import util.otp3.ChangeInfoState
import util.otp4.ChangeInfoUseCase
import util.otp4.ChangeInfoView
import util.otp4.VerificationType
import util.base2.BaseActivity2

class OtpBadDataActivity: BaseActivity2(), UpdateListener, ChangeInfoView {
    companion object {
        /**
         * Kept in the companion, so one listener is shared by every instance of this screen;
         * callbacks are skipped while it is null.
         */
        private var listener: OtpBadDataListener? = null
    }

    /**
     * Runs the load started in onCreate; if it is still null when the job runs, the job does
     * nothing.
     */
    var interactor: ChangeInfoUseCase? = null

    /**
     * Handle to the load started in onCreate, so onDestroy can cancel it.
     */
    private var loadJob: Job? = null

    private lateinit var bindingView: OtpBankAccountBinding
    /**
     * Holds the loaded content that onUpdate reads; onCreate registers this activity as its
     * listener.
     */
    val viewModel = ChangeInfoState()
    var verificationType: VerificationType? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView = OtpBankAccountBinding.inflate(layoutInflater)

        setContentView(bindingView.root)

        viewModel.listener = this

        val screen = intent.getStringExtra("OTP_SCREEN")
        // valueOf throws IllegalArgumentException unless the extra is the exact name of a
        // VerificationType constant; a missing extra leaves the type null, which skips the load
        // and leaves the buttons shown in onUpdate.
        verificationType = screen?.let { VerificationType.valueOf(it) }

        // Called before the load is launched, since the launch reads interactor.
        OtpPresenterBinder().bind(this)

        setupClickListeners()

        // Loads the change-info content for the current verification type
        loadJob = GlobalScope.launch {
            // GlobalScope uses Dispatchers.Default unless told otherwise, so execute runs off the
            // main thread.
            verificationType?.let { interactor?.execute(it) }
        }
    }

    override fun onDestroy() {
        // The GlobalScope job is not tied to the activity's lifecycle and would otherwise keep
        // running after it is destroyed.
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun setupClickListeners() {
        // The binding's views are nullable, so a layout without a given button just gets no
        // listener.
        bindingView.changeButton1?.setOnClickListener(this::onOtherMethodClick)
        bindingView.changeButton2?.setOnClickListener(this::onGoHomeClick)
        bindingView.closeButton?.setOnClickListener(this::onCloseClick)
    }

    private fun onOtherMethodClick(view: View) {
        val isOldFlow = OtpModel.get(true).deliveryMode == DeliveryMode.DEF

        // Both handlers send the same keys; only the option text differs.
        val events = Bundle()
        events.putString(resources.getString(R.string.screen_name_tag), "BottomSheetOtp")
        events.putString(resources.getString(R.string.step_tag), "¿No Puedes Autenticarte?")
        events.putString(resources.getString(R.string.option_tag), "Autenticar por otro medio")
        events.putString(resources.getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(OtpModel.get(true).sessionId))
        events.putString(resources.getString(R.string.servicio_referido_tag), OtpModel.get(true).verificationCode)
        LiverpoolAnalytics.publish(resources.getString(R.string.verificacion_datos_tarjeta_tag), events, ShoppingAppApplication.getAppContext())

        // finish() only schedules the close, so the payment method and listener calls below still
        // run in this handler.
        finish()

        // Hands the choice back to the payment method with Email as the type, before the shared
        // listener is told.
        OtpModel.get(true).paymentMethod?.onOptionsReady(VerificationType.Email)
        listener?.onOtherMethodSelected()
    }

    private fun onGoHomeClick(view: View) {
        val isOldFlow = OtpModel.get(true).deliveryMode == DeliveryMode.DEF

        val events = Bundle()
        events.putString(resources.getString(R.string.screen_name_tag), "BottomSheetOtp")
        events.putString(resources.getString(R.string.step_tag), "¿No Puedes Autenticarte?")
        events.putString(resources.getString(R.string.option_tag), "Ir al inicio")
        events.putString(resources.getString(R.string.tipo_ruc_tag), CreditHelper.getInstance().getStrengthLabel(OtpModel.get(true).sessionId))
        events.putString(resources.getString(R.string.servicio_referido_tag), OtpModel.get(true).verificationCode)
        LiverpoolAnalytics.publish(resources.getString(R.string.verificacion_datos_tarjeta_tag), events, ShoppingAppApplication.getAppContext())

        finish()

        // Same order as the other handler, but reports onCodeReady instead of onOptionsReady.
        OtpModel.get(true).paymentMethod?.onCodeReady(VerificationType.Email)
        listener?.onGoHomeSelected()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun onUpdate() {
        bindingView.title?.text = viewModel.changeInfo?.getTitle()

        // isNullOrEmpty is true both when no content has loaded and when the label is blank;
        // either way, the label and its layout are hidden.
        if (viewModel.changeInfo?.getLabelPoint1().isNullOrEmpty()) {
            bindingView.pointLabel1?.visibility = View.GONE
            bindingView.pointLayout1?.visibility = View.GONE
        } else {
            // API 24 and up take the flags overload; older versions only have the single-argument
            // fromHtml.
            val label1: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(viewModel.changeInfo?.getLabelPoint1(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(viewModel.changeInfo?.getLabelPoint1())
            }
            bindingView.pointLabel1?.text = label1
        }

        if (viewModel.changeInfo?.getLabelPoint2().isNullOrEmpty()) {
            bindingView.pointLabel2?.visibility = View.GONE
            bindingView.pointLayout2?.visibility = View.GONE
        } else {
            val label2: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(viewModel.changeInfo?.getLabelPoint2(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(viewModel.changeInfo?.getLabelPoint2())
            }
            bindingView.pointLabel2?.text = label2
        }

        bindingView.informativeLabel?.text = viewModel.changeInfo?.getLabelInformative()

        bindingView.changeButton1?.text = viewModel.changeInfo?.getLabelChangeButton1()
        bindingView.changeButton2?.text = viewModel.changeInfo?.getLabelChangeButton2()

        // ChooseVerification hides both action buttons and their separator; every other type, or
        // none, shows them.
        if (verificationType == VerificationType.ChooseVerification) {
            bindingView.separatorButtons?.visibility = View.GONE
            bindingView.changeButton1?.visibility = View.GONE
            bindingView.changeButton2?.visibility = View.GONE
        }else {
            bindingView.separatorButtons?.visibility = View.VISIBLE
            bindingView.changeButton1?.visibility = View.VISIBLE
            bindingView.changeButton2?.visibility = View.VISIBLE
        }
    }

    override fun showChangeInfo(otp: ChangeInfoOtp?) {
        // Only stores the content; the screen changes when onUpdate runs.
        viewModel.changeInfo = otp
    }

    override fun showError() {

    }

    override fun bagAnimationUpdate() {

    }
}
