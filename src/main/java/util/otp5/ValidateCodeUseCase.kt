package util.otp5

import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepositoryImpl
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

/**
 * Checks the code typed for the identifier the code was sent under, for the functionality of the current
 * delivery mode. The service's answer goes into success.
 */
class ValidateCodeUseCase(
    private val repository: OtpRepository = OtpRepositoryImpl.get()
) : UseCase2<OtpRequest, UseCaseResult<Boolean, Boolean>> {

    override fun execute(input: OtpRequest): Promise<UseCaseResult<Boolean, Boolean>> {
        return Promise { resolve, reject ->
            repository.validateOtp(input.identifier ?: "", input.code, OtpModel.get(true).deliveryMode?.code ?: "")
                .thenDirect {
                    resolve(UseCaseResult<Boolean, Boolean>().also { result ->
                        result.data = true
                        result.success = it
                    })
                }.catchSync(reject)
        }
    }

    override fun executeSync(input: OtpRequest): UseCaseResult<Boolean, Boolean> {
        TODO("Not yet implemented")
    }
}
