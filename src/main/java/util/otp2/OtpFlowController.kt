/*
 * Base class for the selectors. Each subclass writes a delivery mode and customer details to
 * OtpModel, then loadOptions checks whether OTP is required and may open
 * OtpChooseVerificationFragment. The host must first be given through attachActivity or show. This
 * resets useFragment to false, so launchChooser starts the screen with startActivityForResult and
 * CHOOSER_REQUEST. setCallback is only another entry point to loadOptions. Results come back
 * through the OtpCallback, stored as the model's paymentMethod, and through the launched screen's
 * result.
 */
package util.otp2

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpInfoRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.RemoteOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpChooseVerificationFragment
import util.base2.BaseFragment2

abstract class OtpFlowController {
    private var activity:Activity? = null

    fun attachActivity(activity: Activity?) {
        this.activity = activity
        this.useFragment = false
    }

    /** Attaches the activity the chooser is shown from (the name the payment screens call). */
    fun show(activity: Activity?) = attachActivity(activity)

    /** Starts the flow, reporting to the callback (the name the card screens call). */
    fun setCallback(listener: OtpCallback) = loadOptions(listener)

    private val CHOOSER_REQUEST = 12345
    var referrer:String? = null
    var verificationType: String? = null
    var hardEnabled: Boolean? = null
    private var useFragment = false
    private var fragment:BaseFragment2? = null

    private fun launchChooser() {
        if (useFragment) {
            val intent = Intent(fragment!!.context, OtpChooseVerificationFragment::class.java)
            val someActivityResultLauncher = fragment?.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) {
            }
            someActivityResultLauncher?.launch(intent)

            // We will received call back in above lambda function
        } else {
            val intent = Intent(activity, OtpChooseVerificationFragment::class.java)
            activity?.startActivityForResult(intent, CHOOSER_REQUEST)

            // We will received call back inn onActivityResult
        }
    }

    /**
     * Stores the listener, then asks the chosen repository whether OTP is required. A false answer
     * or a failed check leads to onDismiss. An explicit enable of false leads to
     * onEnableChanged(false), while a null config or a null enable counts as enabled.
     */
    open fun loadOptions(listener: OtpCallback) {
        OtpModel.get(true).paymentMethod = listener
        // OPC and ATC use RemoteOtpRepository. Every other mode, including a null deliveryMode,
        // falls to MockOtpRepository.
        val repo: OtpInfoRepository = when (OtpModel.get(true).deliveryMode) {
            DeliveryMode.OPC,
            DeliveryMode.ATC-> { RemoteOtpRepository.get() }
            else -> { MockOtpRepository.get() }
        }
        repo.isOtpRequired()
            .onSuccess { required ->
                if (required) {
                    if (OtpModel.get(true).otpConfig?.enable == false) {
                        listener.onEnableChanged(false)
                    } else {
                        // OPC, HP, ATC and CN open the chooser directly. Other modes, such as AT,
                        // DEF and SL, go through the hard check below.
                        when (OtpModel.get(true).deliveryMode) {
                            DeliveryMode.OPC,
                            DeliveryMode.HP,
                            DeliveryMode.ATC,
                            DeliveryMode.CN -> launchChooser()
                            else -> {
                                // The chooser opens when hardEnabled is true or verificationType
                                // equals "hard" ignoring case. For example, hardEnabled false with
                                // "Hard" still launches, while hardEnabled false with "soft"
                                // disables.
                                if (!hardEnabled!! && !verificationType.equals("hard", true)) {
                                    listener.onEnableChanged(false)
                                } else {
                                    launchChooser()
                                }
                            }
                        }
                    }
                } else {
                    listener.onDismiss()
                }
            }.onFailure {
                it.message
                listener.onDismiss()
            }
    }
}
