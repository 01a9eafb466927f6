/*
 * Holds the code-entry screen state: contact data, messages, texts and an enabled flag, with each
 * assignment calling notifyUpdate. Code length, attempt limit and resend wait can be read by
 * callers but can only be changed inside this class.
 */
package util.otp3

import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import util.presenter.UpdatePresenter

class OtpUiState : UpdatePresenter() {

    var codeLength: Int = 5
        private set

    var maxAttempts: Int = 5
        private set

    var messages: MessagesOtp? = null
        set(value) {
            field = value
            notifyUpdate()
        }

    var email:EmailOtp? = null
        set(value) {
            field = value
            notifyUpdate()
        }

    var enabled: Boolean = false
        set(value) {
            field = value
            notifyUpdate()
        }

    var phoneNumber: PhoneNumberOtp? = null
        set(value) {
            field = value
            notifyUpdate()
        }

    var subtitle: String = ""
        set(value) {
            field = value
            notifyUpdate()
        }

    var hint: String = ""
        set(value) {
            field = value
            notifyUpdate()
        }

    var title: String = ""
        set(value) {
            field = value
            notifyUpdate()
        }

    /**
     * Private and never reassigned in this class, so resendLimit returns 15.
     */
    private var timeoutSeconds: Int = 15

    /** Seconds before a new code can be asked for. */
    val resendLimit: Int
        get() = timeoutSeconds
}
