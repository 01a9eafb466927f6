/*
 * Captures code input invisibly: the text is transparent, cursor and background are hidden, and
 * the selection is pinned to the end so typing and deleting act only at the tail.
 */
package com.telrofen.welcome_sdk.commons.ui.otp

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

internal class OtpInputField(context: Context) : AppCompatEditText(context) {

    init {
        setupUi(context)
    }

    private fun setupUi(context: Context) {
        isCursorVisible = false
        setTextColor(context.resources.getColor(android.R.color.transparent))
        background = null
        inputType = 4096
        setSelectAllOnFocus(false)
        setTextIsSelectable(false)
    }

    // Prevent cursor setting elsewhere instead of the end of text
    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // With no text there is nothing to pin, so the default handling runs.
        val text = text ?: return super.onSelectionChanged(selStart, selEnd)
        val cursorNearEnd = selStart == text.length && selEnd == text.length
        // setSelection fires this callback again with both ends at the length, and that second
        // call reaches super.
        if (!cursorNearEnd) setSelection(text.length, text.length) else super.onSelectionChanged(selStart, selEnd)
    }
}
