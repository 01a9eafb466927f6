/*
 * Shows a fixed number of OTP boxes over a hidden text field. Layout attributes set the box count,
 * size and margins; the field receives typing, and a text watcher copies each character into the
 * matching box and marks which box comes next. Construction runs loadAttributes, then readLength,
 * then initViews, which builds the field with its input filters, places a row of OtpBoxView
 * instances over it and seeds the text. Each edit notifies the OtpListener, if one is set, before
 * the boxes refresh. A companion helper builds strings, such as the error message and the
 * per-character pattern, from a shared character table under a lock.
 */
package com.telrofen.welcome_sdk.commons.ui.otp

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.telrofen.welcome_sdk.ResourceIds2
import util.CipherState.DecodeState
import java.util.regex.Pattern

/**
 * Everything is built during construction, so every box and filter exists before any public method
 * can be called.
 */
class OtpTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Holds the real text; the boxes only mirror it, so the field's contents are the single source
     * of the entered code.
     */
    private val inputField = OtpInputField(context)
    private var otpListener: OtpListener? = null

    private var otpLength = 0
    /**
     * Stays null only until initViews runs; it then holds the boxes in display order, index 0
     * leftmost.
     */
    private var digitViews: MutableList<OtpBoxView>? = null

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds2.styleableIds).apply {
            readLength(this, attrs)
        }
        // Recycled only after readLength and initViews have finished reading it, because reading a
        // recycled TypedArray is not allowed.
        typedArray.recycle()
    }

    private fun readLength(typedArray: TypedArray, attrs: AttributeSet?) {
        // Falls back to 4 boxes when the attribute is absent.
        otpLength = typedArray.getInt(ResourceIds2.lengthId, 4)
        initViews(typedArray, attrs)
    }

    private fun initViews(attributes: TypedArray, attrs: AttributeSet?) {
        digitViews = ArrayList()

        // Rejects zero or negative lengths before any box is built; updateDigitStates relies on at
        // least one box existing.
        if (otpLength <= 0) {
            throw IllegalStateException(decryptString(true, "", intArrayOf()).intern())
        }

        val text = attributes.getString(ResourceIds2.textId)
        val boxWidth = attributes.getDimension(
            ResourceIds2.boxWidthId,
            ViewUtils.dipToPixels(context, 48)
        ).toInt()

        val boxHeight = attributes.getDimension(
            ResourceIds2.boxHeightId,
            ViewUtils.dipToPixels(context, 48)
        ).toInt()

        // Defaults to -1dp, so per-side margins are used unless a positive uniform margin is
        // given. For example, 8px puts 8px on all four sides.
        val gumballColor = attributes.getDimension(
            ResourceIds2.marginId,
            ViewUtils.dipToPixels(context, -1)
        ).toInt()

        val circleRadius = attributes.getDimension(
            ResourceIds2.marginLeftId,
            ViewUtils.dipToPixels(context, 4)
        ).toInt()

        val borderWidth = attributes.getDimension(
            ResourceIds2.marginRightId,
            ViewUtils.dipToPixels(context, 4)
        ).toInt()

        val borderColor = attributes.getDimension(
            ResourceIds2.marginTopId,
            ViewUtils.dipToPixels(context, 4)
        ).toInt()

        val highlightColor = attributes.getDimension(
            ResourceIds2.marginBottomId,
            ViewUtils.dipToPixels(context, 4)
        ).toInt()

        val currentStateView = LinearLayout.LayoutParams(
            boxWidth,
            boxHeight
        ).apply {
            if (gumballColor > 0) {
                setMargins(gumballColor, gumballColor, gumballColor, gumballColor)
            } else {
                // setMargins takes left, top, right, bottom, so these come from the left, top,
                // right and bottom margin attributes in that order.
                setMargins(circleRadius, borderColor, borderWidth, highlightColor)
            }
        }

        val boxViewParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        inputField.apply {
            // Filters run in this order: the per-character check can reject an insertion, the
            // length filter caps the text at otpLength characters, and AllCaps upper-cases what
            // remains.
            filters = arrayOf(
                createDigitFilter(),
                InputFilter.LengthFilter(otpLength),
                InputFilter.AllCaps()
            )
            attachWatcher(this)
        }

        // Added before the box row, so the FrameLayout draws the boxes on top of the field.
        addView(inputField, boxViewParams)

        val linearLayout = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val linearLayout2 = LinearLayout(context)
        addView(linearLayout2, linearLayout)

        for (index in 0 until otpLength) {
            val newDigitView = OtpBoxView(context, attrs)
            newDigitView.setViewState(0)
            // Every box shares the same LayoutParams instance, so they all get identical size and
            // margins.
            linearLayout2.addView(newDigitView, index, currentStateView)
            digitViews?.add(newDigitView)
        }

        // Goes through the String overload, which sets the field's text. The watcher then fills
        // the boxes, even when the text is empty.
        if (text != null) {
            setOTP(text)
        } else {
            setOTP("")
        }
    }

    override fun setOnTouchListener(l: View.OnTouchListener) {
        super.setOnTouchListener(l)
        // Also forwarded to the field, because the field, not this frame, receives the touches
        // that focus input.
        inputField.setOnTouchListener(l)
    }

    private fun createDigitFilter(): InputFilter {
        // Returning "" drops the whole insertion if any one inserted character fails the pattern.
        // Returning null keeps the source unchanged.
        return InputFilter { source, start, end, dest, dstart, dend ->
            source!!.substring(start until end).forEach {
                // The pattern is built and matched one character at a time, so it must accept
                // single characters.
                if (!(
                    Pattern.compile(
                        decryptString(false, "", intArrayOf()).intern()
                    ).matcher(
                        it.toString()
                    ).matches()
                    )
                ) {
                    return@InputFilter ""
                }
            }
            return@InputFilter null
        }
    }

    fun getCameraFacing(): String {
        // Returns the field's current text, which may be shorter than otpLength.
        return "${inputField.text}"
    }

    private fun attachWatcher(editText: OtpInputField) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(digits: CharSequence, start: Int, before: Int, count: Int) {
                // The listener gets onInteractionListener on every change, and onOTPComplete only
                // when the length reaches exactly otpLength.
                getOtpListener()?.let {
                    it.onInteractionListener()
                    if (digits.length == otpLength) {
                        it.onOTPComplete(digits.toString())
                    }
                }
                // digits is a CharSequence, so this picks the overload that only updates the
                // boxes, avoiding another setText and another watcher call.
                setOTP(digits)
                updateDigitStates(digits.length)
            }

            override fun beforeTextChanged(digits: CharSequence, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun afterTextChanged(c: Editable) {
                // not used
            }
        })
    }

    /**
     * Marks with state 1 the box at the typed length, the next one to fill, and sets every other
     * box to 0. With 4 boxes and 2 typed, box 2 is marked.
     */
    private fun updateDigitStates(currentIndex: Int) {
        digitViews?.let {
            it.forEachIndexed { index, digitView ->
                digitView.setViewState(if (index == currentIndex) 1 else 0)
            }
            // When every box is filled, no index equals the length, so the last box is marked
            // instead. With 4 typed, box 3 gets state 1.
            if (currentIndex == it.size) {
                it[it.size - 1].setViewState(1)
            }
        }
    }

    fun getOtpListener(): OtpListener? {
        return otpListener
    }

    fun setOtpListener(listener: OtpListener?) {
        otpListener = listener
    }

    fun setOTP(otp: String) {
        inputField.setText(otp)
    }

    /**
     * Characters beyond the box count are ignored, and boxes past the text length are blanked.
     */
    fun setOTP(charSequence: CharSequence) {
        digitViews?.let { boxViews ->
            boxViews.forEachIndexed { index, digitView ->
                if (index < charSequence.length) {
                    digitView.setText("${charSequence[index]}")
                } else {
                    digitView.setText("")
                }
            }
        }
    }

    fun clearOtp() {
        // Clearing fires the watcher, which empties every box and marks box 0.
        inputField.text?.clear()
    }

    companion object {
        private lateinit var decodeChars: CharArray

        init {
            // Must run before any decryptString call, because reading the lateinit table earlier
            // throws.
            initDecodeChars()
            decryptString(false, "", intArrayOf()).intern()
        }

        private fun initDecodeChars() {
            decodeChars = charArrayOf()
        }

        // Decodes an entry of the obfuscated character table.
        private fun decryptString(reverse: Boolean, str: String?, params: IntArray): String {
            val bytes = str?.toByteArray(charset(""))
            // DecodeState.index is a shared counter, so the whole helper holds DecodeState.lock to
            // keep concurrent calls from mixing it up.
            synchronized(DecodeState.lock) {
                // params holds, in order, the table offset, the slice length, a per-character
                // subtraction and a rotation count.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(decodeChars, offset, chars, 0, length)
                if (bytes != null) {
                    val decoded = CharArray(length)
                    DecodeState.index = 0
                    var previous = '\u0000'
                    while (DecodeState.index < length) {
                        val index = DecodeState.index
                        // Each output character is twice the table character, minus the previous
                        // output character, plus 1 when the matching byte equals 1. This step runs
                        // only when str is non-null.
                        decoded[index] = if (bytes[index].toInt() == 1) {
                            ((chars[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((chars[index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[index]
                        DecodeState.index = index + 1
                    }
                    chars = decoded
                }
                // Rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        val index = DecodeState.index
                        reversed[index] = chars[length - index - 1]
                        DecodeState.index = index + 1
                    }
                    chars = reversed
                }
                // Subtracts the shift from each character code, so 'd' with shift 3 becomes 'a'.
                if (shift > 0) {
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        val index = DecodeState.index
                        chars[index] = chars[index] - params[2]
                        DecodeState.index = index + 1
                    }
                }
                return String(chars)
            }
        }
    }

}
