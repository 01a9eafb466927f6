/*
 * Pairs optional OTP messages with an optional verification choice. Both are mutable, and the
 * messages and verification properties always return their current values.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp

class MessagesWithVerification(
    var messagesOtp: MessagesOtp?,
    var chooseVerification: ChooseVerification?
) {
    // The names the presenter reads them under
    val messages: MessagesOtp?
        get() = messagesOtp
    val verification: ChooseVerification?
        get() = chooseVerification
}
