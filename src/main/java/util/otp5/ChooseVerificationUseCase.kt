/*
 * Loads the shared OTP messages and the ChooseVerification entry for the input's functionalityKey,
 * and packs both into a MessagesWithVerification inside a UseCaseResult. execute wraps this work
 * in a Promise, and executeSync runs the same steps inline.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpInfoRepository
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class ChooseVerificationUseCase(private val repository: OtpInfoRepository = MockOtpRepository.getInstance())
    : UseCase2<FunctionalityKey, UseCaseResult<MessagesWithVerification, Boolean>> {

    override fun execute(input: FunctionalityKey) : Promise<UseCaseResult<MessagesWithVerification, Boolean>> {
        return Promise { resolve, reject ->
            val result = UseCaseResult<MessagesWithVerification, Boolean>()
            val messages: MessagesOtp?  = repository.getMessages()
            val chooseVerificationOtp: ChooseVerification? = repository.getChooseVerification(input.functionalityKey)
            // Either part may be null, and the pair is stored without checking either one.
            result.data = MessagesWithVerification(messages, chooseVerificationOtp)
            // success is set true unconditionally, so the caller must inspect the data fields to
            // learn whether anything was found.
            result.success = true

            resolve(result)
        }
    }

    override fun executeSync(input: FunctionalityKey): UseCaseResult<MessagesWithVerification, Boolean> {
        val result = UseCaseResult<MessagesWithVerification, Boolean>()
        val messages: MessagesOtp?  = repository.getMessages()
        val chooseVerificationOtp: ChooseVerification? = repository.getChooseVerification(input.functionalityKey)
        result.data = MessagesWithVerification(messages, chooseVerificationOtp)
        result.success = true

        return result
    }
}
