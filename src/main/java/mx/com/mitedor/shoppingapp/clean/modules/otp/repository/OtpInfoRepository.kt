/*
 * Groups the data lookups for the OTP screens. Only isOtpRequired is asynchronous. The other
 * methods return nullable DTOs directly: change-info prompts, phone and email entry, verification
 * choice and messages. Callers must handle null from each synchronous getter.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import util.dispatch.Promise

interface OtpInfoRepository {
    fun getChangeInfo() : ChangeInfoOtp?

    fun isOtpRequired() : Promise<Boolean>

    fun getPhoneNumberOtp(country: String) : PhoneNumberOtp?

    fun getEmailOtp(email : String) : EmailOtp?

    fun getChangeInfoForPhone() : ChangeInfoOtp?

    fun getChangeInfoForEmail() : ChangeInfoOtp?

    fun getChooseVerification(generalInfo : String) : ChooseVerification?

    fun getMessages() : MessagesOtp?
}
