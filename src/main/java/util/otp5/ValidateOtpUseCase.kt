/*
 * Sends an entered OTP code for validation. The rest of the request comes from the shared OtpModel
 * singleton, the Android device id and the app source. The repository's boolean answer becomes the
 * success flag of a UseCaseResult whose data is always true, so callers must check success rather
 * than data.
 */
package util.otp5

import mx.com.mitedor.atgadapterclient.params.ruc.otp.ValidateOTPShappParams
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.IdRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepository
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.OtpRepositoryImpl
import mx.com.mitedor.shoppingapp.clean.modules.otp.repository.IdRepositoryProvider as RucIdRepositoryProvider
import mx.com.mitedor.shoppingapp.common.CommonUtils
import util.source.AppSource
import util.dispatch.Promise
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class ValidateOtpUseCase(
    private val repository: OtpRepository = OtpRepositoryImpl.get(),
    private val repositoryID: IdRepository = RucIdRepositoryProvider.getInstance().get() as IdRepository
) : UseCase2<OtpCode, UseCaseResult<Boolean, Boolean>> {
    override fun execute(input: OtpCode): Promise<UseCaseResult<Boolean, Boolean>> {
        return Promise() { resolve, reject ->
            repository.validateOtpParams(
                params = ValidateOTPShappParams().apply {
                    // Phone and reference are read from OtpModel at call time, so the request
                    // sends whatever earlier OTP steps stored there, or null if nothing was
                    // stored.
                    otp = input.code
                    nickName = OtpModel.get(true).phone
                    ecyncno = OtpModel.get(true).reference
                    source = AppSource.Shapp.value
                    deviceId = CommonUtils.getRucAndroidDeviceID()
                }
            ).thenDirect {
                // For example, if validateOtpParams yields false, the result is data true with
                // success false.
                resolve(UseCaseResult<Boolean, Boolean>().also { result ->
                    result.data = true
                    result.success = it
                })
            }
        }
    }

    override fun executeSync(input: OtpCode): UseCaseResult<Boolean, Boolean> {
        TODO("Not yet implemented")
    }
}
