/*
 * Defines an exception whose default message is built by a running-sum decoder. The first char
 * comes from an argument, and each later char is the previous char plus a delta read backwards
 * from byteTable, or from shortTable when byteTable is null. The length is either given directly
 * or read from the table when it comes out as a sentinel. The position, current and previous
 * chars, and index all live on CharCipher, so the whole decode holds its lock.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import util.CipherState.CharCipher

@Keep
class MissingConferenceDependencyException @JvmOverloads constructor(
    message: String? = decode(
        (91 - TextUtils.lastIndexOf("", '0', 0)).toByte(),
        TextUtils.getCapsMode("", 0, 0) - 409864382,
        2025352948 - TextUtils.getCapsMode("", 0, 0),
        348007750 - Color.blue(0),
        View.MeasureSpec.getMode(0).toShort()
    ).intern()
) : Exception(message) {

    companion object {
        private var indexBase = -2025352948
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthOffset = -348007594
        private var charBase = 409864471

        // Decodes the default message: each char is the previous one plus a masked delta read backwards from the table.
        private fun decode(mask: Byte, firstChar: Int, start: Int, lengthKey: Int, delta: Short): String {
            synchronized(CharCipher.lock) {
                val builder = StringBuilder()
                val lengthOffset = MissingConferenceDependencyException.lengthOffset
                var length = lengthKey + lengthOffset
                // A sum of -1 marks the length as stored in the table at indexBase + start; that
                // cell then sits before the deltas and is not read as one.
                val isEncodedLength = length == -1
                if (isEncodedLength) {
                    val bytes = byteTable
                    // The stored value plus lengthOffset is cut down to the table's element width,
                    // so it wraps around instead of widening.
                    length = if (bytes != null) {
                        (bytes[indexBase + start] + lengthOffset).toByte().toInt()
                    } else {
                        (shortTable!![indexBase + start] + lengthOffset).toShort().toInt()
                    }
                }
                // A length of zero or below returns an empty string without reading either table.
                if (length > 0) {
                    // Deltas are read from the highest index downward, one step past the length
                    // cell when there is one; for example, with start + indexBase equal to 0,
                    // length 3 and no sentinel, they come from indices 1 and then 0.
                    CharCipher.position = start + length - 2 + indexBase + (if (isEncodedLength) 1 else 0)
                    // The first char is taken from no table; it is firstChar + charBase.
                    CharCipher.current = (firstChar + charBase).toChar()
                    builder.append(CharCipher.current)
                    CharCipher.previous = CharCipher.current
                    CharCipher.index = 1
                    while (CharCipher.index < length) {
                        val bytes = byteTable
                        if (bytes != null) {
                            val value = bytes[CharCipher.position--]
                            CharCipher.current =
                                (CharCipher.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = shortTable!![CharCipher.position--]
                            CharCipher.current =
                                (CharCipher.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        builder.append(CharCipher.current)
                        CharCipher.previous = CharCipher.current
                        CharCipher.index++
                    }
                }
                return builder.toString()
            }
        }
    }
}
