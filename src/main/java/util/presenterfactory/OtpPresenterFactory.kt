package util.presenterfactory

import mx.com.mitedor.atgadapterclient.dto.otp.ChangeInfoOtp
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpCodeFragment
import util.otp4.EmailVerificationView
import util.otp4.OtpDataSource
import util.otp4.OtpPresenter
import util.otp4.OtpScreenView
import util.otp4.PhoneVerificationView
import util.otp4.VerificationPresenter
import util.otp4.VerificationType
import util.otp4.VerificationView
import util.otp5.ChangeInfoUseCase
import util.otp5.ChooseVerificationUseCase
import util.otp5.ContactInfoUseCase
import util.otp5.FunctionalityKey
import util.otp5.MaskedCardInfo
import util.otp5.MaskedContactInfo
import util.otp5.MessagesEmailUseCase
import util.otp5.MessagesWithVerification
import util.otp5.OtpContactInfo
import util.otp5.OtpMessagesUseCase
import util.otp5.ResendCodeUseCase
import util.otp5.ValidateCodeUseCase
import util.otp5.ValidateOtpUseCase
import util.usecase.UseCase2
import util.usecase.UseCaseResult

/**
 * Builds the presenters of the OTP screens with their use cases. The use cases answer results whose data
 * may be null; the presenters declare them with the nullability they read, hence the casts.
 */
@Suppress("UNCHECKED_CAST")
class OtpPresenterFactory {

    /** The presenter of the code screen: the screen is its email, phone and generic view. */
    fun <V> create(view: V): OtpDataSource where V : EmailVerificationView, V : PhoneVerificationView, V : OtpScreenView =
        OtpPresenter(
            view, view, view,
            MessagesEmailUseCase() as UseCase2<FunctionalityKey, UseCaseResult<OtpContactInfo, Boolean>>,
            OtpMessagesUseCase(),
            ResendCodeUseCase(),
            ValidateCodeUseCase(),
            ValidateOtpUseCase(),
            ContactInfoUseCase(),
        )

    /** The presenter of the chooser screen. */
    fun create(view: VerificationView): VerificationPresenter = VerificationPresenter(
        view,
        ContactInfoUseCase() as UseCase2<MaskedCardInfo, UseCaseResult<MaskedContactInfo?, Boolean?>>,
        ChooseVerificationUseCase() as UseCase2<FunctionalityKey, UseCaseResult<MessagesWithVerification?, Boolean?>>,
    )

    /** The change-info lookup of the "can't authenticate" screens. */
    fun changeInfo(): UseCase2<VerificationType, UseCaseResult<ChangeInfoOtp?, Boolean?>> =
        ChangeInfoUseCase() as UseCase2<VerificationType, UseCaseResult<ChangeInfoOtp?, Boolean?>>

    /**
     * Binds the code screen to one screen of the configured list: the email screen unless it is the phone
     * number's, with its own presenter.
     */
    fun bindScreen(screen: String, view: OtpCodeFragment) {
        view.setEmailMode(screen != OtpModel.get(true).otpConfig?.phoneNumber?.screen)
        view.setDataSource(create(view))
    }
}
