/*
 * Gives this exception a default message by decoding count characters of cipherCharSet from
 * offset, and the default argument always passes reverse = true. Four stages run in order:
 * unfolding driven by the receiver's ISO-8859-1 bytes, left rotation by shift, reversal, and
 * subtraction of delta. The DecodeState fields are shared scratch state, so every stage runs under
 * DecodeState.LOCK.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import androidx.annotation.Keep

import util.CipherState.DecodeState
@Keep
class SpoofDetectedException(message: String? = "".toEncoding(reverse = true, params = intArrayOf()).intern()) : VideoSelfieException(message)  {
companion object {
    private val cipherCharSet = charArrayOf()

    // params holds offset, count, delta and shift, in that order.
    private fun String?.toEncoding(reverse: Boolean, params: IntArray): String {
        val key: ByteArray? = this?.toByteArray(charset("ISO-8859-1"))
        synchronized(DecodeState.LOCK) {
            val offset = params[0]
            val count = params[1]
            val delta = params[2]
            val shift = params[3]
            var decodeSource = CharArray(count)
            java.lang.System.arraycopy(cipherCharSet, offset, decodeSource, 0, count)
            if (key != null) {
                val decordedChars = CharArray(count)
                DecodeState.POS = 0
                var prevChar:Char = '\u0000'
                while (DecodeState.POS < count) {

                    // Each character unfolds from the previous output: 2 * c + bit - prev. For
                    // example, c = 40, bit 0 and prev 30 give 50. The key needs at least count
                    // bytes.
                    if (key[DecodeState.POS].toInt() == 1)
                        decordedChars[DecodeState.POS] = (((decodeSource[DecodeState.POS].code shl 1) + 1 ) - prevChar.code ).toChar()
                    else
                        decordedChars[DecodeState.POS] = (((decodeSource[DecodeState.POS].code shl 1) ) - prevChar.code ).toChar()

                    prevChar =  decordedChars[DecodeState.POS]
                    DecodeState.POS++
                }
                decodeSource = decordedChars
            }
            // The rotation copies from a separate snapshot, because copying in place would
            // overwrite characters that still have to move. With count 4 and shift 1, wxyz becomes
            // xyzw.
            if (shift > 0) {
                var rightShiftedSource = CharArray(count)
                java.lang.System.arraycopy(decodeSource, 0, rightShiftedSource, 0, count)
                java.lang.System.arraycopy(rightShiftedSource, 0, decodeSource, count - shift, shift)
                java.lang.System.arraycopy(rightShiftedSource, shift, decodeSource, 0, count - shift)
            }
            // Reversal comes after rotation; swapping these two blocks would change the result
            // whenever shift is nonzero.
            if (reverse) {
                var reverseSource = CharArray(count)
                DecodeState.POS = 0
                while (DecodeState.POS < count) {
                    reverseSource[DecodeState.POS] = decodeSource[count - DecodeState.POS - 1]
                    DecodeState.POS++
                }
                decodeSource = reverseSource
            }
            // Only a positive delta is subtracted, so zero leaves every character as it is.
            if (delta > 0) {
                DecodeState.POS = 0
                while (DecodeState.POS < count) {
                    decodeSource[DecodeState.POS] = (decodeSource[DecodeState.POS].code - params[2]).toChar()
                    DecodeState.POS++
                }
            }
            return String(decodeSource)
        }
    }
}
}
