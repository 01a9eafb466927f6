/*
 * Pairs OTP messages with an optional phone-number record. The messages and phone properties are
 * read-only aliases of the constructor values.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp

class MessagesWithPhone(
    val messagesOtp: MessagesOtp,
    val emailOtp: PhoneNumberOtp?
) {
    // The names the presenter reads them under
    val messages: MessagesOtp
        get() = messagesOtp
    val phone: PhoneNumberOtp?
        get() = emailOtp
}
