/*
 * Asks the OTP repository, which defaults to the OtpRepositoryImpl singleton, for an OTP message
 * chosen by the form state's enabled flag. The string is wrapped in a UseCaseResult whose success
 * field marks whether any text came back, and the repository's failure is handed to reject through
 * catchSync.
 */
package util.otp5

import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepositoryImpl
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class ResendCodeUseCase(private val repository: OtpRepository = OtpRepositoryImpl.getInstance() )
             : UseCase2<OtpFormState, UseCaseResult<String, Boolean>> {
    override fun execute(input: OtpFormState): Promise<UseCaseResult<String, Boolean>> {
        return Promise { resolve, reject ->
            repository.getOtpMessage(input.enabled)
                .thenDirect { message ->
                    val success = message?.length ?: 0 > 0
                    // success is computed as (message?.length ?: 0) > 0, because elvis binds
                    // tighter than >. A null message gives 0 and false, and "1234" gives 4 and
                    // true.
                    val result = UseCaseResult<String, Boolean> ().apply {
                        data = message
                        this.success = success
                        this.message = ""
                    }

                    resolve(result)
                }.catchSync(reject)
        }
    }

    override fun executeSync(input: OtpFormState): UseCaseResult<String, Boolean> {
        TODO("Not yet implemented")
    }
}
