/*
 * Pairs required OTP messages with an optional EmailOtp and exposes both as read-only properties.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp

class OtpContactInfo(messagesOtp: MessagesOtp, emailOtp: EmailOtp?) {
    val messages = messagesOtp
    val email = emailOtp
}
