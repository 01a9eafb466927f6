package util.otp4

import android.os.Looper
import mx.com.mitedor.atgadapterclient.dto.otp.ChooseVerification
import mx.com.mitedor.atgadapterclient.dto.otp.EmailOtp
import mx.com.mitedor.atgadapterclient.dto.otp.MessagesOtp
import mx.com.mitedor.atgadapterclient.dto.otp.PhoneNumberOtp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.dispatch.Promise
import util.otp5.MaskedContactInfo
import util.otp5.OtpRequest
import util.usecase.UseCase2
import util.usecase.UseCaseResult

/** The card OTP step's presenters: what the code screen and the chooser are told. */
@RunWith(RobolectricTestRunner::class)
class OtpPresenterRulesTest {

    private val shown = mutableListOf<String>()

    private val screen = object : EmailVerificationView, PhoneVerificationView, OtpScreenView, VerificationView {
        override fun showEmailVerification(dto: EmailOtp?, messages: MessagesOtp?) {}
        override fun showPhoneVerification(dto: PhoneNumberOtp?, messages: MessagesOtp?) {}
        override fun clearInput() { shown += "refused" }
        override fun showPinError(message: String?) { shown += "sent $message" }
        override fun showMaskedContact(emailMasked: String, phoneMasked: String) {}
        override fun showRetry() {}
        override fun showLoading() { shown += "accepted" }
        override fun hideLoading() {}
        override fun onInternalError() {}
        override fun showOptions(verification: ChooseVerification?, messages: MessagesOtp?) {}
        override fun showLoadError() {}
        override fun showCodeSent(email: String, phone: String) { shown += "contacts $email|$phone" }
    }

    /** A use case that answers at once with what the given rule computes. */
    private fun <I, D, S> answering(rule: (I) -> D?): UseCase2<I, UseCaseResult<D, S>> = object : UseCase2<I, UseCaseResult<D, S>> {
        override fun execute(input: I) = Promise<UseCaseResult<D, S>> { resolve, _ -> resolve(executeSync(input)) }
        override fun executeSync(input: I) = UseCaseResult<D, S>().apply { data = rule(input); success = data != false }
    }

    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (shown.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun onlyTheCodeSentUnderTheIdentifierMovesTheStepOn() {
        val presenter = OtpPresenter(screen, screen, screen, answering { null }, answering { null },
            answering { "otp-1" },
            answering { r: OtpRequest -> r.identifier == "otp-1" && r.code == "135790" },
            answering { true }, answering { null })

        presenter.loadCodes(false)
        waitFor(1)
        presenter.validateCode("otp-1", "000000")
        waitFor(2)
        presenter.validateCode("otp-1", "135790")
        waitFor(3)

        assertEquals(listOf("sent otp-1", "refused", "accepted"), shown)
    }

    @Test
    fun aPhoneOfRepeatedDigitsIsNotOfferedToReceiveTheCode() {
        val chooser = VerificationPresenter(screen,
            answering { MaskedContactInfo(phone = "** **** 1111", email = "ana***@example.com") }, answering { null })

        chooser.sendCode("", false)
        waitFor(1)

        assertTrue(shown.toString(), shown == listOf("contacts ana***@example.com|"))
    }
}
