/*
 * Shows the video selfie tutorial screen and reports to the video selfie tutorial callback whether
 * the user went on (true) or left through the exit dialog (false). The next button is revealed
 * with an animation, either at once when the video selfie animation setting is off, or when the
 * Lottie animation ends. restartButtonAnimation lets code outside the activity trigger the same
 * reveal. The analytics name comes from decodeString, which runs sixteen rounds on each two-char
 * block with four key chars while holding a lock.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.os.Bundle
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
import util.CipherState.DecryptState
import util.ui2.BaseActivity2

class TutorialVideoSelfieActivity : BaseActivity2() {


    private lateinit var buttonAnimation: Animation

    override fun getAnalyticsName(): String {
        // The length argument is 19 minus the scroll bar fade duration shifted right by 16. The
        // result is interned so equal names share one instance.
        return decodeString("",(19 ) - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.tutorialVideoSelfie)

        EventLogger.logScreen(getScreenName(), this)


        buttonAnimation = AnimationUtils.loadAnimation(applicationContext, AnimRes.buttonIn)

        // With the animation setting off, no Lottie end event would reveal the button, so it is
        // shown immediately.
        if (!IncodeWelcome.getInstance().getTutorialSettings().isVideoSelfieAnimationEnabled()) {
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
        // The visibility guard makes this idempotent, so the Lottie listener and
        // restartButtonAnimation can both call it and the animation still runs only once.
        if (findViewById<IncodeButton>(ViewIds.nextButton).visibility != View.VISIBLE) {
            findViewById<IncodeButton>(ViewIds.nextButton).startAnimation(buttonAnimation)
            findViewById<IncodeButton>(ViewIds.nextButton).visibility = View.VISIBLE
        }
    }

    private fun lockAndFinish() {
        // Disabled before reporting, so a double tap cannot send the finished callback twice.
        findViewById<IncodeButton>(ViewIds.nextButton)!!.isEnabled = false

        EventLogger.logEvent(getScreenName(), this)
        finishWithResult(true)
    }

    private fun finishWithResult(result: Boolean) {
        // Report first, then finish, so the callback gets the result before the activity goes
        // away.
        IncodeWelcome.getInstance().getVideoSelfieTutorialCallback().onTutorialFinished(result)
        finish()
    }

    /**
     * Back only opens the exit dialog. Confirming it reports false to the callback and closes the
     * screen.
     */
    override fun onBackPressed() {
        // prevent from going back
        showExitDialog { dialog, which ->
            finishWithResult(false)
        }
    }


    companion object {
        /** The tutorial animation ended: the continue button comes in. */
        @JvmStatic
        fun restartButtonAnimation(activity: TutorialVideoSelfieActivity) = activity.showButtonAnimated()

        /**
         * keyOne and keyTwo go into each update of block[0], and keyThree and keyFour into each
         * update of block[1].
         */
        private var keyOne: Char = '\u57b1'
        private var keyTwo: Char = '\u8e5a'
        private var keyThree: Char = '\u647e'
        private var keyFour: Char = '\u1aac'

        // Decrypts the text in two-char blocks and keeps the first `len` chars
        private fun decodeString(text: String, len: Int): String {
            val encoded = text.toCharArray()
            // DecryptState.index is shared static state, so the lock stops concurrent calls from
            // moving the same counter.
            return synchronized(DecryptState.lock) {
                val decoded = CharArray(encoded.size)
                DecryptState.index = 0
                val block = CharArray(2)
                // The loop reads index and index + 1 and steps by 2, so the text length must be
                // even or the last read goes out of bounds.
                while (DecryptState.index < encoded.size) {
                    val index = DecryptState.index
                    block[0] = encoded[index]
                    block[1] = encoded[index + 1]
                    // sum starts at 58224 and drops by 40503 after each of the 16 rounds. Each
                    // round updates block[1] from block[0], then block[0] from the new block[1].
                    var sum = 58224
                    for (round in 0 until 16) {
                        block[1] =
                            (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + keyThree.code) xor ((block[0].code ushr 5) + keyFour.code))).toChar()
                        block[0] =
                            (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + keyOne.code) xor ((block[1].code ushr 5) + keyTwo.code))).toChar()
                        sum -= 40503
                    }
                    decoded[index] = block[0]
                    decoded[index + 1] = block[1]
                    DecryptState.index = index + 2
                }
                // Only the first len decrypted chars are returned, so len must not exceed the text
                // length.
                String(decoded, 0, len)
            }
        }
    }

}
