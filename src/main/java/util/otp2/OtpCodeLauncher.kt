/*
 * Decides whether an OTP code is needed and, if so, opens OtpCodeFragment on the first configured
 * screen. fetchConfig stores the callback, then asks MockOtpRepository.isOtpRequired. It reports
 * onDismiss when no code is needed or the check fails, and onEnableChanged(false) when the config
 * sets enable to false. The launch builds its intent from activity, so activity should be set
 * first.
 */
package util.otp2

import android.app.Activity
import android.content.Intent
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpCodeFragment
import mx.com.mitedor.shoppingapp.common.AppSession

class OtpCodeLauncher {

    private val CODE_REQUEST = 1234

    var activity: Activity? = null

    private fun launchOtpCodeScreen() {
        val intent = Intent(activity, OtpCodeFragment::class.java)
        val screens :String? = OtpModel.get(true).otpConfig?.screens
        val screenList = screens?.split(",")
        // screens is a comma-separated list. For "a,b,c", "a" becomes the screen extra and the
        // remaining "b, c" is passed as screens, joined with joinToString's default ", ".
        val firstScreen = OtpModel.get(true).otpConfig?.screens?.split(",")?.get(0)


        intent.putExtra("screen", firstScreen ?: "")

        val rest = screenList?.toMutableList()
        rest?.removeAt(0)

        // The screens extra is only added when more than one screen was configured.
        if ((rest?.size ?: 0) >0) {
            intent.putExtra("screens", rest?.joinToString())
        }
        // isEmail is true whenever the first screen differs from the phone number screen in
        // otpConfig.
        intent.putExtra("isEmail", firstScreen != OtpModel.get(true).otpConfig?.phoneNumber?.screen)
        activity?.startActivityForResult(intent, CODE_REQUEST)

        AppSession.getInstance().remoteConfig.overridePendingTransition(
            R.anim.push_up_in,
            R.anim.hold )
    }

    fun selectSl(tel: String?, name:String?) {
        OtpModel.get(true).customerNumber = tel
        OtpModel.get(true).clientName = name
        OtpModel.get(true).deliveryMode = DeliveryMode.SL
    }

    fun fetchConfig(listener: OtpCallback) {
        OtpModel.get(true).paymentMethod = listener

        MockOtpRepository.get().isOtpRequired()
            .onSuccess { required ->
                if (required) {
                    if (OtpModel.get(true).otpConfig?.enable == false) {
                        listener.onEnableChanged(false)
                    } else {
                        this.launchOtpCodeScreen()
                    }
                } else {
                    listener.onDismiss()
                }
            }.onFailure {
                listener.onDismiss()
            }
    }
}
