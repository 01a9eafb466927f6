/*
 * Builds an OtpContactInfo that pairs the repository's OTP messages with the EmailOtp for the
 * input's functionalityKey, and returns it inside a UseCaseResult. execute delivers it by Promise
 * and executeSync returns it directly, following the same steps.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpInfoRepository
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class MessagesEmailUseCase(private val repository: OtpInfoRepository = MockOtpRepository.getInstance())
                                 : UseCase2<FunctionalityKey, UseCaseResult<OtpContactInfo?, Boolean>> {
    override fun execute(input: FunctionalityKey): Promise<UseCaseResult<OtpContactInfo?, Boolean>> {
        return Promise { resolve, reject ->
            val result = UseCaseResult<OtpContactInfo?, Boolean>()
            val messages: MessagesOtp? = repository.getMessages()
            // The email lookup runs only when messages is non-null. Otherwise data stays null
            // while success is still set true, so a null data field is the only sign that the
            // messages were missing.
            result.data = messages?.let { OtpContactInfo( messages, repository.getEmailOtp(input.functionalityKey)) }
            result.success = true

            resolve(result)
        }
    }

    override fun executeSync(input: FunctionalityKey): UseCaseResult<OtpContactInfo?, Boolean> {
        val result = UseCaseResult<OtpContactInfo?, Boolean>()
        val messages: MessagesOtp? = repository.getMessages()
        result.data = messages?.let { OtpContactInfo(messages, repository.getEmailOtp(input.functionalityKey)) }
        result.success = true

        return result
    }
}
