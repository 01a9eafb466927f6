/*
 * Shows a government validation screen whose icon spins while a ValidationPresenter loads the
 * result, then turns status codes into an icon and a message. onCreate sets the layout, builds the
 * component with this activity as the ValidationView, starts the spinner and asks the presenter to
 * load; the presenter then calls back through the ValidationView methods. Each call to finish here
 * comes right after a GovernmentValidationResult is published to the SDK's result publisher:
 * success, error after a two-second pause, or user cancellation.
 */
package com.telrofen.welcome_sdk.ui.government_validation

import android.os.Bundle
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast
import com.telrofen.welcome_sdk.AnimRes
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ResourceIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException
import com.telrofen.welcome_sdk.results.GovernmentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.CipherState
import util.ui2.BaseActivity2
import java.util.concurrent.TimeUnit

class GovernmentValidationActivity : BaseActivity2(), ValidationView {

    /**
     * Lateinit, so it must be assigned before onCreate reads it for loadValidation, or the read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ValidationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityGovernmentValidation)
        // Runs after setContentView so the views exist, and the chain ends in attach(this) before
        // the presenter is read below.
        GovernmentValidationComponent.builder()
            .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
            .setModule(ValidationViewHolder(this))
            .build()
            .attach(this)
        // The spinner starts before loading so it keeps turning until the first updateStatus call
        // clears it.
        startLoadingAnimation()
        presenter.loadValidation()
    }

    private fun startLoadingAnimation() {
        val rotation = AnimationUtils.loadAnimation(this, AnimRes.loadingRotation)
        // fillAfter keeps the last rotated frame, and the linear interpolator keeps the spin at a
        // constant speed.
        rotation.fillAfter = true
        rotation.interpolator = LinearInterpolator()
        findViewById<ImageView>(ViewIds.statusIcon).startAnimation(rotation)
    }

    override fun showStatus(status: Int) {
        updateStatus(status)
    }

    override fun onBackPressed() {
        // Only the listener given to the exit dialog publishes USER_CANCELLED with no error and a
        // false flag, then closes the screen.
        showExitConfirmationDialog { _, _ ->
            IncodeWelcome.getInstance().getResultPublisher()
                .publish(GovernmentValidationResult(ResultCode.USER_CANCELLED, null, false))
            finish()
        }
    }

    override fun onError(t: Throwable) {
        // Status 1 shows the error icon and message, the same as showFailure.
        updateStatus(1)
        // Only a lack of connectivity adds a toast; other errors show just the error status.
        if (t is NoConnectivityException) {
            Toast.makeText(this, ResourceIds.noConnectivityMessage, Toast.LENGTH_LONG).show()
        }
        // The two-second timer leaves the error on screen; the value and error branches publish
        // the same ERROR result and finish, so the result goes out even if the timer itself fails.
        io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
            .subscribe({ _ ->
                IncodeWelcome.getInstance().getResultPublisher()
                    .publish(GovernmentValidationResult(ResultCode.ERROR, t))
                finish()
            }, { _ ->
                IncodeWelcome.getInstance().getResultPublisher()
                    .publish(GovernmentValidationResult(ResultCode.ERROR, t))
                finish()
            })
    }

    override fun finishWithResult(success: Boolean) {
        // The code is SUCCESS whenever the stream completes a value; success carries whether that
        // status was 0, so a non-zero final status still publishes SUCCESS with false.
        IncodeWelcome.getInstance().getResultPublisher()
            .publish(GovernmentValidationResult(ResultCode.SUCCESS, null, success))
        finish()
    }

    override fun showIdle() {
        updateStatus(0)
    }

    override fun showFailure() {
        updateStatus(1)
    }

    override fun getScreenName(): String {
        return decode("", 23057 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()
    }

    private fun clearLoadingAnimation() {
        findViewById<ImageView>(ViewIds.statusIcon).clearAnimation()
    }

    private fun updateStatus(status: Int) {
        // Clearing first stops the rotation so the new icon stays still.
        clearLoadingAnimation()
        val iconSrc: Int
        val message: Int
        // Maps a status code to an icon and a message: -1 and 0 are neutral, 1 is the error pair,
        // 2 to 9 use the progress icon with a message per code, and anything else falls back to
        // the error pair; for example 6 gives the progress icon with statusSixMessage, while 10
        // gives statusErrorMessage.
        when (status) {
            -1 -> {
                iconSrc = DialogRes.statusIconNeutral
                message = ResourceIds.statusNegativeOneMessage
            }
            0 -> {
                iconSrc = DialogRes.statusIconNeutral
                message = ResourceIds.statusIdleMessage
            }
            1 -> {
                iconSrc = DialogRes.statusIconError
                message = ResourceIds.statusErrorMessage
            }
            2 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusTwoMessage
            }
            3 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusThreeMessage
            }
            4 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusFourMessage
            }
            5 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusFiveMessage
            }
            7 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusSevenMessage
            }
            8 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusEightMessage
            }
            9 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusNineMessage
            }
            6 -> {
                iconSrc = DialogRes.statusIconProgress
                message = ResourceIds.statusSixMessage
            }
            else -> {
                iconSrc = DialogRes.statusIconError
                message = ResourceIds.statusErrorMessage
            }
        }
        findViewById<ImageView>(ViewIds.statusIcon).setImageResource(iconSrc)
        findViewById<IncodeTextView>(ViewIds.statusText).setText(message)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    companion object {

        private const val XOR_KEY = 7701356326051035499L

        // Each char is XOR-ed with the position-scaled key and a fixed mask.
        private fun decode(s: String, key: Int): String {
            val chars = s.toCharArray()
            // CipherState's key and index are shared with ValidationPresenter's decode, so the
            // lock stops concurrent calls from overwriting each other's loop state.
            return synchronized(CipherState.lock) {
                CipherState.key = key
                val decoded = CharArray(chars.size)
                // The index is reset because it still holds whatever the previous caller left.
                CipherState.index = 0
                while (CipherState.index < chars.size) {
                    val index = CipherState.index
                    // The key times the position is XOR-ed in as an Int and the Long mask after
                    // widening; narrowing to Int and then Char keeps only the low 16 bits.
                    decoded[index] =
                        ((chars[index].code xor CipherState.key * index).toLong() xor XOR_KEY).toInt().toChar()
                    CipherState.index++
                }
                String(decoded)
            }
        }
    }
}
