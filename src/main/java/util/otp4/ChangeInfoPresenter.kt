/*
 * Runs the change-info use case for a verification type and passes its result to the view.
 */
package util.otp4

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class ChangeInfoPresenter(
    private val view: ChangeInfoView,
    private val useCaseConfig: UseCase2<VerificationType, UseCaseResult<ChangeInfoOtp?, Boolean?>>
) : ChangeInfoUseCase {

    override suspend fun execute(typeVerification: VerificationType) {
        useCaseConfig.execute(typeVerification).thenAsync {
            // On success the data is passed on even when it is null, and any unsuccessful result
            // shows the generic error.
            if (it.success) {
                view.showChangeInfo(it.data)
            } else {
                view.showError()
            }
        }
    }
}
