/*
 * Shows a captcha text, takes a six-character answer through an OTP input, and sends it to the
 * repository for checking. Before finishing, it publishes a CaptchaResult of success, error or
 * user cancellation. The captcha comes from the repository's stored value or from a fetch, and
 * each successful fetch starts a 30-second ResendTimer whose expiry fetches a new one. A failed
 * check fetches a fresh captcha and restarts the countdown at most twice; the third failure ends
 * with an error. Requests run on the io scheduler, report on the main thread, and are held in one
 * CompositeDisposable.
 */
package com.telrofen.welcome_sdk.ui.captcha

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.ui.otp.OtpListener
import com.telrofen.welcome_sdk.commons.ui.otp.OtpTextView
import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.data.remote.beans.SessionToken
import com.telrofen.welcome_sdk.ColorResources
import com.telrofen.welcome_sdk.results.CaptchaResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.StringResIds
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeTextView
import com.telrofen.welcome_sdk.ResourceIds
import util.view.TextColorHelper
import util.view.ViewDisabler
import util.ui2.BaseActivity2
import util.CipherState.CipherState
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class CaptchaActivity : BaseActivity2() {

    /**
     * Called on every captcha arrival, so the listener is installed again each time and replaces
     * the previous one on the same OtpTextView.
     */
    private fun bindCaptcha(imageBase64: String) {
        captchaImage.text = imageBase64
        loader.visibility = View.GONE
        captchaImage.visibility = View.VISIBLE

        otpTextView.setOtpListener(object : OtpListener {
            override fun onInteractionListener() {
                // isCanResend is true only while the wrong-code message from startResendCountdown
                // is showing, so the first keystroke after a failure hides that message once.
                if (isCanResend) {
                    resendLabel.visibility = View.INVISIBLE
                    isCanResend = false
                }
                // The button is enabled only at exactly six characters: five or seven leave it
                // disabled, and empty input is caught by the isEmpty check.
                submitButton.setEnabled(!TextUtils.isEmpty(otpTextView.getCameraFacing()) && otpTextView.getCameraFacing().length == 6)
            }

            override fun onOTPComplete(otp: String) {
                hideKeyboard()
            }
        })
    }

    override fun getScreenName(): String {
        return decode(2, 7, "").intern()
    }

    /**
     * LinkedHashMap keyed by view id, kept for the activity's lifetime.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun `_$_findCachedViewById`(id: Int): View? {
        var v = viewCache[id]
        // Only hits are cached; a missing id is not stored, so later lookups call findViewById
        // again.
        if (v == null) {
            v = findViewById(id)
            if (v != null) {
                viewCache[id] = v
            } else {
                return null
            }
        }
        return v
    }

    /**
     * Each of these getters goes through the cache and casts to the expected widget type, so the
     * layout must hold these ids with matching classes.
     */
    private val otpTextView: OtpTextView
        get() = `_$_findCachedViewById`(ViewIds.otpView) as OtpTextView

    private val submitButton: IncodeButton
        get() = `_$_findCachedViewById`(ViewIds.submitButton) as IncodeButton

    private val timerLabel: IncodeTextView
        get() = `_$_findCachedViewById`(ViewIds.timerLabel) as IncodeTextView

    private val resendLabel: IncodeTextView
        get() = `_$_findCachedViewById`(ViewIds.messageLabel) as IncodeTextView

    private val captchaImage: IncodeTextView
        get() = `_$_findCachedViewById`(ViewIds.captchaText) as IncodeTextView

    private val loader: ProgressBar
        get() = `_$_findCachedViewById`(ViewIds.progressBar) as ProgressBar

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val service: CurpRepository = IncodeWelcome.getInstance().getSdkComponent().getTokenStore()
    /**
     * Assigned at the end of onCreate; onPause, submitCode and the fetch callbacks all call it, so
     * it must be set before any of them run.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Counts verification failures that triggered a refetch; it is never reset while the activity
     * lives.
     */
    private var attempts = 0
    private val resendTimer = ResendTimer(this, TimeUnit.SECONDS.toMillis(30), 1000)
    private var isCanResend = false

    /**
     * Holds a strong reference to the activity to update its labels on each tick and to refresh
     * the captcha when time runs out.
     */
    private class ResendTimer(private val activity: CaptchaActivity, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

            // Rounds up to whole seconds: 29,400 ms left gives 29 + 1 = 30, and 400 ms gives 1, so
            // the label never shows 0.
            val seconds = millisUntilFinished / 1000 + 1
            // Exact match, so the warning colour is applied once, on the tick that shows 5;
            // onCaptchaReceived and submitCode set the default colour back.
            if (seconds == 5L) {
                TextColorHelper.setTextColorFromResource(activity.timerLabel, ColorResources.timerWarning)
            }
            activity.timerLabel.apply {
                text = activity.resources.getQuantityString(StringResIds.firstTextId, seconds.toInt(), seconds.toInt())
            }
        }

        /**
         * Expiry fetches a new captcha and empties the input, so an answer always goes against the
         * captcha currently shown.
         */
        override fun onFinish() {
            activity.loadCaptcha()
            activity.otpTextView.clearOtp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityCaptcha)
        val intent = intent
        // Defaults to false when the extra is missing, which shows the repository's stored captcha
        // without a request.
        val loadFromServer =
            intent.getBooleanExtra(decode(103, 28, "").intern(), false)

        // Below API 24 the window keeps its size and forces the soft keyboard open when the screen
        // appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                        or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
        EventLogger.logEvent(service, Event.START_OTP)

        if (!loadFromServer) {
            val token = service.getStoredCaptcha()
            // This branch does not start the timer; only onCaptchaReceived starts it.
            bindCaptcha(token)
        } else {
            loadCaptcha()
        }
        otpTextView.requestFocus()
        val activity: CaptchaActivity = this@CaptchaActivity
        submitButton.setOnClickListener { view: View -> onSubmitClick(activity, view) }
        // The same ResendTimer instance is reused, so start() after cancel() restarts the full 30
        // seconds.
        timer = resendTimer

    }


    /**
     * Does not call super; leaving happens only through the confirmed dialog, which publishes
     * USER_CANCELLED.
     */
    override fun onBackPressed() {
        val activity: CaptchaActivity = this@CaptchaActivity
        showExitDialog { dialog, which -> onExitConfirmed(activity, dialog, which) }
    }

    override fun onDestroy() {
        // Drops pending fetch and verify subscriptions so their callbacks do not touch a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // Stops the countdown in the background so its expiry cannot trigger a fetch while paused.
        timer.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, replacing the shown captcha and, on success,
        // restarting the countdown.
        loadCaptcha()
        resendLabel.visibility = View.INVISIBLE
    }

    /**
     * Any failure here ends the activity with ERROR at once; only verification failures go through
     * the retry path.
     */
    private fun loadCaptcha() {
        disposables.add(
            service.getCaptcha()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { token: SessionToken -> onCaptchaReceived(this, token) },
                    { e: Throwable -> onLoadFailed(this, e) }
                ))

    }

    private fun onCaptchaReceived(activity: CaptchaActivity, token: SessionToken) {
        val v = token.getValue()
        activity.bindCaptcha(v)
        val textView = activity.timerLabel
        TextColorHelper.setTextColorFromResource(textView, ColorResources.timerDefault)
        // Starts or restarts the 30-second window for the newly shown captcha.
        activity.timer.start()
    }

    private fun onLoadFailed(activity: CaptchaActivity, e: Throwable) {
        util.ut.WelcomeLogger.exception(e)
        activity.finishWithError(e)
    }

    private fun retryOrFail(activity: CaptchaActivity, e: Throwable) {
        util.ut.WelcomeLogger.exception(e)
        // attempts starts at 0, so failures one and two refetch (attempts becomes 1, then 2) and
        // failure three finishes with an error.
        if (activity.attempts < 2) {
            activity.attempts++
            activity.retryFetch()
        } else {
            activity.finishWithError(e)
        }
    }

    private fun retryFetch() {
        disposables.add(
            service.getCaptcha()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { token: SessionToken -> onRetryCaptchaLoaded(this, token) },
                    { error: Throwable -> onRetryError(this, error) }
                ))

    }

    /**
     * Unlike onCaptchaReceived, this sets only the text, so the listener and the loader state stay
     * as they were; startResendCountdown restores visibility.
     */
    private fun onRetryCaptchaLoaded(activity: CaptchaActivity, token: SessionToken) {
        activity.captchaImage.text = token.getValue()
        activity.resendLabel.setText(ResourceIds.wrongCode)
        activity.startResendCountdown()
    }

    /**
     * Even when the refetch fails, the old captcha stays and the countdown restarts; that timer's
     * expiry then tries loadCaptcha again.
     */
    private fun onRetryError(activity: CaptchaActivity, throwable: Throwable) {
        util.ut.WelcomeLogger.exception(throwable)
        activity.resendLabel.setText(ResourceIds.wrongCodeRefreshFailed)
        activity.startResendCountdown()
    }

    private fun submitCode() {

        val otp = otpTextView.getCameraFacing()
        loader.visibility = View.VISIBLE
        captchaImage.visibility = View.INVISIBLE
        submitButton.setEnabled(false)

        // Resets any warning colour, and the timer is cancelled so an expiry during verification
        // cannot swap the captcha under the pending answer.
        TextColorHelper.setTextColorFromResource(timerLabel, ColorResources.timerDefault)
        timerLabel.setText(ResourceIds.verifying)
        timer.cancel()

        disposables.add(
            service.verifyCaptcha(otp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { result: ResponseSuccess? ->
                        onCodeVerified(
                            this, otp,
                            result
                        )
                    },
                    { throwable: Throwable -> retryOrFail(this, throwable) }
                ))
    }


    private fun hideKeyboard() {
        // Uses the window token of the content root; if that view is missing, nothing happens.
        val view = findViewById<View>(android.R.id.content)
        if (view != null) {
            val imm = getSystemService(decode(58, 12, "").intern()) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shared end of both retry outcomes: the captcha comes back into view, the input is emptied,
     * and the resend message is armed for onInteractionListener.
     */
    private fun startResendCountdown() {
        resendLabel.visibility = View.VISIBLE
        loader.visibility = View.GONE
        captchaImage.visibility = View.VISIBLE
        otpTextView.clearOtp()
        isCanResend = true

        timer.start()
    }

    /**
     * The response body is not checked; any successful emission counts as a pass and returns the
     * typed answer.
     */
    private fun onCodeVerified(activity: CaptchaActivity, otp: String, result: ResponseSuccess?) {
        activity.finishWithSuccess(otp)

    }

    /**
     * The result is published before finish(), so listeners receive it while the activity is still
     * closing.
     */
    private fun finishWithSuccess(otp: String) {
        hideKeyboard()
        IncodeWelcome.getInstance().getResultPublisher()
            .publish(com.telrofen.welcome_sdk.results.CaptchaResult(ResultCode.SUCCESS, otp = otp))
        finish()
    }

    private fun finishWithError(e: Throwable?) {
        hideKeyboard()
        IncodeWelcome.getInstance().getResultPublisher()
            .publish(com.telrofen.welcome_sdk.results.CaptchaResult(ResultCode.ERROR, e))
        finish()
    }

    /**
     * The button is disabled for a time by ViewDisabler before submitCode disables it outright.
     */
    private fun onSubmitClick(activity: CaptchaActivity, view: View?) {
        val button = activity.submitButton
        ViewDisabler.disableTemporarily(button)
        activity.submitCode()
    }

    private fun onExitConfirmed(
        activity: CaptchaActivity,
        dialog: DialogInterface?,
        which: Int
    ) {
        activity.hideKeyboard()
        IncodeWelcome.getInstance().getResultPublisher()
            .publish(com.telrofen.welcome_sdk.results.CaptchaResult(ResultCode.USER_CANCELLED))
        activity.finish()
    }

    companion object {
        private var table = charArrayOf()
        private var modulus = '\u0006'

        // Decodes an obfuscated string constant (digraph substitution followed by an XOR mask).
        private fun decode(offset: Byte, length: Int, encoded: String): String {
            val chars = encoded.toCharArray()
            // The working variables live in shared CipherState fields, so the lock keeps two calls
            // from overwriting each other's index and row and column values.
            synchronized(CipherState.lock) {
                val key = table
                // size is the grid width from modulus, 6, and key is read as a size-by-size grid
                // in row-major order.
                val size = modulus.code
                val result = CharArray(length)
                val pairsEnd: Int
                // With an odd length, the last character is unpaired and only shifted by offset;
                // length 7 gives pairsEnd 6, so pairs 0-1, 2-3 and 4-5 go through the grid.
                if (length % 2 != 0) {
                    pairsEnd = length - 1
                    result[pairsEnd] = (chars[pairsEnd].code - offset).toChar()
                } else {
                    pairsEnd = length
                }
                // For length 0 or 1 there is no pair, so the grid step is skipped.
                if (pairsEnd > 1) {
                    CipherState.index = 0
                    while (CipherState.index < pairsEnd) {
                        CipherState.first = chars[CipherState.index]
                        CipherState.second = chars[CipherState.index + 1]
                        // Two equal characters cannot be placed in the grid as a pair, so both are
                        // only shifted by offset.
                        if (CipherState.first == CipherState.second) {
                            result[CipherState.index] = (CipherState.first.code - offset).toChar()
                            result[CipherState.index + 1] = (CipherState.second.code - offset).toChar()
                        } else {
                            // A code is split into row = code / size and col = code % size; code
                            // 13 with size 6 gives row 2, col 1.
                            CipherState.row1 = CipherState.first.code / size
                            CipherState.col1 = CipherState.first.code % size
                            CipherState.row2 = CipherState.second.code / size
                            CipherState.col2 = CipherState.second.code % size
                            // Same column: each row steps back one with wraparound. Codes 7 and 13
                            // sit at (1,1) and (2,1), become rows 0 and 1, and read key indexes 1
                            // and 7.
                            if (CipherState.col1 == CipherState.col2) {
                                CipherState.row1 = (CipherState.row1 + size - 1) % size
                                CipherState.row2 = (CipherState.row2 + size - 1) % size
                                result[CipherState.index] = key[CipherState.row1 * size + CipherState.col1]
                                result[CipherState.index + 1] = key[CipherState.row2 * size + CipherState.col2]
                            } else if (CipherState.row1 == CipherState.row2) {
                                CipherState.col1 = (CipherState.col1 + size - 1) % size
                                CipherState.col2 = (CipherState.col2 + size - 1) % size
                                result[CipherState.index] = key[CipherState.row1 * size + CipherState.col1]
                                result[CipherState.index + 1] = key[CipherState.row2 * size + CipherState.col2]
                            } else {
                                result[CipherState.index] = key[CipherState.row1 * size + CipherState.col2]
                                result[CipherState.index + 1] = key[CipherState.row2 * size + CipherState.col1]
                            }
                        }
                        CipherState.index += 2
                    }
                }
                // Every character, including the unpaired and equal-pair ones, is then XORed with
                // 0x359a to form the returned string.
                for (i in 0 until length) {
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                return String(result)
            }
        }
    }
}
