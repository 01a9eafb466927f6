/*
 * Runs a one-time-code verification screen for either email or SMS, with the channel taken from
 * the isEmail intent extra unless the delivery mode is SL. onCreate inflates the binding, starts
 * SMS user-consent listening and wires the listeners. setupClickListeners also builds the data
 * source and asks it to load options. The view-interface methods this class implements, such as
 * showEmailVerification, showMaskedContact and showPinError, store results in otpUiState. That
 * state has this class as its update listener, and onUpdate repaints the primary and secondary
 * copies of each label. Typed codes go to the data source according to OtpModel's delivery mode. A
 * comma-separated screens extra chains further instances of the same activity.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.util.Timer
import java.util.TimerTask
import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.common.AppSession
import util.base2.BaseActivity2
import util.binding.FragmentOtpCodeBinding
import util.credit.CreditHelper
import util.otp3.OtpUiState
import util.otp4.EmailVerificationView
import util.otp4.OtpDataSource
import util.otp4.OtpScreenView
import util.otp4.PhoneVerificationView
import util.otp4.VerificationType
import util.presenter.UpdateListener
import util.presenterfactory.OtpPresenterFactory
import util.tabs.TabFragmentHost

/**
 * Subclasses BaseActivity2 and acts as an activity: it sets its own content view, registers
 * receivers and starts itself for results. Most of its state is kept in fields shared by the click
 * handlers, the data-source callbacks and onUpdate.
 */
