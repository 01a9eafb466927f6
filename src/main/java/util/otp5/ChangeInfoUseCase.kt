/*
 * Turns a VerificationType into a UseCaseResult holding a ChangeInfoOtp read from the OTP info
 * repository, which defaults to the MockOtpRepository singleton. Both execute and executeSync
 * choose one of three repository getters with the same when, and both wrap the value through
 * toResult. execute delivers it through a Promise, while executeSync returns it directly.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.MockOtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpInfoRepository
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult
import util.otp4.VerificationType

class ChangeInfoUseCase(private val repository: OtpInfoRepository = MockOtpRepository.getInstance())
                                 : UseCase2<VerificationType, UseCaseResult<ChangeInfoOtp, Boolean>> {

    override fun execute(input: VerificationType): Promise<UseCaseResult<ChangeInfoOtp, Boolean>> {
        return Promise { resolve, reject ->
            try {
                // Each branch resolves exactly once, and an exception thrown by a getter goes to
                // reject instead of resolve.
                when(input) {
                    VerificationType.Phone -> resolve(toResult(repository.getChangeInfoForEmail()))
                    VerificationType.Email -> resolve(toResult(repository.getChangeInfoForPhone()))
                    VerificationType.ChooseVerification -> resolve(toResult(repository.getChangeInfo()))
                }
            } catch (e: Exception) {
                reject(e)
            }
        }
    }

    override fun executeSync(input: VerificationType): UseCaseResult<ChangeInfoOtp, Boolean> {
        return try {
            when(input) {
                VerificationType.Phone -> toResult(repository.getChangeInfoForEmail())
                VerificationType.Email -> toResult(repository.getChangeInfoForPhone())
                VerificationType.ChooseVerification -> toResult(repository.getChangeInfo())
            }
        } catch (e: Exception) {
            // When an exception is thrown, a result is still returned, built from
            // getChangeInfoForPhone, so the caller does not see the failure; if this call also
            // throws, that exception propagates.
            toResult(repository.getChangeInfoForPhone())
        }
    }

    /**
     * success is left unset and message is set empty; a null otp gives a result whose data is
     * null.
     */
    fun toResult(otp: ChangeInfoOtp?) : UseCaseResult<ChangeInfoOtp, Boolean> {
        return UseCaseResult<ChangeInfoOtp, Boolean>().apply {
            message = ""
            data = otp
        }
    }
}
