/*
 * Loads OTP messages and a phone-number record for a functionality key from an OtpInfoRepository,
 * defaulting to MockOtpRepository. It wraps them as MessagesWithPhone. execute and executeSync
 * build the same result: execute resolves it inside a Promise and never rejects, while executeSync
 * returns it directly.
 */
package util.otp5

import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpInfoRepository
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class OtpMessagesUseCase(
    private val repository: OtpInfoRepository = MockOtpRepository.get(),
) : UseCase2<FunctionalityKey, UseCaseResult<MessagesWithPhone, Boolean>> {

    override fun execute(input: FunctionalityKey): Promise<UseCaseResult<MessagesWithPhone, Boolean>> {
        return Promise() { resolve, reject ->
            resolve(
                UseCaseResult<MessagesWithPhone, Boolean>().also { result ->
                    result.data = repository.getMessages()?.let { m ->
                        MessagesWithPhone(
                            messagesOtp = m,
                            emailOtp = repository.getPhoneNumberOtp(input.functionalityKey)
                        )
                    }
                    result.success = true
                }
            )
        }
    }

    /**
     * This repeats execute's logic without a Promise, so the two must be changed together.
     */
    override fun executeSync(input: FunctionalityKey): UseCaseResult<MessagesWithPhone, Boolean> {
        return UseCaseResult<MessagesWithPhone, Boolean>().also { result ->
            result.data = repository.getMessages()?.let { m ->
                MessagesWithPhone(
                    messagesOtp = m,
                    emailOtp = repository.getPhoneNumberOtp(input.functionalityKey)
                )
            }
            result.success = true
        }
    }
}
