/*
 * View callback that receives phone OTP data and messages, both nullable.
 */
package util.otp4

import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp

interface PhoneVerificationView {

    fun showPhoneVerification(dto: PhoneNumberOtp?, messages: MessagesOtp?)
}
