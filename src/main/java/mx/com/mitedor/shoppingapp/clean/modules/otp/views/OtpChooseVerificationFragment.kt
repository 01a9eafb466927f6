package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import util.base2.BaseActivity2
import util.binding.OtpChooseVerificationBinding
import util.otp3.ChooseOptionsState
import util.otp4.SendCodeContract
import util.otp4.VerificationType
import util.otp4.VerificationView
import util.presenter.UpdateListener
import util.presenterfactory.OtpPresenterFactory

/**
 * The chooser of the channel the code is sent by (SMS or email), opened by OtpFlowController. It shows the
 * configured texts and the customer's masked phone and email, then opens the code screen for the chosen
 * channel. When the code screen ends the flow (result 12345) the chooser closes with the same result.
 */
class OtpChooseVerificationFragment : BaseActivity2(), VerificationView, UpdateListener {

    private val CODE_REQUEST = 1234
    private lateinit var bindingView: OtpChooseVerificationBinding
    private val state = ChooseOptionsState()
    private var presenter: SendCodeContract? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingView = OtpChooseVerificationBinding.inflate(layoutInflater)
        setContentView(bindingView.root)
        state.listener = this
        bindingView.includeToolbar.back.setOnClickListener { onBackPressed() }
        bindingView.btnSucursal.setOnClickListener { onBackPressed() }
        bindingView.btnContinue.setOnClickListener { openCodeScreen() }
        bindingView.questionLabel.setOnClickListener {
            startActivity(Intent(this, OtpBadDataActivity::class.java)
                .putExtra("OTP_SCREEN", VerificationType.ChooseVerification.label))
        }
        presenter = OtpPresenterFactory().create(this).also {
            it.getConfig()
            it.sendCode("", false)
        }
    }

    override fun showOptions(verification: ChooseVerification?, messages: MessagesOtp?) {
        state.verification = verification
        state.messages = messages
    }

    /** The masked contacts; a channel without one can't be chosen, and with none there is nothing to choose. */
    override fun showCodeSent(email: String, phone: String) {
        state.message = email
        state.title = phone
        if (email.isEmpty() && phone.isEmpty()) showLoadError()
    }

    override fun showLoadError() {
        bindingView.body.visibility = View.GONE
        bindingView.footerButton.visibility = View.GONE
        bindingView.containerNoOptions.visibility = View.VISIBLE
    }

    override fun onUpdate() {
        val verification = state.verification
        bindingView.includeToolbar.textTitleOtp2.text = verification?.title
        bindingView.labelVerification.text = verification?.labelVerification
        bindingView.labelInformative.text = verification?.labelInformative
        bindingView.optionTitle.text = verification?.optionTitle
        bindingView.optionSms.text = verification?.optionSms
        bindingView.optionEmail.text = verification?.optionEmail
        bindingView.questionLabel.text = verification?.changeInfo?.questionLabel
        verification?.labelNext?.let { bindingView.btnContinue.text = it }
        bindingView.txtSms.text = state.title
        bindingView.txtEmail.text = state.message
        bindingView.radioSms.isEnabled = state.title.isNotEmpty()
        bindingView.radioEmail.isEnabled = state.message.isNotEmpty()
        if (!bindingView.radioSms.isEnabled) bindingView.radioEmail.isChecked = bindingView.radioEmail.isEnabled
    }

    private fun openCodeScreen() {
        val isEmail = bindingView.radioEmail.isChecked
        startActivityForResult(Intent(this, OtpCodeFragment::class.java).putExtra("isEmail", isEmail), CODE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_REQUEST && resultCode == 12345) {
            setResult(12345)
            finish()
        }
    }

    override fun onBackPressed() {
        OtpModel.get(true).paymentMethod?.onDismiss()
        super.onBackPressed()
    }
}
