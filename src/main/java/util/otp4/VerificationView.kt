package util.otp4

import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp

/**
 * View callbacks for the verification screen: show the options, a load error, or the masked
 * contacts after a code is sent.
 */
interface VerificationView {

    fun showOptions(
        verification: ChooseVerification?,
        messages: MessagesOtp?
    )

    fun showLoadError()

    fun showCodeSent(email: String, phone: String)
}
