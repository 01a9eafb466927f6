/*
 * Shows a rotating spinner while CustomWatchlistPresenter runs the watchlist check, then shows a
 * success or failure icon and message and, two seconds later, sends the result to the SDK's result
 * listener and closes. onCreate must have the component inject the presenter before
 * presenter.load() runs. The presenter answers through onCustomWatchlistProcessed, and the
 * back-press path answers with a USER_CANCELLED result instead. The delayed close is held in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.telrofen.welcome_sdk.AnimRes
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ResourceIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.CharShiftState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import util.ui2.BaseActivity2
import java.util.concurrent.TimeUnit

class CustomWatchlistActivity : BaseActivity2(), CustomWatchlistListener {

    /**
     * Holds the two-second close timer so onDestroy can cancel it and stop a late finish() or a
     * second result report.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by the component inside onActivityReady; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CustomWatchlistPresenter

    override val titleText: String get() = decodeText(false, "", intArrayOf()).intern()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityCustomWatchlist)

        // Must run before presenter.load() below, because this call is where the lateinit
        // presenter gets its value.
        CustomWatchlistComponentImpl.builder()
            .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
            .setModule(WatchlistHolder(this))
            .build()
            .onActivityReady(this)

        // The status icon starts as the loading spinner and rotates until a result arrives.
        findViewById<ImageView>(ViewIds.statusIcon).setImageResource(DialogRes.loadingSpinner)
        findViewById<IncodeTextView>(ViewIds.statusMessage).text = getString(ResourceIds.processingMessage)
        startSpinnerAnimation()
        presenter.load()
    }

    override fun onCustomWatchlistProcessed(customWatchlistResult: CustomWatchlistResult) {
        // Stops the rotation first so the result icon is not drawn still spinning.
        clearLoadingAnimation()

        val imageView = findViewById<ImageView>(ViewIds.statusIcon)
        // The result's success flag picks both the icon here and the message below, so they always
        // agree.
        imageView.setImageResource(
            if (customWatchlistResult.success) {
                val drawable: Int = DialogRes.successIcon
                drawable
            } else {
                DialogRes.failureIcon
            },
        )
        findViewById<IncodeTextView>(ViewIds.statusMessage).text =
            if (customWatchlistResult.success) {
                getString(ResourceIds.successMessage)
            } else {
                getString(ResourceIds.failureMessage)
            }
        // Keeps the result on screen for two seconds before the listener is told and the activity
        // finishes.
        disposables.add(
            Observable
                .timer(2L, TimeUnit.SECONDS)
                .subscribe {
                    IncodeWelcome.getInstance().getResultListener().onCustomWatchlistResult(customWatchlistResult)
                    finish()
                },
        )
    }

    override fun onDestroy() {
        // Disposing here cancels a pending timer, so leaving early does not report the result
        // again after teardown.
        disposables.dispose()
        super.onDestroy()
    }

    private fun startSpinnerAnimation() {
        val spinnerAnimation = AnimationUtils.loadAnimation(this, AnimRes.rotate)
        // fillAfter keeps the last rotation frame, and a linear interpolator keeps the turning
        // speed constant with no ease-in or ease-out.
        spinnerAnimation.fillAfter = true
        spinnerAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(ViewIds.statusIcon).startAnimation(spinnerAnimation)
    }

    private fun clearLoadingAnimation() {
        findViewById<ImageView>(ViewIds.statusIcon).clearAnimation()
    }

    /**
     * Back does not close the screen by default; onBackPressed supplies the handling instead.
     */
    override fun shouldCloseOnBack(): Boolean = false

    override fun onBackPressed() {
        // The lambda reports USER_CANCELLED before finishing, so the listener receives a result
        // even when the check is abandoned.
        onBackPressedAlmost { _, _ ->
            IncodeWelcome.getInstance().getResultListener()
                .onCustomWatchlistResult(CustomWatchlistResult(ResultCode.USER_CANCELLED))
            finish()
        }
    }

    companion object {
        /**
         * Filled by the companion's init block, which runs before any decodeText call can read it.
         */
        private lateinit var cipherChars: CharArray

        init {
            initCipherTable()
        }

        @JvmStatic
        fun start(context: Context) {
            // Opens this screen with an explicit intent and no extras; all the screen's input
            // comes through injection.
            context.startActivity(Intent(context, CustomWatchlistActivity::class.java))
        }

        private fun initCipherTable() {
            cipherChars = charArrayOf()
        }

        /** Rebuilds a string from a slice of the character table, undoing the shift, rotation and reversal steps. */
        private fun decodeText(reverse: Boolean, key: String?, params: IntArray): String {
            // A null key skips the mixing pass below; otherwise each key byte chooses whether 1 is
            // added at that position.
            val bytes = key?.toByteArray(charset(""))
            // CharShiftState.index is shared static loop state, so every pass runs under its lock
            // to keep concurrent decodes from corrupting each other.
            synchronized(CharShiftState.lock) {
                // The params array is read as start offset, length, shift and rotation, in that
                // order.
                val start = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                val table = cipherChars
                var chars = CharArray(length)
                System.arraycopy(table, start, chars, 0, length)
                if (bytes != null) {
                    val mixed = CharArray(length)
                    CharShiftState.index = 0
                    var previous = '\u0000'
                    while (true) {
                        val position = CharShiftState.index
                        if (position >= length) {
                            break
                        }
                        if (bytes[position].toInt() == 1) {
                            // Each output char is twice the table char plus the key bit, minus the
                            // previous output char; for example 'A' (65) with bit 0 and a previous
                            // char of 0 gives 130.
                            mixed[position] = ((chars[position].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            mixed[position] = ((chars[position].code shl 1) - previous.code).toChar()
                        }
                        previous = mixed[position]
                        CharShiftState.index = position + 1
                    }
                    chars = mixed
                }
                // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab",
                // because the first two chars move to the tail.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val tail = length - rotation
                    System.arraycopy(copy, 0, chars, tail, rotation)
                    System.arraycopy(copy, rotation, chars, 0, tail)
                }
                // The reversal runs after the rotation, so the order of these steps changes the
                // result.
                if (reverse) {
                    val reversed = CharArray(length)
                    CharShiftState.index = 0
                    while (true) {
                        val position = CharShiftState.index
                        if (position >= length) {
                            break
                        }
                        reversed[position] = chars[length - position - 1]
                        CharShiftState.index = position + 1
                    }
                    chars = reversed
                }
                // The shift is subtracted last, from every char, after the mixing, rotation and
                // reversal passes.
                if (shift > 0) {
                    CharShiftState.index = 0
                    while (true) {
                        val position = CharShiftState.index
                        if (position >= length) {
                            break
                        }
                        chars[position] = (chars[position].code - params[2]).toChar()
                        CharShiftState.index = position + 1
                    }
                }
                return String(chars)
            }
        }
    }
}
