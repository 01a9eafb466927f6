/*
 * Shows the selfie tutorial screen and tells the SDK's selfie tutorial callback whether the user
 * went on (true) or left through the exit dialog (false). The next button appears with an
 * animation. If the selfie animation setting is off, it appears at once. Otherwise it appears when
 * the Lottie animation ends. Tapping the button disables it, logs an event and finishes the
 * screen. The analytics name is built at runtime by the companion's decodeString, which XORs chars
 * of a shared array while holding a lock.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.telrofen.welcome_sdk.AnimRes
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView
import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.views.IncodeButton
import util.CipherState.DecodeState
import util.ui2.BaseActivity2

class TutorialSelfieActivity : BaseActivity2() {

    private lateinit var buttonAnimation: Animation
    override fun getAnalyticsName(): String {
        // compareTo returns -1, 0 or 1, so the length passed is between 14 and 16. Interning makes
        // equal names share one String instance.
        return decodeString(
            15 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
            KeyEvent.normalizeMetaState(0).toChar(),
            50 - (ViewConfiguration.getScrollBarSize() shr 8)
        ).intern()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.tutorialSelfie)

        EventLogger.logScreen(getScreenName(), this)

        buttonAnimation = AnimationUtils.loadAnimation(applicationContext, AnimRes.buttonIn)

        // With the animation setting off, nothing would ever trigger the Lottie end listener, so
        // the button is shown right away.
        if (!IncodeWelcome.getInstance().getTutorialSettings().isSelfieAnimationEnabled()) {
            showButtonAnimated()
        } else {
            findViewById<IncodeLottieAnimationView>(ViewIds.lottieView).apply {
                setOnLottieAnimationEndListener {
                    showButtonAnimated()
                }
            }
        }

        findViewById<IncodeButton>(ViewIds.nextButton).setOnClickListener { view ->
            lockAndFinish()
        }
    }

    private fun showButtonAnimated() {
        // The visibility check makes repeat calls do nothing, so the entry animation plays at most
        // once.
        if (findViewById<IncodeButton>(ViewIds.nextButton).visibility != View.VISIBLE) {
            findViewById<IncodeButton>(ViewIds.nextButton).startAnimation(buttonAnimation)
            findViewById<IncodeButton>(ViewIds.nextButton).visibility = View.VISIBLE

        }
    }

    private fun lockAndFinish() {
        // Disabling the button first keeps a second tap from logging and reporting the result
        // again.
        findViewById<IncodeButton>(ViewIds.nextButton)!!.isEnabled = false
        EventLogger.logEvent(getScreenName(), this)
        finishWithResult(true)
    }

    private fun finishWithResult(result: Boolean) {
        // The callback is told the result before finish(), so it hears true or false before the
        // screen closes.
        IncodeWelcome.getInstance().getSelfieTutorialCallback().onTutorialFinished(result)
        finish()
    }

    /**
     * Back does not close the screen directly. Only confirming the exit dialog reports false and
     * finishes.
     */
    override fun onBackPressed() {
        // prevent from going back
        showExitDialog { dialog, which ->
            finishWithResult(false)
        }
    }

    companion object {
        /**
         * Each output char is XORed with its index times this key, so the mask changes from one
         * position to the next.
         */
        private var decodeKey: Long = 6194379859760756578L

        private var encodedChars: CharArray = charArrayOf()

        // Decodes `length` chars of encodedChars starting at `offset`
        private fun decodeString(length: Int, key: Char, offset: Int): String {
            // DecodeState.index is shared static state, so the lock keeps concurrent decodes from
            // running on the same counter.
            return synchronized(DecodeState.lock) {
                val decoded = CharArray(length)
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    val index = DecodeState.index
                    decoded[index] =
                        (encodedChars[offset + index].code.toLong() xor (index * decodeKey) xor key.code.toLong()).toInt().toChar()
                    DecodeState.index = index + 1
                }
                String(decoded)
            }
        }
    }

}
