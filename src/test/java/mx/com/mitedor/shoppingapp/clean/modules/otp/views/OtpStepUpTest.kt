package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.common.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.otp2.HpOtpSelector
import util.otp2.OtpCallback
import util.otp4.VerificationType

/**
 * The card step-up as the checkout hub starts it: the HP selector loads the OTP configuration, the chooser
 * shows the card's masked phone, the code screen has the stand-in send a code (135790 stands in for the SMS)
 * and checks what is typed.
 */
@RunWith(RobolectricTestRunner::class)
class OtpStepUpTest {

    private val outcomes = mutableListOf<String>()

    private val callback = object : OtpCallback {
        override fun onOptionsReady(verificationType: VerificationType) {}
        override fun onCodeReady(verificationType: VerificationType) {}
        override fun onDismiss() { outcomes += "dismiss" }
        override fun onProceed() {}
        override fun onEnableChanged(enable: Boolean) { outcomes += "enabled=$enable" }
        override fun onError() { outcomes += "error" }
        override fun onOtpRequested(deliveryMode: DeliveryMode, verificationType: VerificationType) {}
    }

    @Before
    fun setUp() {
        BackendServer.ensureStarted()
        AppSession.getInstance().setAppContext(RuntimeEnvironment.getApplication())
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    private fun shows(activity: Activity, text: String?): Boolean {
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    /** From the hub's call to the code screen with a code sent. */
    private fun openCodeScreen(): OtpCodeFragment {
        val hub = Robolectric.buildActivity(Activity::class.java).setup().get()
        HpOtpSelector().apply {
            selectHp(CardInfo().apply {
                cardId = "card-1"
                maskedPhoneNumberVPL = "5512345678"
                maskedEmailVPL = "ana@example.com"
            })
            attachActivity(hub)
            loadOptions(callback)
        }
        waitFor("chooser opened") { shadowOf(hub).peekNextStartedActivity() != null }
        val chooser = Robolectric.buildActivity(OtpChooseVerificationFragment::class.java,
            shadowOf(hub).nextStartedActivity).setup().get()
        waitFor("masked phone shown") { shows(chooser, "** **** 5678") }

        chooser.findViewById<View>(R.id.btnContinue).performClick()
        val screen = Robolectric.buildActivity(OtpCodeFragment::class.java,
            shadowOf(chooser).nextStartedActivity).setup().get()
        waitFor("code sent") { screen.getOtpUiState().hint.isNotEmpty() }
        return screen
    }

    private fun submit(screen: OtpCodeFragment, code: String) {
        screen.findViewById<TextView>(R.id.pinEntryEditText).text = code
        screen.findViewById<View>(R.id.btnContinue).performClick()
    }

    @Test
    fun wrongCodeIsRefusedAndTheSentCodeLetsThePaymentGoOn() {
        val screen = openCodeScreen()

        submit(screen, "000000")
        waitFor("wrong code refused") { shows(screen, screen.getString(R.string.error_otp_validated)) }
        assertTrue(outcomes.isEmpty())

        submit(screen, "135790")
        waitFor("code accepted") { outcomes.contains("enabled=true") }
        assertTrue(screen.isFinishing)
        assertEquals(12345, shadowOf(screen).resultCode)
    }

    @Test
    fun afterTheAllowedAttemptsTheScreenLocks() {
        val screen = openCodeScreen()

        repeat(6) { submit(screen, "000000") }
        assertTrue(screen.findViewById<View>(R.id.btnContinue).isEnabled)
        submit(screen, "000000")

        assertFalse(screen.findViewById<View>(R.id.btnContinue).isEnabled)
        waitFor("limit message") { shows(screen, "Superaste el número de intentos") }
        screen.cancelTimer()
    }
}
