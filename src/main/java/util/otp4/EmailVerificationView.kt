/*
 * View callback that receives email OTP data and messages, both of which may be null.
 */
package util.otp4

import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp

interface EmailVerificationView {
    fun showEmailVerification(
        dto: EmailOtp?,
        messages: MessagesOtp?
    )
}
