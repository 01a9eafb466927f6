/*
 * Declares OTP validation by phone, email and code, or by a params object, each resolving to a
 * Boolean, and fetches an OTP message.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.params.ruc.otp.ValidateOTPShappParams
import util.dispatch.Promise

interface OtpRepository {
    fun validateOtp(phone: String, email:String, otp: String): Promise<Boolean>

    fun validateOtpParams(params : ValidateOTPShappParams) : Promise<Boolean>

    fun getOtpMessage(isPhone: Boolean): Promise<String?>
}
