/*
 * Defines an IOException whose default message comes from a three-stage char decoder. Each char is
 * first shifted by addend minus offset. The array is then rotated left when rotation is positive,
 * and finally reversed when reverse is set. The constructor passes false for reverse, so only the
 * shift and rotation apply to its message. The loop index, current char and rotation live on
 * CharDecoder, so every stage runs under its lock.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.view.ViewConfiguration
import androidx.annotation.Keep
import java.io.IOException
import util.CipherState.CharDecoder

@Keep
class NoApiKeyException @JvmOverloads constructor(
    message: String? = decode(
        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 6,
        false,
        "",
        (ViewConfiguration.getEdgeSlop() shr 16) + 118,
        18 - (ViewConfiguration.getLongPressTimeout() shr 16)
    ).intern()
) : IOException(message) {

    companion object {
        private var offset = 23

        // Decodes the default message: shifts each char, then optionally rotates and reverses the result.
        private fun decode(rotation: Int, reverse: Boolean, text: String?, addend: Int, length: Int): String {
            val chars = text?.toCharArray()
            synchronized(CharDecoder.lock) {
                // length fixes the output size, so text must hold at least length chars, or the
                // read indexes past its end.
                var decoded = CharArray(length)
                CharDecoder.index = 0
                while (CharDecoder.index < length) {
                    CharDecoder.current = chars!![CharDecoder.index]
                    decoded[CharDecoder.index] = (CharDecoder.current.code + addend).toChar()
                    val position = CharDecoder.index
                    // The net shift per char is addend - offset; with addend 118, a char code c
                    // becomes c + 95.
                    decoded[position] = decoded[position] - offset
                    CharDecoder.index = position + 1
                }
                if (rotation > 0) {
                    CharDecoder.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    // These two copies rotate the array left by rotation: with length 5 and
                    // rotation 2, abcde becomes cdeab. rotation must not exceed length, or
                    // arraycopy throws.
                    System.arraycopy(copy, 0, decoded, length - CharDecoder.rotation, CharDecoder.rotation)
                    System.arraycopy(copy, CharDecoder.rotation, decoded, 0, length - CharDecoder.rotation)
                }
                // Reversal runs after rotation, so turning on both undoes neither; it writes into
                // a new array rather than swapping in place.
                if (reverse) {
                    val reversed = CharArray(length)
                    CharDecoder.index = 0
                    while (CharDecoder.index < length) {
                        val position = CharDecoder.index
                        reversed[position] = decoded[length - position - 1]
                        CharDecoder.index = position + 1
                    }
                    decoded = reversed
                }
                return String(decoded)
            }
        }
    }
}
