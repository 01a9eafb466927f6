/*
 * Drives the verification options screen through two use cases. sendCode asks for the masked
 * contacts tied to a card, blanks a phone number that contains a run of four equal digits, and
 * passes both values to the view. getConfig loads the options and messages synchronously and hands
 * them to the view without checking the success flag.
 */
package util.otp4

import util.dispatch.Promise
import util.otp5.FunctionalityKey
import util.otp5.MaskedCardInfo
import util.otp5.MaskedContactInfo
import util.otp5.MessagesWithVerification
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class VerificationPresenter(
    private val view: VerificationView,
    private val getOptionsOtpUseCase: UseCase2<MaskedCardInfo, UseCaseResult<MaskedContactInfo?, Boolean?>>,
    private val useCaseConfig: UseCase2<FunctionalityKey, UseCaseResult<MessagesWithVerification?, Boolean?>>
) : SendCodeContract {


    override fun sendCode(cardNickname: String, isCaptive: Boolean): Promise<Any?> {
        return Promise { resolve, _ ->
            val input = MaskedCardInfo(isCaptive, cardNickname)
            getOptionsOtpUseCase.execute(input).thenAsync { result ->
                if (result.success) {
                    val maskedEmail = result.data?.emailMasked ?: ""

                    // A missing phone number becomes "" before the check. For example,
                    // "55****5555" is blanked and "55****1234" is kept.
                    val maskedPhone = rejectRepeatedDigits(result.data?.phoneMasked ?: "")
                    view.showCodeSent(maskedEmail, maskedPhone)
                } else {
                    view.showLoadError()
                }
            }.catchAsync { error ->
                view.showLoadError()
            }
            // Runs once the handlers are attached, so the returned promise resolves true whether
            // or not the request succeeds.
            resolve(true)
        }
    }

    private fun rejectRepeatedDigits(phone: String): String {
        return when {
            phone.contains("0000", true) -> ""
            phone.contains("1111", true) -> ""
            phone.contains("2222", true) -> ""
            phone.contains("3333", true) -> ""
            phone.contains("4444", true) -> ""
            phone.contains("5555", true) -> ""
            phone.contains("6666", true) -> ""
            phone.contains("7777", true) -> ""
            phone.contains("8888", true) -> ""
            phone.contains("9999", true) -> ""
            else -> phone
        }
    }

    override fun getConfig() {
        val useCaseResult = useCaseConfig.executeSync(FunctionalityKey())
        view.showOptions(useCaseResult.data?.verification,useCaseResult.data?.messages)
    }
}
