/*
 * Runs the signature form screen: onCreate builds a SignatureFormPresenter from the base
 * controller and this view, applies optional title and subtitle ids from the intent, and wires the
 * confirm and clear buttons through companion handlers. Confirm submits through the presenter and
 * clear resets through it, while presenter callbacks set the hint and both buttons' enabled state.
 * Most methods also rewrite tickCounter and tickIndex, which sit in the companion and are shared
 * by all instances.
 */
package com.telrofen.welcome_sdk.ui.signature_form

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.results.SignatureFormResult
import com.telrofen.welcome_sdk.ui.signature_form.base.BaseSignatureFormActivity
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.DecryptState
import util.view.disableBriefly

class SignatureFormActivity : BaseSignatureFormActivity(), SignatureFormView {
    /**
     * Assigned in onCreate; the button handlers call into it, so it must be set before any click
     * arrives.
     */
    private lateinit var presenter: SignatureFormPresenter


    /**
     * Keeps the confirm button's enabled state opposite to the progress bar: true shows the bar
     * and disables confirm, while false hides it as GONE and re-enables confirm.
     */
    private fun setProgressVisible(visible: Boolean) {
        tickCounter = (tickIndex + 63) % 128
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = if (visible) {
            tickCounter = (tickIndex + 21) % 128
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<IncodeButton>(ViewIds.confirmButton).isEnabled = if (!visible) {
            tickCounter = (tickIndex + 57) % 128
            true
        } else {
            false
        }
    }

    /**
     * The progress state set here follows the parity of tickIndex + 9; with tickIndex at its
     * starting 1 the step is 10, which is even, so the bar shows before the presenter submits.
     */
    private fun submitSignature() {
        val step = tickIndex + 9
        tickCounter = step % 128
        when (step % 2 == 0) {
            true -> setProgressVisible(true)
            false -> setProgressVisible(false)
        }
        presenter.submitSignature()
    }

    /**
     * The hint is hidden and submit disabled on both paths; only the clear button's state depends
     * on the counter parity.
     */
    override fun onSignatureCleared() {
        val step = tickIndex + 107
        tickCounter = step % 128
        when (step % 2 == 0) {
            true -> {
                setHintVisible(false)
                setNextEnabled(false)
            }
            else -> {
                setHintVisible(false)
                setNextEnabled(true)
            }
        }
        setSubmitEnabled(false)
    }

    /**
     * The hint shows only while the pad is empty; an empty pad disables both clear and submit and
     * returns early, and a non-empty pad enables both.
     */
    override fun onSignatureChanged(isEmpty: Boolean) {
        val step = tickIndex + 109
        tickCounter = step % 128
        setHintVisible(isEmpty)
        if (step % 2 != 0) {
            val guard = 29 / 0
        }
        if (isEmpty) {
            tickCounter = (tickIndex + 63) % 128
            setNextEnabled(false)
            setSubmitEnabled(if (isEmpty) false else true)
            return
        }
        tickIndex = (tickCounter + 23) % 128
        setNextEnabled(true)
        setSubmitEnabled(if (isEmpty) false else true)
    }

    /**
     * Acts on confirmButton, the same view setProgressVisible toggles, so whichever call runs last
     * decides its state.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        tickCounter = (tickIndex + 65) % 128
        findViewById<IncodeButton>(ViewIds.confirmButton).isEnabled = enabled
        val step = tickIndex + 21
        tickCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Acts on clearButton, whose clicks reset the signature through onCancelClicked.
     */
    fun setNextEnabled(enabled: Boolean) {
        tickIndex = (tickCounter + 111) % 128
        findViewById<IncodeButton>(ViewIds.clearButton).isEnabled = enabled
        val step = tickIndex + 29
        tickCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun setHintVisible(visible: Boolean) {
        tickCounter = (tickIndex + 105) % 128

        findViewById<IncodeTextView>(ViewIds.hintText).visibility = if (visible) {
            tickIndex = (tickCounter + 5) % 128
            View.VISIBLE
        } else {
            View.GONE
        }
        tickIndex = (tickCounter + 75) % 128
    }

    /**
     * Worked case with tickIndex at 1: step is 70, which is even, so the guard is skipped;
     * tickCounter becomes 70 and then (1 + 103) % 128 = 104.
     */
    override fun getLayoutId(): Int {
        val step = tickIndex + 69
        tickCounter = step % 128
        val layoutId = LayoutIds.signatureForm
        if (step % 2 != 0) {
            val guard = 45 / 0
        }
        tickCounter = (tickIndex + 103) % 128
        return layoutId
    }

    /**
     * The name is built at run time by decodeCipher and interned, so equal names share one String
     * instance.
     */
    override fun getFormName(): String {
        tickCounter = (tickIndex + 61) % 128

        val formName = decodeCipher("", TextUtils.getCapsMode("", 0, 0) + 13).intern()
        val step = tickCounter + 61
        tickIndex = step % 128
        if (step % 2 == 0) {
            val guard = 56 / 0
        }
        return formName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = SignatureFormPresenter(controller, this)

        // Both extras are read as string resource ids, with 0 as the absent default, and setText
        // runs only for non-zero ids.
        val titleText = intent.getIntExtra(decodeCipher("", Color.argb(0, 0, 0, 0) + 15).intern(), 0)
        val subtitleText = intent.getIntExtra(decodeCipher("", 20 - ImageFormat.getBitsPerPixel(0)).intern(), 0)
        if (titleText != 0) {
            tickCounter = (tickIndex + 1) % 128
            findViewById<IncodeTextView>(ViewIds.titleText).setText(titleText)
        }
        if (subtitleText != 0) {
            val step = tickIndex + 71
            tickCounter = step % 128

            if (step % 2 != 0) {
                findViewById<IncodeTextView>(ViewIds.subtitleText).setText(subtitleText)
                throw NullPointerException()
            }
            findViewById<IncodeTextView>(ViewIds.subtitleText).setText(subtitleText)
        }
        findViewById<IncodeButton>(ViewIds.confirmButton).setOnClickListener { onConfirmClicked(this, it) }
        findViewById<IncodeButton>(ViewIds.clearButton).setOnClickListener { onCancelClicked(this, it) }
    }

    /**
     * Only advances tickCounter; remainingMillis is unused and no view changes.
     */
    override fun showProgress(remainingMillis: Int) {
        tickCounter = (tickIndex + 75) % 128
    }

    private fun resetSignature() {
        tickCounter = (tickIndex + 25) % 128
        presenter.resetSignature()
    }

    /**
     * Sets the progress bar from the parity of tickCounter + 123 before passing the result to the
     * base class's finishWithResult2.
     */
    override fun finishWithResult(result: SignatureFormResult) {
        val step = tickCounter + 123
        tickIndex = step % 128
        when (step % 2 != 0) {
            true -> setProgressVisible(false)
            false -> setProgressVisible(true)
        }
        super.finishWithResult2(result)
        tickIndex = (tickCounter + 67) % 128
    }

    private companion object {
        /**
         * Key chars for decodeCipher: A and B mix into the second char of each pair, and Y and Z
         * mix into the first.
         */
        private val cipherKeyA = '\u7a7a'
        private val cipherKeyB = '\ue2fd'
        private val cipherKeyY = '\u8bde'
        private val cipherKeyZ = '\u669f'

        // Control-flow state shared by the branch guards of this class.
        private var tickCounter = 0
        private var tickIndex = 1

        fun onConfirmClicked(activity: SignatureFormActivity, view: View) {
            tickCounter = (tickIndex + 87) % 128
            val button = activity.findViewById<IncodeButton>(ViewIds.confirmButton)
            button.disableBriefly()
            activity.submitSignature()
            val step = tickCounter + 91
            tickIndex = step % 128
            if (step % 2 == 0) {
                val guard = 75 / 0
            }
        }

        fun onCancelClicked(activity: SignatureFormActivity, view: View) {
            tickCounter = (tickIndex + 91) % 128
            activity.resetSignature()
            tickIndex = (tickCounter + 41) % 128
        }

        // Decrypts the text two chars at a time and keeps the first n chars.
        private fun decodeCipher(s: String, n: Int): String {
            val chars = s.toCharArray()
            // The lock guards DecryptState.index, which this method resets and advances, so
            // concurrent decodes cannot interleave.
            synchronized(DecryptState.lock) {
                val decryptedChars = CharArray(chars.size)
                DecryptState.index = 0
                val block = CharArray(2)

                // Each pass reads index and index + 1, so the input length must be even.
                while (DecryptState.index < chars.size) {
                    block[0] = chars[DecryptState.index]
                    block[1] = chars[DecryptState.index + 1]
                    // Every pair restarts from this sum and runs 16 rounds, lowering sum by 0x9E37
                    // each round; each round updates the second char from the first, then the
                    // first from the new second.
                    var sum = 0xE370

                    repeat(16) {
                        // toChar keeps the low 16 bits, so each subtraction wraps modulo 65536.
                        block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + cipherKeyA.code) xor ((block[0].code ushr 5) + cipherKeyB.code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + cipherKeyY.code) xor ((block[1].code ushr 5) + cipherKeyZ.code))).toChar()
                        sum -= 0x9E37
                    }

                    decryptedChars[DecryptState.index] = block[0]
                    decryptedChars[DecryptState.index + 1] = block[1]
                    DecryptState.index += 2
                }
                // Keeps only the first n decoded chars, so n must not exceed the input length.
                return String(decryptedChars, 0, n)
            }
        }
    }
}
