/*
 * Renders one cell of a one-time-code input: a FrameLayout holding a full-size centered TextView
 * and, when the showLine attribute is set, a thin divider pinned to the bottom. Construction reads
 * the styled attributes once and stores a color and a background resource for each of four states.
 * Callers then drive the cell through setViewState, which recolors the divider and swaps the cell
 * background, and setText, which either shows the character or, with hideText set, keeps the text
 * blank and marks the cell filled or empty through the text view's background.
 */
package com.telrofen.welcome_sdk.commons.ui.otp

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.telrofen.welcome_sdk.ColorResources
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.IdResIds
import com.telrofen.welcome_sdk.ResourceIds2
import util.CipherState.DecodeState
internal class OtpBoxView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Centered child that shows the digit; created in applyStyle, so it is non-null once
     * construction finishes.
     */
    private var textView: TextView? = null
    /**
     * Bottom line view; stays null unless showLine is true, and every use goes through ?. so state
     * changes then affect only the cell background.
     */
    private var dividerView: View? = null
    @ColorInt private var focusedColor: Int = 0
    @ColorInt private var defaultColor: Int = 0
    @ColorInt private var errorColor: Int = 0
    @ColorInt private var completeColor: Int = 0
    @DrawableRes private var focusedBackground: Int = 0
    @DrawableRes private var defaultBackground: Int = 0
    @DrawableRes private var completeBackground: Int = 0
    @DrawableRes private var errorBackground: Int = 0
    @DrawableRes private var filledBackground: Int = 0
    private var emptyBackground: Int = 0
    /**
     * Set from the hideText attribute; when true, setText never shows characters and only toggles
     * between the filled and empty backgrounds.
     */
    private var hasTextMode: Boolean = false

    init {
        // The TypedArray is recycled right after applyStyle, so every attribute must be read
        // inside that call.
        val attrsA = context.obtainStyledAttributes(attrs, ResourceIds2.OtpBoxView)
        applyStyle(attrsA)
        attrsA.recycle()
    }

    private fun applyStyle(attrsA: TypedArray) {
        val ctx = context

        // Fallbacks: the divider height defaults to 2 dp and the text size to 24 dp, both
        // truncated to whole pixels.
        val defaultHeight = DimensionUtils.toPixels(ctx, 2f)
        val defaultMargin = DimensionUtils.toPixels(ctx, 24f)

        @ColorInt val textColor = attrsA.getColor(ResourceIds2.OtpBoxView_textColor, ResourcesCompat.getColor(ctx.resources, android.R.color.black, null))
        // This lineHeight value becomes the divider's thickness below, not a text size.
        val customTextSize = attrsA.getDimension(ResourceIds2.OtpBoxView_lineHeight, defaultHeight.toFloat())

        @Dimension val leftSpace = attrsA.getDimension(ResourceIds2.OtpBoxView_lineMargin, DimensionUtils.dipToPixels(ctx, 0).toFloat())

        // The per-side fallbacks are 2 raw pixels, not dp, and only matter when lineMargin is 0.
        @Dimension val defaultSpace = attrsA.getDimension(ResourceIds2.OtpBoxView_lineMarginBottom, 2f)
        @Dimension val rightSpace = attrsA.getDimension(ResourceIds2.OtpBoxView_lineMarginRight, 2f)
        // Read from lineMarginLeft and applied as the divider's left margin further down.
        @Dimension val bottomSpace = attrsA.getDimension(ResourceIds2.OtpBoxView_lineMarginLeft, 2f)
        @Dimension val topSpace = attrsA.getDimension(ResourceIds2.OtpBoxView_lineMarginTop, 2f)

        hasTextMode = attrsA.getBoolean(ResourceIds2.OtpBoxView_hideText, false)
        filledBackground = attrsA.getResourceId(ResourceIds2.OtpBoxView_filledBackground, DialogRes.otpBoxFilled)
        emptyBackground = ResourcesCompat.getColor(ctx.resources, android.R.color.transparent, null)

        val backgroundAllowed = attrsA.getBoolean(ResourceIds2.OtpBoxView_showLine, false)
        val textSize = attrsA.getDimension(ResourceIds2.OtpBoxView_textSize, defaultMargin.toFloat())
        attrsA.getString(ResourceIds2.OtpBoxView_text)

        // Background resource for the cell; each per-state background below falls back to it when
        // its own attribute is absent.
        val backgroundColor = attrsA.getResourceId(ResourceIds2.OtpBoxView_boxBackground, ResourcesCompat.getColor(ctx.resources, android.R.color.transparent, null))

        focusedBackground = attrsA.getResourceId(ResourceIds2.OtpBoxView_focusedBackground, backgroundColor)
        defaultBackground = attrsA.getResourceId(ResourceIds2.OtpBoxView_defaultBackground, backgroundColor)
        completeBackground = attrsA.getResourceId(ResourceIds2.OtpBoxView_completedBackground, backgroundColor)
        errorBackground = attrsA.getResourceId(ResourceIds2.OtpBoxView_errorBackground, backgroundColor)

        val defaultFocusedColor = ResourceIds2.OtpBoxView_lineColorFocused
        val defaultUnfocusedColor = ResourceIds2.OtpBoxView_lineColorDefault
        val defaultErrorColor = ResourceIds2.OtpBoxView_lineColorError
        val defaultCompleteColor = ResourceIds2.OtpBoxView_lineColorCompleted
        // Line colors per state: focused and completed default to black, default and error to the
        // SDK's own color resources.
        focusedColor = attrsA.getColor(defaultFocusedColor, ResourcesCompat.getColor(ctx.resources, android.R.color.black, null))
        defaultColor = attrsA.getColor(defaultUnfocusedColor, ResourcesCompat.getColor(ctx.resources, ColorResources.otpLineDefault, null))
        errorColor = attrsA.getColor(defaultErrorColor, ResourcesCompat.getColor(ctx.resources, ColorResources.otpLineError, null))
        completeColor = attrsA.getColor(defaultCompleteColor, ResourcesCompat.getColor(ctx.resources, android.R.color.black, null))

        // The cell starts with the box background; setViewState replaces it once a state is
        // applied.
        setBackgroundResource(backgroundColor)

        val textViewLP = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }

        textView = TextView(ctx).apply {
            gravity = Gravity.CENTER
        }

        // A missing or failing font is caught so construction still succeeds with the default
        // typeface; only a warning is logged.
        try {
            val font = ResourcesCompat.getFont(ctx, IdResIds.viewId)
            textView?.typeface = font
        } catch (e: Exception) {
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val maxVolume = AudioTrack.getMaxVolume()
            util.ut.WelcomeLogger.warn(
                decode(
                    Color.blue(0) - 3339,
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toShort(),
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) - 1999619998,
                    -2055527335 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    (-1 - TextUtils.indexOf("", '0', 0)).toByte()
                ).intern()
            )
        }
        textView?.setTextColor(textColor)
        // getDimension already returns pixels, so the size is set in PX units; passing it as sp
        // would scale it a second time.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // Added before the divider, so the divider, as a later FrameLayout child, draws on top of
        // the text area.
        addView(textView, textViewLP)

        if (backgroundAllowed) {
            // Full-width bar pinned to the bottom with the lineHeight thickness, e.g. the 2 dp
            // default becomes 3 px at density 1.5.
            val dividerLP = LayoutParams(LayoutParams.MATCH_PARENT, customTextSize.toInt()).apply {
                gravity = Gravity.BOTTOM
                // A non-zero leftSpace is applied to every side
                if (leftSpace != 0f) {
                    leftMargin = leftSpace.toInt()
                    rightMargin = leftSpace.toInt()
                    bottomMargin = leftSpace.toInt()
                    topMargin = leftSpace.toInt()
                } else {
                    // With lineMargin 0 and no per-side attributes every margin is 2 px; with
                    // lineMargin 4 px the branch above makes all four 4 px instead.
                    leftMargin = bottomSpace.toInt()
                    rightMargin = rightSpace.toInt()
                    bottomMargin = defaultSpace.toInt()
                    topMargin = topSpace.toInt()
                }
            }
            dividerView = View(ctx)
            addView(dividerView, dividerLP)
        }
    }

    fun setText(text: String) {
        // Normal mode shows the text as given; the elvis to Unit only keeps the expression typed
        // when textView is null.
        if (!hasTextMode) return textView?.setText(text) ?: Unit

        // Hidden mode never displays the character: an empty string selects the empty background,
        // any other string, even a space, the filled one.
        textView?.setText("")
        if (text == "") textView?.setBackgroundResource(emptyBackground) ?: Unit
        else textView?.setBackgroundResource(filledBackground) ?: Unit
    }

    /**
     * Each known state sets the divider color and the cell background together; any other integer
     * leaves both unchanged.
     */
    fun setViewState(state: Int) = when (state) {
        Status.ERROR -> {
            dividerView?.setBackgroundColor(errorColor)
            setBackgroundResource(errorBackground)
        }
        Status.DEFAULT -> {
            dividerView?.setBackgroundColor(defaultColor)
            setBackgroundResource(defaultBackground)
        }
        Status.FOCUSED -> {
            dividerView?.setBackgroundColor(focusedColor)
            setBackgroundResource(focusedBackground)
        }
        Status.COMPLETED -> {
            dividerView?.setBackgroundColor(completeColor)
            setBackgroundResource(completeBackground)
        }
        else -> Unit
    }
    companion object {

        /**
         * Integer codes accepted by setViewState; values outside -1..2 fall to the no-op branch.
         */
        object Status {
            const val ERROR = -1
            const val DEFAULT = 0
            const val FOCUSED = 1
            const val COMPLETED = 2
        }

        private val decodeOffset = 2055527393
        private val lengthBase = 3338
        private val charBase = 1999620068
        private val byteData: ByteArray? = null
        private val shortData = shortArrayOf()

        // Rebuilds a string from the encoded table, each char relative to the previous one
        private fun decode(lengthSeed: Int, shift: Short, firstChar: Int, offset: Int, mask: Byte): String {
            // Position, current, previous and index live in the shared DecodeState, so the lock
            // keeps concurrent calls from interleaving their progress.
            synchronized(DecodeState.lock) {
                val builder = StringBuilder()
                // A computed length of -1 means the real length is read from the table at the
                // given offset instead.
                var length = lengthSeed + lengthBase
                val lengthFromTable = length == -1
                if (lengthFromTable) {
                    val bytes = byteData
                    length = if (bytes != null) {
                        (bytes[decodeOffset + offset] + lengthBase).toByte().toInt()
                    } else {
                        (shortData[decodeOffset + offset] + lengthBase).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // Starts at the last entry of this string's run in the table and walks
                    // backwards, one entry per character after the first.
                    DecodeState.position = offset + length - 2 + decodeOffset + (if (lengthFromTable) 1 else 0)
                    // Only the first character comes straight from firstChar; each later one is
                    // the previous character's code plus the table entry, shifted, narrowed to the
                    // table's width and xored with mask.
                    DecodeState.current = (firstChar + charBase).toChar()
                    builder.append(DecodeState.current)
                    DecodeState.previous = DecodeState.current
                    DecodeState.index = 1
                    while (DecodeState.index < length) {
                        val bytes = byteData
                        if (bytes != null) {
                            val value = bytes[DecodeState.position--]
                            DecodeState.current = (DecodeState.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = shortData[DecodeState.position--]
                            DecodeState.current = (DecodeState.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        builder.append(DecodeState.current)
                        DecodeState.previous = DecodeState.current
                        DecodeState.index++
                    }
                }
                // A length of zero or less skips the loop and yields an empty string.
                return builder.toString()
            }
        }
    }
}