class OtpCodeFragment : BaseActivity2(), TabFragmentHost.TabFragmentListener,
    EmailVerificationView, PhoneVerificationView, OtpScreenView, UpdateListener {

    companion object
    /**
     * Built in setupClickListeners only when the delivery mode is not SL, or injected through
     * bindDataSource. While it is null, every safe call through it is skipped, so submit, resend
     * and load do nothing.
     */
    private var dataSource: OtpDataSource? = null
    /**
     * Only ever set to true, and only when a screens extra is present; showLoading then chains to
     * the next screen instead of returning a result.
     */
    private var pendingScreens: Boolean? = null
    private lateinit var bindingView: FragmentOtpCodeBinding
    /**
     * Counts dispatched submissions and is not reset in this class, so the limit in onSubmitClick
     * covers the activity's lifetime, resends included.
     */
    private var attemptCount = 0
    /**
     * Drives the delay before resend is re-enabled; startTimer replaces it and cancelTimer stops
     * it.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Holds the content and flags the screen renders; setupClickListeners registers this class as
     * its update listener.
     */
    private var otpUiState = OtpUiState()
    /**
     * Request code for the consent intent, so onActivityResult can tell it apart from the request
     * code 0 used when chaining screens.
     */
    private val SMS_CONSENT_REQUEST = 2
    /**
     * Handles the SMS Retriever broadcast. On a success status (code 0) it launches the consent
     * intent carried in the extras, which asks the user to share the message, and the result
     * arrives in onActivityResult. If no activity can handle the intent, the exception is
     * swallowed.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras!!
                val status = extras[SmsRetriever.EXTRA_STATUS] as Status
                if (status.statusCode == 0) {
                    val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
    }
    /**
     * Defaults to true, but setupClickListeners overwrites it from the isEmail extra (default
     * false) when the mode is not SL, and setEmailMode can also set it. It selects the email or
     * SMS content, the analytics step text and the verification type.
     */
    private var isEmail: Boolean = true

    override fun onSaveTabFragmentInstance(bundle: Bundle?): View = TODO("Not yet implemented")

    override fun onRestoreTabFragmentInstance(bundle: Bundle?) {
    }

    override fun onTabFragmentPresented(event: TabFragmentHost.TabPresentEvent?) {
    }

    override fun onTabFragmentDismissed(event: TabFragmentHost.TabDismissEvent?) {}

    /**
     * Starts user-consent listening with a null sender filter, so a message from any sender
     * qualifies, then registers the receiver. SEND_PERMISSION limits it to broadcasters holding
     * that permission, and RECEIVER_EXPORTED lets their broadcasts reach it. It runs in onCreate
     * and again after each consumed message, once the receiver has been unregistered.
     */
    private fun registerSmsRetriever() {
        SmsRetriever.getClient(this)
            .startSmsUserConsent(null)
            .addOnSuccessListener { result: Void? -> onSmsClientStarted(result) }
            .addOnFailureListener { e: Exception -> onSmsClientFailed(e) }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
    }

    private fun onSmsClientStarted(result: Void?) {
    }

    private fun onSmsClientFailed(e: Exception) {
    }

    private val onResendClick = View.OnClickListener { view: View ->
        onResendClick(view)
    }

    /**
     * Publishes an analytics event for the resend option, then clears the inputs and asks the data
     * source to send codes again. Inside with(Bundle()), this is the bundle, so each putString and
     * the publish call act on it. The step text ends in the email or SMS variant, and the last
     * entry is a label CreditHelper derives from the session id.
     */
    private fun onResendClick(view: View) {
        val otp = OtpModel.get(true)
        otp.deliveryMode?.equals(DeliveryMode.DEF)
        with(Bundle()) {
            putString(
                resources.getString(R.string.screen_name_tag),
                "OtpCodeFragment",
            )
            putString(
                resources.getString(R.string.step_tag),
                "Ingreso Codigo Verificacion " + if (isEmail) "Correo Electronico" else "SMS",
            )
            putString(
                resources.getString(R.string.option_tag),
                "Enviar Nuevamente",
            )
            putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(otp.sessionId),
            )
            LiverpoolAnalytics.publish(resources.getString(R.string.verificacion_datos_tarjeta_tag), this, ShoppingAppApplication.getAppContext())
        }
        resendCodeAndLoad()
    }

    private val onContinueClick = View.OnClickListener { view: View ->
        onContinueClickListener(view)
    }

    private fun createBackClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            onBackClick(view)
        }
    }

    /**
     * Reports an error to the payment method and then ends the flow. onCloseClick differs: it
     * reports an OTP request and calls finish directly.
     */
    private fun onBackClick(view: View) {
        OtpModel.get(true).paymentMethod?.onError()
        finishFlow()
    }

    /**
     * Chains to the next screen. The screens extra is a comma-separated list; its first item
     * becomes the screen extra of a new instance of this activity, and the rest is passed on as
     * screens. For "a,b,c" the new instance gets screen "a" and screens "b, c", because
     * joinToString uses its default ", " separator. With one item, no screens extra is added, so
     * that instance ends the chain.
     */
    private fun openNextScreen() {
        intent.getStringExtra("screens")?.let { parcel ->
            val intent = Intent(this, OtpCodeFragment::class.java)
            val otp = parcel.split(",")
            // Here intent is the new local one, while the screens value came from this activity's
            // own intent.
            intent.putExtra("screen", parcel.split(",")[0])
            val otpRemaining = otp.toMutableList()
            otpRemaining.removeAt(0)

            if (otpRemaining.isNotEmpty()) {
                intent.putExtra("screens", otpRemaining.joinToString())
            }

            startActivityForResult(intent, 0)
            AppSession.getInstance()
                .remoteConfig.overridePendingTransition(R.anim.push_up_in, R.anim.hold)
        }
    }

    fun lockOtp() {
    }

    /**
     * Shows the code entry and hides the alternate container and the info view, switching the
     * header to its default form. Both title texts get the same title, from the email data when
     * isEmail is true and from the phone data otherwise.
     */
    private fun showOtpLayout() {
        bindingView.codeContainer?.visibility = View.VISIBLE
        bindingView.alternateContainer?.visibility = View.GONE
        bindingView.codeLayout?.visibility = View.VISIBLE
        bindingView.header.titleText?.text = if (isEmail) otpUiState.email?.title else otpUiState.phoneNumber?.title
        bindingView.header.titleTextSecondary?.text = if (isEmail) otpUiState.email?.title else otpUiState.phoneNumber?.title
        bindingView.infoView.visibility = View.GONE
        bindingView.header.atcHeader.visibility = View.GONE
        bindingView.header.defaultHeader.visibility = View.VISIBLE
    }

    /**
     * Called after showOtpLayout in ATC mode, so it only swaps the header to its ATC form and
     * leaves the code entry visible.
     */
    private fun showAtcLayout() {
        bindingView.infoView.visibility = View.GONE
        bindingView.header.atcHeader.visibility = View.VISIBLE
        bindingView.header.defaultHeader.visibility = View.GONE
    }

    /**
     * Logs the Siguiente option the same way onResendClick logs its option, then checks the typed
     * code and dispatches it.
     */
    private fun onSubmitClick() {
        var otp = OtpModel.get(true)
        otp.deliveryMode?.equals(DeliveryMode.DEF)
        with(Bundle()) {
            putString(
                resources.getString(R.string.screen_name_tag),
                "OtpCodeFragment",
            )
            putString(
                resources.getString(R.string.step_tag),
                "Ingreso Codigo Verificacion " + if (isEmail) "Correo Electronico" else "SMS",
            )
            putString(
                resources.getString(R.string.option_tag),
                "Siguiente",
            )
            putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(otp.sessionId),
            )
            LiverpoolAnalytics.publish(resources.getString(R.string.verificacion_datos_tarjeta_tag), this, ShoppingAppApplication.getAppContext())
        }
        // Only the primary entry is read; the SMS path fills both entries with the same code.
        val otpCode1 = bindingView.pinEntry?.text.toString()
        // An empty entry marks both entries in error and shows the digits message, or the generic
        // error string when there is none, without counting an attempt.
        if (otpCode1.isEmpty()) {
            val messageResourceId =
                otpUiState.messages?.digitsError ?: getString(R.string.error_otp_generic)
            bindingView.pinEntrySecondary?.setError(true)
            bindingView.pinEntry?.setError(true)
            showErrorAlertNotification(messageResourceId)
            return
        }

        // Attempts are compared against codeLength. With codeLength 6, submissions go out while
        // attemptCount is 0 through 6, seven in all. The eighth press shows the max-attempts
        // message, disables both buttons, and clears and flags the inputs.
        if (attemptCount <= otpUiState.codeLength) {
            // OPC and ATC send the typed code through requestCode; every other mode, null
            // included, uses validateCode against the hint stored by showPinError.
            when (otp.deliveryMode) {
                DeliveryMode.OPC ->
                    dataSource?.requestCode(otpCode1)?.thenSync(OpcSubmitCallback)
                DeliveryMode.ATC ->
                    dataSource?.requestCode(otpCode1)?.thenSync(AtcSubmitCallback)
                else ->
                    dataSource?.validateCode(otpUiState.hint, otpCode1)?.thenSync(SubmitCallback)
            }
            // Counted once dispatched, whatever the response.
            attemptCount++
        } else {
            val messageResourceId =
                otpUiState.messages?.maxAttempts ?: getString(R.string.error_otp_generic)
            showErrorAlertNotification(messageResourceId)
            lockOtp()
            setButtonsEnabled(false)
            clearInputs()
            bindingView.pinEntrySecondary?.setError(true)
            bindingView.pinEntry?.setError(true)
        }
    }

    private val SubmitCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }
    private val EmailUpdatedCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }
    private val PhoneUpdatedCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }
    private val SendOtpCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }
    private val OpcSubmitCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }
    private val AtcSubmitCallback = object : (Any) -> Unit {
        override fun invoke(it: Any) {
        }
    }

    /**
     * Both continue buttons share one listener, so either id reaches the same submit path; any
     * other id is ignored.
     */
    private fun onContinueClickListener(view: View) {
        when (view.id) {
            R.id.btnContinue -> onSubmitClick()
            R.id.btnContinue2 -> onSubmitClick()
        }
    }

    /**
     * Logs the cannot-authenticate option, then offers other routes. In ATC mode it opens
     * OtpBadDataActivity with the email or phone label; otherwise it shows the bottom sheet, which
     * is built in both cases.
     */
    private fun onCantAuthenticateClick() {
        var otp = OtpModel.get(true)
        otp.deliveryMode?.equals(DeliveryMode.DEF)
        with(Bundle()) {
            putString(
                resources.getString(R.string.screen_name_tag),
                "OtpCodeFragment",
            )
            putString(
                resources.getString(R.string.step_tag),
                "Ingreso Codigo Verificacion " + if (isEmail) "Correo Electronico" else "SMS",
            )
            putString(
                resources.getString(R.string.option_tag),
                "¿No Puedes Autenticarte?",
            )
            putString(
                resources.getString(R.string.tipo_ruc_tag),
                CreditHelper.getInstance().getStrengthLabel(otp.sessionId),
            )
            LiverpoolAnalytics.publish(resources.getString(R.string.verificacion_datos_tarjeta_tag), this, ShoppingAppApplication.getAppContext())
        }
        val bottomSheet = OtpBottomSheet.newInstance((if (isEmail) {
            VerificationType.Email
        } else {
            VerificationType.Phone
        }).label)

        // Choosing another method goes through onBackPressed, which reports the OTP request to the
        // payment method. Going home sets result 12345 and ends the flow, as onSecondaryClick
        // does.
        bottomSheet.setListener(object : OtpBadDataListener {
            override fun onOtherMethodSelected() {
                onBackPressed()
            }

            override fun onGoHomeSelected() {
                setResult(12345)
                finishFlow()
            }
        })
        if (otp.deliveryMode == DeliveryMode.ATC) {
            val intent = Intent(this, OtpBadDataActivity::class.java)
            intent.putExtra("OTP_SCREEN", (if (isEmail) { VerificationType.Email } else { VerificationType.Phone }).label)
            startActivity(intent)
        } else {
            bottomSheet.show(supportFragmentManager, "BottomSheetOtp")
        }
    }

    /**
     * When a delivery mode is set, reports an OTP request with that mode and the verification type
     * to the payment method. It then stops the timer and finishes this activity directly rather
     * than through finishFlow.
     */
    private fun onCloseClick(view: View) {
        val otp = OtpModel.get(true)
        otp.deliveryMode?.let {
            otp.paymentMethod?.onOtpRequested(it, if (isEmail) {
                VerificationType.Email
            } else {
                VerificationType.Phone
            })
        }
        cancelTimer()
        finish()
    }

    /**
     * Does nothing when no delivery mode is set; otherwise it sets result 12345 and ends the flow.
     */
    private fun onSecondaryClick(view: View) {
        OtpModel.get(true).deliveryMode?.let {
            cancelTimer()
            setResult(12345)
            finishFlow()
        }
    }

    /**
     * Returns the first whitespace-separated token that is exactly six digits once commas and
     * periods are removed. For "Your code is 123456." the token "123456." becomes "123456".
     * "123,456" also yields "123456". With no such token it returns an empty string, which then
     * blanks both entries.
     */
    private fun extractOtpCode(message: String): String {
        val words = message.split("\\s+".toRegex())
        for (word in words) {
            val cleanWord = word.replace(",", "").replace(".", "")
            if (cleanWord.length == 6 && cleanWord.matches("[0-9]+".toRegex())) {
                return cleanWord
            }
        }
        return ""
    }

    /**
     * On RESULT_OK for the consent request, copies the extracted code into both pin entries and
     * hides the keyboard. It then unregisters the receiver and calls registerSmsRetriever again so
     * a later message can be caught. Any other result leaves listening stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SMS_CONSENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A null message is treated as empty, so both entries end up blank.
                val message = data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                val smsOTPCode = extractOtpCode(message.orEmpty())
                bindingView.pinEntry?.setText(smsOTPCode)
                bindingView.pinEntrySecondary?.setText(smsOTPCode)
                hideKeyboard()
                unregisterReceiver(smsReceiver)
                registerSmsRetriever()
            }
        }
    }

    /**
     * Before the default back handling, reports an OTP request for the current mode and
     * verification type, the same notice onCloseClick sends.
     */
    override fun onBackPressed() {
        val otp = OtpModel.get(true)
        otp.deliveryMode?.let {
            otp.paymentMethod?.onOtpRequested(it, if (isEmail) {
                VerificationType.Email
            } else {
                VerificationType.Phone
            })
        }
        super.onBackPressed()
    }

    /**
     * Callback for a code that did not validate: shows the validated-error message and flags both
     * entries. Unlike clearInputs, it leaves their text in place.
     */
    override fun clearInput() {
        showErrorAlertNotification(getString(R.string.error_otp_validated))
        bindingView.pinEntry?.setError(true)
        bindingView.pinEntrySecondary?.setError(true)
    }

    fun getOtpUiState(): OtpUiState {
        return this.otpUiState
    }

    override fun bagAnimationUpdate() {
    }

    /**
     * The binding is inflated before setupClickListeners, which reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView = FragmentOtpCodeBinding.inflate(layoutInflater)
        setContentView(bindingView.root)
        registerSmsRetriever()
        setupClickListeners()
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the exception is swallowed so
     * destruction continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(smsReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Retry is handled as a resend: the inputs are cleared and codes are requested again.
     */
    override fun showRetry() { resendCodeAndLoad() }

    /**
     * Shows the loaded internal-error message, or an empty string when no messages were loaded.
     */
    override fun onInternalError() {
        val messageResourceId = otpUiState.messages?.internalError ?: ""
        showErrorAlertNotification(messageResourceId)
    }

    // Método que abre la siguiente pantalla
    override fun showLoading() {
        // With a screens chain pending, it ends the current flow and opens the next screen.
        // Otherwise it sets result 12345, ends the flow and tells the payment method to re-enable
        // itself. The timer is cancelled first so no resend task runs after leaving.
        cancelTimer()
        if (pendingScreens == true) {
            finishFlow()
            openNextScreen()
        } else {
            setResult(12345)
            finishFlow()
            OtpModel.get(true).paymentMethod?.onEnableChanged(true)
        }
    }

    // The code could not be generated
    override fun hideLoading() {
        onInternalError()
    }

    /**
     * Stops the timer, then asks the remote-config object from AppSession to finish and to apply
     * the pop-down transition.
     */
    fun finishFlow() {
        cancelTimer()
        AppSession.getInstance().getRemoteConfig().finish()
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out)
    }

    /**
     * Stores the email content and the messages used by onUpdate and the error paths, then asks
     * the data source to generate a code.
     */
    override fun showEmailVerification(otp: EmailOtp?, message: MessagesOtp?) {
        otpUiState.email = otp
        otpUiState.messages = message
        dataSource?.generateOtp()?.thenSync(EmailUpdatedCallback)
    }

    /**
     * Same as showEmailVerification, for the phone number.
     */
    override fun showPhoneVerification(otp: PhoneNumberOtp?, message: MessagesOtp?) {
        otpUiState.phoneNumber = otp
        otpUiState.messages = message
        dataSource?.generateOtp()?.thenSync(PhoneUpdatedCallback)
    }

    /**
     * purge drops cancelled tasks from the timer queue; with no timer, both calls are skipped.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer?.purge()
    }

    /**
     * Clearing first sets enabled to false, so the resend label stays disabled until something
     * sets enabled again, such as the task from startTimer.
     */
    fun resendCodeAndLoad() {
        clearInputs()
        requestCodes()
    }

    /**
     * isEmail picks the channel the codes are sent on.
     */
    fun requestCodes() {
        dataSource?.loadCodes(isEmail)?.thenSync(SendOtpCallback)
    }

    /**
     * Stores the masked email as subtitle and the masked phone as title, the fields onUpdate shows
     * in the contact labels for each channel, then sends a fresh code.
     */
    override fun showMaskedContact(email: String, phone: String) {
        otpUiState.subtitle = email
        otpUiState.title = phone
        resendCodeAndLoad()
    }

    /**
     * onSubmitClick disables both buttons once the attempt limit is passed, and this class never
     * re-enables them.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        bindingView.continueButtonSecondary?.isEnabled = enabled
        bindingView.continueButton?.isEnabled = enabled
    }

    /**
     * Re-enables resend after resendLimit seconds; with resendLimit 30, the first run is at 30000
     * ms. On that first run the task cancels itself and the timer, so the 50000 ms period never
     * repeats it. The run happens on the timer's own thread. Any earlier timer is cancelled before
     * the new one is created.
     */
    fun startTimer() {
        timerTask = object : TimerTask() {
            override fun run() {
                getOtpUiState().enabled = true
                this.cancel()
                timer?.cancel()
                timer?.purge()
            }
        }
        cancelTimer()
        timer = Timer()
        timer?.scheduleAtFixedRate(timerTask, (otpUiState.resendLimit * 1000).toLong(), 50000L)
    }

    /**
     * Stores the generated code as the hint that validateCode receives on submit (empty when null)
     * and starts the resend countdown.
     */
    override fun showPinError(generatedOtp: String?) {
        otpUiState.hint = generatedOtp ?: ""
        startTimer()
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Obtiene la vista actual que tiene el foco
        val focusedView: View? = currentFocus

        // Oculta el teclado usando la vista con foco
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * Wires every button, registers this class as the state's update listener, then prepares the
     * data source and flags. dataSource and isEmail are set before the screen extra triggers a
     * second loadOptions with LoadScreenCallback. In SL mode dataSource stays null, so both loads
     * are skipped.
     */
    fun setupClickListeners() {
        bindingView.header.closeButton?.setOnClickListener({ view -> onCloseClick(view) })
        bindingView.header.closeButtonSecondary?.setOnClickListener({ view -> onCloseClick(view) })
        bindingView.header.homeButton?.setOnClickListener({ view -> onSecondaryClick(view) })
        bindingView.backButton?.setOnClickListener(createBackClickListener())
        otpUiState.setUpdateListener(this)

        bindingView.continueButton?.setOnClickListener(onContinueClick)
        bindingView.continueButtonSecondary?.setOnClickListener(onContinueClick)
        bindingView.cantAuthenticateLabel?.setOnClickListener { view -> onCantAuthenticateClick() }

        if (OtpModel.get(true).deliveryMode != DeliveryMode.SL) {
            dataSource = OtpPresenterFactory().create(this)
            isEmail = intent.getBooleanExtra("isEmail", false)
            dataSource?.loadOptions(isEmail)?.thenSync(LoadInfoCallback)
        }

        intent.getStringExtra("screen")?.let { otpScreen ->
            val presenterFactory = OtpPresenterFactory()
            // bindScreen receives the screen name and this view on a fresh factory, separate from
            // the one that built dataSource.
            presenterFactory.bindScreen(otpScreen, this)
            dataSource?.loadOptions(isEmail)?.thenSync(LoadScreenCallback)
        }

        if (intent.getStringExtra("screens") != null) {
            pendingScreens = true
        }
    }

    private val LoadInfoCallback = object : (Any) -> Unit {
        override fun invoke(p1: Any) {
        }
    }
    private val LoadScreenCallback = object : (Any) -> Unit {
        override fun invoke(p1: Any) {
        }
    }

    /**
     * Resets enabled and both entries' errors and text; the resend label follows enabled the next
     * time onUpdate runs.
     */
    fun clearInputs() {
        otpUiState.enabled = false
        bindingView.pinEntry?.setError(false)
        bindingView.pinEntrySecondary?.setError(false)
        bindingView.pinEntry?.setText("")
        bindingView.pinEntrySecondary?.setText("")
    }

    /**
     * Repaints both copies of every label from the email or phone content. The contact label shows
     * subtitle for email and title for phone, matching showMaskedContact. The resend label gets
     * its active color and click handler only when enabled. When disabled it turns gray and
     * isEnabled blocks clicks, though any earlier listener stays attached.
     */
    override fun onUpdate() {
        if (isEmail) {
            val otp = otpUiState.email
            bindingView.informativeLabel?.text = otp?.labelInformative
            bindingView.otpLabel?.text = otp?.label
            bindingView.cantAuthenticateLabel?.text = otp?.changeInfo?.questionLabel
            bindingView.digitsLabel?.text = otp?.labelDigits
            bindingView.resendLabel?.text = otp?.labelForward
            bindingView.informativeLabelSecondary?.text = otp?.labelInformative
            bindingView.otpLabelSecondary?.text = otp?.label
            bindingView.cantAuthenticateLabelSecondary?.text = otp?.changeInfo?.questionLabel
            bindingView.digitsLabelSecondary?.text = otp?.labelDigits
            bindingView.resendLabelSecondary?.text = otp?.labelForward
            bindingView.contactLabel?.text = otpUiState.subtitle
            bindingView.contactLabelSecondary?.text = otpUiState.subtitle
        } else {
            val otp = otpUiState.phoneNumber
            bindingView.informativeLabel?.text = otp?.labelInformative
            bindingView.otpLabel?.text = otp?.label
            bindingView.cantAuthenticateLabel?.text = otp?.changeInfo?.questionLabel
            bindingView.digitsLabel?.text = otp?.labelDigits
            bindingView.resendLabel?.text = otp?.labelForward
            bindingView.informativeLabelSecondary?.text = otp?.labelInformative
            bindingView.otpLabelSecondary?.text = otp?.label
            bindingView.cantAuthenticateLabelSecondary?.text = otp?.changeInfo?.questionLabel
            bindingView.digitsLabelSecondary?.text = otp?.labelDigits
            bindingView.resendLabelSecondary?.text = otp?.labelForward
            bindingView.contactLabelSecondary?.text = otpUiState.title
            bindingView.contactLabel?.text = otpUiState.title
        }
        if (otpUiState.enabled) {
            bindingView.resendLabel?.setTextColor(ContextCompat.getColor(this, R.color.rosaLiverpool))
            bindingView.resendLabelSecondary?.setTextColor(ContextCompat.getColor(this, R.color.rosaLiverpool))
            bindingView.resendLabel?.setOnClickListener(onResendClick)
            bindingView.resendLabelSecondary?.setOnClickListener(onResendClick)
        } else {
            bindingView.resendLabel?.setTextColor(ContextCompat.getColor(this, R.color.gray18))
            bindingView.resendLabelSecondary?.setTextColor(ContextCompat.getColor(this, R.color.gray18))
        }
        bindingView.resendLabel?.isEnabled = otpUiState.enabled
        bindingView.resendLabelSecondary?.isEnabled = otpUiState.enabled
        // Cargamos layout correcto para cada caso
        when (OtpModel.get(true).deliveryMode) {
            // ATC shows the code layout and then swaps in its own header; a null mode or any
            // unlisted mode leaves the layout as it was.
            DeliveryMode.SL, DeliveryMode.HP, DeliveryMode.DEF, DeliveryMode.AT, DeliveryMode.CN, DeliveryMode.OPC ->
                showOtpLayout()
            DeliveryMode.ATC -> {
                showOtpLayout()
                showAtcLayout()
            }
            else -> {}
        }
    }

    /**
     * Changes only the flag; labels and titles follow on the next onUpdate or layout call.
     */
    fun setEmailMode(isEmail: Boolean) {
        this.isEmail = isEmail
    }

    /**
     * Replaces any data source built in setupClickListeners; passing null makes later calls
     * through it do nothing.
     */
    @JvmName("bindDataSource") // the private dataSource property reserves setDataSource on the JVM
    fun setDataSource(dataSource: OtpDataSource?) {
        this.dataSource = dataSource
    }
}
