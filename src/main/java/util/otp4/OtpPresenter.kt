/*
 * Connects the OTP screens to their use cases: each method wraps one use case call in a Promise,
 * updates one of the three views from the returned result, and resolves with true. loadCodes reads
 * the delivery mode from the shared OtpModel instance, loadOptions picks the email or phone
 * configuration by its flag, and resendCode fetches the masked contact options. Thrown errors go
 * to reject; every branch except the email one in loadOptions logs them first.
 */
package util.otp4

import android.util.Log
import mx.com.mitedor.shoppingapp.clean.base.utils.classTag
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel
import util.dispatch.Promise
import util.otp5.FunctionalityKey
import util.otp5.MaskedCardInfo
import util.otp5.MaskedContactInfo
import util.otp5.MessagesWithPhone
import util.otp5.OtpCode
import util.otp5.OtpContactInfo
import util.otp5.OtpFormState
import util.otp5.OtpRequest
import util.usecase.RequestValidator
import util.usecase.UseCase2
import util.usecase.UseCaseResult

class OtpPresenter(
	private val viewEmail: EmailVerificationView,
	private val viewPhone: PhoneVerificationView,
	private val viewGeneric: OtpScreenView,
	private val configUseCaseEmail: UseCase2<FunctionalityKey, UseCaseResult<OtpContactInfo, Boolean>>,
	private val configUseCasePhone: UseCase2<FunctionalityKey, UseCaseResult<MessagesWithPhone, Boolean>>,
	private val generateOtpUseCase: UseCase2<OtpFormState, UseCaseResult<String, Boolean>>,
	private val validateOtpUseCase: UseCase2<OtpRequest, UseCaseResult<Boolean, Boolean>>,
	private val validateOtpUseCaseShapp: UseCase2<OtpCode, UseCaseResult<Boolean, Boolean>>,
	private val getOptionsOtpUseCase: UseCase2<MaskedCardInfo, UseCaseResult<MaskedContactInfo, Boolean>>,
	) : OtpDataSource {

	override fun loadCodes(
		enabled: Boolean,
	): Promise<Any> = Promise<Any> { resolve: (Any) -> Unit, reject: (Throwable) -> Unit ->
		OtpFormState().apply {
			this.enabled = enabled
			// The text is the delivery mode code of the shared OtpModel instance, or empty when
			// that instance has no delivery mode.
			this.text = OtpModel.Companion.getInstance(true).deliveryMode?.code ?: ""
		}.also { otpFormState: OtpFormState ->
			generateOtpUseCase.execute(otpFormState).thenAsync {
				// On success, a non-null value is shown as a pin error and a null value shows
				// nothing. On failure, only the loading indicator is hidden.
				if (it.isSuccess) {
					it.value?.let { pinError ->
						viewGeneric.showPinError(pinError)
					}
				} else {
					viewGeneric.hideLoading()
				}
				// The Promise resolves with true whether or not the use case reported success; it
				// rejects only through catchSync.
				resolve(true)
			}.catchSync {
				// Errors are logged here and passed to reject.
				Log.e(classTag(this), it.message ?: "")
				reject(it)
			}
		}
	}

	override fun loadOptions(enabled: Boolean): Promise<Any> =
		Promise<Any> { resolve: (Any) -> Unit, reject: (Throwable) -> Unit ->
			if (enabled) {
				// This email branch passes errors to reject, while the phone branch below also
				// logs them before rejecting.
				configUseCaseEmail.execute(FunctionalityKey()).thenAsync {
					if (it.isSuccess) {
						viewEmail.showEmailVerification(it.value?.email, it.value?.messages)
					}
					resolve(true)
				}.catchSync(reject)
			} else {
				configUseCasePhone.execute(FunctionalityKey()).thenAsync {
					if (it.isSuccess) {
						viewPhone.showPhoneVerification(it.value?.phone, it.value?.messages)
					}
					resolve(true)
				}.catchSync {
					Log.e(classTag(this), it.message ?: "")
					reject(it)
				}
			}
		}

	override fun validateCode(identifier: String, code: String): Promise<Any> =
		Promise<Any> { resolve: (Any) -> Unit, reject: (Throwable) -> Unit ->
			val request = OtpRequest(identifier, code)
			RequestValidator<OtpRequest>().validate(request)
			validateOtpUseCase.execute(request).thenAsync {
				// Success shows the loading indicator, while a failed validation clears the
				// entered input.
				if (it.isSuccess) viewGeneric.showLoading()
				else viewGeneric.clearInput()
				resolve(true)
			}.catchSync {
				Log.e(classTag(this), it.message ?: "")
				reject(it)
			}
		}

	/**
	 * Works like validateCode but sends only the code, wrapped in OtpCode, to
	 * validateOtpUseCaseShapp, with no identifier.
	 */
	override fun requestCode(code: String): Promise<Any> =
		Promise<Any> { resolve: (Any) -> Unit, reject: (Throwable) -> Unit ->
			val request = OtpCode(code)
			RequestValidator<OtpCode>().validate(request)
			validateOtpUseCaseShapp.execute(request).thenAsync {
				if (it.isSuccess) viewGeneric.showLoading()
				else viewGeneric.clearInput()
				resolve(true)
			}.catchSync {
				Log.e(classTag(this), it.message ?: "")
				reject(it)
			}
		}

	override fun resendCode(): Promise<Any> =
		Promise<Any> { resolve: (Any) -> Unit, reject: (Throwable) -> Unit ->
			getOptionsOtpUseCase.execute(MaskedCardInfo(false, "")).thenAsync {
				if (it.isSuccess) {
					// Missing masked values become empty strings, so showMaskedContact always
					// receives non-null text.
					val emailValue = it.value?.emailMasked ?: ""
					val phoneValue = it.value?.phoneMasked ?: ""
					viewGeneric.showMaskedContact(emailValue, phoneValue)
				} else {
					// A failed lookup shows the retry option instead of any contact.
					viewGeneric.showRetry()
				}
				resolve(true)
			}.catchSync {
				Log.e(classTag(this), it.message ?: "")
				reject(it)
			}
		}

}
