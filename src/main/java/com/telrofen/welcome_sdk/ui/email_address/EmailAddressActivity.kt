/*
 * Runs a screen where the user types an email address and taps next to submit it. onCreate builds
 * a component and hands it this activity. It then hooks the next button to handleNext, which
 * disables the button through ViewDisabler and passes the field text to presenter.onEmailEntered.
 * A text watcher re-evaluates whether the button is enabled. Back press opens a confirmation whose
 * callback emits a USER_CANCELLED result and finishes. The companion also rebuilds the title text
 * at runtime from a byte table through decryptString.
 */
package com.telrofen.welcome_sdk.ui.email_address

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.ExpandableListView
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.results.EmailAddressResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeEditText
import util.CipherState.CharCipher
import util.ui2.BaseActivity2
import util.view.EmailValidator
import util.view.ViewDisabler

class EmailAddressActivity : BaseActivity2(), EmailAddressView {

    /**
     * Read by submitEmail; because it is lateinit, a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: EmailAddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityEmailAddress)

        // Builds the screen's component from the SDK app component and a view provider wrapping
        // this activity, then passes this activity to the component's onActivityAttached.
        EmailAddressComponentImpl.builder()
            .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
            .setModule(EmailAddressViewProvider(this))
            .build()
            .onActivityAttached(this)
        findViewById<IncodeButton>(ViewIds.nextButton).setOnClickListener { view: View? ->
            handleNext(this@EmailAddressActivity, view)
        }
        val emailField = findViewById<IncodeEditText>(ViewIds.emailInput)
        // Re-checks the button on every edit; only onTextChanged does any work.
        emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override val titleText: String
        get() {
            // Each read recomputes the arguments and decodes again, and the result is interned, so
            // repeated reads share one String instance.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            return decryptString(
                TextUtils.indexOf("", '0', 0, 0) - 47,
                (29 - ExpandableListView.getPackedPositionGroup(0L)).toShort(),
                -1156006586 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                -1388117621 - elapsedRealtime.compareTo(0L),
                View.combineMeasuredStates(0, 0).toByte()
            ).intern()
        }

    fun submitEmail() {
        presenter.onEmailEntered(
            findViewById<IncodeEditText>(ViewIds.emailInput).text.toString()
        )
    }

    fun updateButtonState() {
        val btnNext: Button = findViewById<IncodeButton>(ViewIds.nextButton)
        val emailField = findViewById<IncodeEditText>(ViewIds.emailInput)
        // Enablement follows EmailValidator.isNotEmpty applied to the field view itself, not to a
        // copy of its text.
        btnNext.setEnabled(EmailValidator.isNotEmpty(emailField))
    }

    /**
     * Ends the screen without emitting a result here, unlike handleCancel.
     */
    override fun finishFlow() {
        finish()
    }

    /**
     * Does not call super, so back goes to the confirmation; leaving on confirm happens in
     * handleCancel.
     */
    override fun onBackPressed() {
        showCancelConfirmation { dialog, which ->
            handleCancel(this@EmailAddressActivity, dialog, which)
        }
    }

    companion object Launcher {
        @JvmStatic
		fun start(context: Context) {
            context.startActivity(Intent(context, EmailAddressActivity::class.java))
        }

        /**
         * Emits USER_CANCELLED before finishing; the dialog and which arguments are not used.
         */
        private fun handleCancel(activity: EmailAddressActivity, dialog: DialogInterface?, which: Int) {
            IncodeWelcome.getInstance().getResultEmitter()
                .emit(EmailAddressResult(ResultCode.USER_CANCELLED))
            activity.finish()
        }

        private fun handleNext(activity: EmailAddressActivity, view: View?) {
            val nextButton = activity.findViewById<IncodeButton>(ViewIds.nextButton)
            // The button is disabled before the field text is read and submitted.
            ViewDisabler.disableBriefly(nextButton)
            activity.submitEmail()
        }

        /**
         * Declared above the init block, so these defaults are applied first and initConstants
         * then overwrites them; moved below init, they would reset the table and offsets to null
         * and zero.
         */
        private var initialized: ByteArray? = null
        private var password: ShortArray? = null
        private var textOffset: Int = 0
        private var otherOffset: Int = 0
        private var xorKey: Int = 0

        /**
         * Decodes a string from the encoded byte (or short) table, reading it backwards.
         * @param startIndex encoded length, shifted by the text offset
         * @param offsetValue value added to each table entry
         * @param originalLength encoded value of the first char
         * @param seed start position in the table
         * @param mask mask for xor-operation
         * @return decoded string
         */
        private fun decryptString(startIndex: Int, offsetValue: Short, originalLength: Int, seed: Int, mask: Byte): String {
            // Working state lives in shared CharCipher fields rather than locals, so the whole
            // decode holds CharCipher.lock to keep concurrent calls from interleaving.
            synchronized(CharCipher.lock) {
                val buf = StringBuilder()
                // len is the output length: startIndex plus textOffset, or, when that sum is -1, a
                // length read from the table at otherOffset + seed.
                var len = startIndex + textOffset
                val hasStartParameter = len == -1
                if (hasStartParameter) {
                    val bytes = initialized
                    len = if (bytes != null) {
                        (bytes[otherOffset + seed] + textOffset).toByte().toInt()
                    } else {
                        (password!![otherOffset + seed] + textOffset).toShort().toInt()
                    }
                }
                // A zero or negative len yields an empty string.
                if (len > 0) {
                    // Reading starts high and moves down. For example, len 5 without a table
                    // length starts at seed + 3 + otherOffset and reads that index and the three
                    // below it. With a table length, the start is one higher, so reads stop just
                    // above the length entry.
                    CharCipher.position = seed + len - 2 + otherOffset +
                            (if (hasStartParameter) 1 else 0)
                    // The first char comes from originalLength + xorKey, not from the table.
                    CharCipher.current = (originalLength + xorKey).toChar()
                    buf.append(CharCipher.current)
                    CharCipher.previous = CharCipher.current
                    CharCipher.count = 1
                    while (CharCipher.count < len) {
                        val bytes = initialized
                        if (bytes != null) {
                            val value = bytes[CharCipher.position--]
                            // Each later char is the previous char plus a delta: the entry plus
                            // offsetValue, truncated to a byte and xored with mask. Deltas
                            // accumulate, so one wrong entry shifts every char after it.
                            CharCipher.current = (CharCipher.previous.code + ((value + offsetValue).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = password!![CharCipher.position--]
                            CharCipher.current = (CharCipher.previous.code + ((value + offsetValue).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        buf.append(CharCipher.current)
                        CharCipher.previous = CharCipher.current
                        CharCipher.count++
                    }
                }
                return buf.toString()
            }
        }

        /**
         * Runs when the companion is first initialized, before titleText can call decryptString.
         */
        init {
            initConstants()
        }

        // Fills the table and offsets used by decryptString
        private fun initConstants() {
            otherOffset = 1388117656
            // password is left null, so after this decryptString takes the byte-array branch.
            initialized = byteArrayOf(
                -70, -98, -77, -74, -97, -69, -96, -49, -112, -88, -69, 98, -72, -101, -32, -64, -50, -77, -50,
                -64, -29, -107, -61, -56, -76, -24, -111, -68, -45, -47, -96, -53, -59, -65, -29, -15, -42, -15, -29, 6,
                -72, -26, -21, -41, -21, -28, -119, -30, -39, -52, 37, 60, 58, 42, 59, 52, 97, 10, 47, 71, 0, 0, 0, 0,
                0, 0
            )
            textOffset = 60
            xorKey = 1156006687
        }
    }
}
