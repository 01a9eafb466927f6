/*
 * Collects a name from the user and passes it on. onCreate sets the layout, builds the dependency
 * component for this activity, then wires the submit button and a text watcher that enables the
 * button only while the input is non-empty. A tap disables the button briefly and hands the text
 * to presenter. Back asks for confirmation, and on cancel the screen reports USER_CANCELLED. The
 * screen name is rebuilt by a grid-based decode under a shared lock.
 */
package com.telrofen.welcome_sdk.ui.name

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.results.NameResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeEditText
import util.CipherState.DecodeState2
import util.ui2.BaseActivity2
import util.view.EmailValidator
import util.view.ViewDisabler

internal class NameActivity : BaseActivity2(), NameView {

    /**
     * Never assigned in this class; it must be set before the first submit, because reading an
     * unset lateinit property throws.
     */
    lateinit var presenter: NamePresenter

    /**
     * Offset and length come from platform calls at runtime; interning makes equal results share
     * one String instance.
     */
    override fun getScreenName(): String =
        decode(
            (MotionEvent.axisFromString("") + 123).toByte(),
            (ViewConfiguration.getLongPressTimeout() shr 16) + 4,
            ""
        ).intern()

    /**
     * Back does not finish directly; the screen closes only if the user confirms in the cancel
     * dialog.
     */
    override fun onBackPressed() {
        showCancelDialog { dialog, which -> onCancelClicked(dialog, which) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityName)
        // Passes the SDK-wide app component and a module wrapping this activity, then calls
        // onReady so setup finishes before the button and watcher are wired.
        NameComponent.builder().setAppComponent(IncodeWelcome.getInstance().getAppComponent())
            .setModule(NameViewModelHolder(this)).build().onReady(this)
        bindSubmitButton()
        setupTextWatcher()
    }

    private fun setupTextWatcher() {
        findViewById<IncodeEditText>(ViewIds.nameInput).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-evaluated on every edit; since nothing calls it from onCreate, the button
                // keeps its layout-defined state until the first change.
                updateButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun bindSubmitButton() {
        findViewById<IncodeButton>(ViewIds.submitButton).setOnClickListener {
            onButtonClicked(it)
        }
    }

    private fun updateButtonState() {
        findViewById<IncodeButton>(ViewIds.submitButton).isEnabled =
            EmailValidator.isNotEmpty(findViewById<IncodeEditText>(ViewIds.nameInput))
    }

    private fun onButtonClicked(view: View) {
        val button = findViewById<IncodeButton>(ViewIds.submitButton)
        // Disabling before submitting makes a quick second tap land on a disabled button instead
        // of submitting again.
        ViewDisabler.disableBriefly(button)
        submitName()
    }

    fun submitName() {
        presenter.submitName(findViewById<IncodeEditText>(ViewIds.nameInput).text.toString())
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        // Reports USER_CANCELLED through the SDK result listener before finishing, so the caller
        // receives a result for this step.
        IncodeWelcome.getInstance().getResultListener().onNameResult(NameResult(ResultCode.USER_CANCELLED))
        finish()
    }

    override fun close() {
        finish()
    }

    companion object {
        private var decodeTable: CharArray = CharArray(0)
        private var gridSize: Char = '\u0005'

        init {
            initTables()
        }

        private fun initTables() {
            decodeTable = CharArray(0)
            gridSize = '\u0005'
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NameActivity::class.java))
        }

        // Decodes the obfuscated string: pairs are resolved against the character grid, then each char is XOR-ed.
        private fun decode(offset: Byte, length: Int, input: String): String {
            val chars: CharArray = input.toCharArray()
            // DecodeState2 holds the loop index and per-pair scratch values globally, so the whole
            // decode runs under its lock to keep concurrent callers from overwriting them.
            return synchronized(DecodeState2.lock) {
                val table: CharArray = decodeTable
                val size: Int = gridSize.code
                val result: CharArray = CharArray(length)
                var pairLength: Int = length
                // An odd length leaves one unpaired last char, which is only shifted down by
                // offset; the pair loop then covers pairLength chars.
                if (length % 2 != 0) {
                    pairLength = length - 1
                    result[pairLength] = (chars[pairLength].code - offset).toChar()
                }
                if (pairLength > 1) {
                    DecodeState2.index = 0
                    while (DecodeState2.index < pairLength) {
                        DecodeState2.first = chars[DecodeState2.index]
                        DecodeState2.second = chars[DecodeState2.index + 1]
                        if (DecodeState2.first == DecodeState2.second) {
                            result[DecodeState2.index] =
                                (DecodeState2.first.code - offset).toChar()
                            result[DecodeState2.index + 1] =
                                (DecodeState2.second.code - offset).toChar()
                        } else {
                            // A char code maps to grid cell row = code / size, col = code % size;
                            // with size 5, code 7 gives row 1, col 2.
                            DecodeState2.firstRow =
                                DecodeState2.first.code / size
                            DecodeState2.firstCol =
                                DecodeState2.first.code % size
                            DecodeState2.secondRow =
                                DecodeState2.second.code / size
                            DecodeState2.secondCol =
                                DecodeState2.second.code % size
                            if (DecodeState2.firstCol == DecodeState2.secondCol) {
                                // Same column: both rows step up by one, wrapping, so row 0
                                // becomes size - 1.
                                DecodeState2.firstRow =
                                    (DecodeState2.firstRow + size - 1) % size
                                DecodeState2.secondRow =
                                    (DecodeState2.secondRow + size - 1) % size
                                result[DecodeState2.index] =
                                    table[DecodeState2.firstRow * size + DecodeState2.firstCol]
                                result[DecodeState2.index + 1] =
                                    table[DecodeState2.secondRow * size + DecodeState2.secondCol]
                            } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                                // Same row: both columns step left by one with the same wrap.
                                DecodeState2.firstCol =
                                    (DecodeState2.firstCol + size - 1) % size
                                DecodeState2.secondCol =
                                    (DecodeState2.secondCol + size - 1) % size
                                result[DecodeState2.index] =
                                    table[DecodeState2.firstRow * size + DecodeState2.firstCol]
                                result[DecodeState2.index + 1] =
                                    table[DecodeState2.secondRow * size + DecodeState2.secondCol]
                            } else {
                                // Otherwise the pair swaps columns: cells (1,2) and (3,4) read
                                // table entries at (1,4) and (3,2).
                                result[DecodeState2.index] =
                                    table[DecodeState2.firstRow * size + DecodeState2.secondCol]
                                result[DecodeState2.index + 1] =
                                    table[DecodeState2.secondRow * size + DecodeState2.firstCol]
                            }
                        }
                        DecodeState2.index += 2
                    }
                }
                var index: Int = 0
                while (index < length) {
                    // Every char, paired or not, is then XOR-ed with the same constant, after all
                    // grid steps.
                    result[index] = (result[index].code xor 13722).toChar()
                    index++
                }
                String(result)
            }
        }
    }
}
