/*
 * Gives this exception a default message by decoding a slice of cipherCharSet. The receiver string
 * serves as a per-position bit key, and params selects the slice and the transforms. The stages
 * run in a fixed order: bit-key unfolding, left rotation by shift, optional reversal, then
 * subtraction of delta. The shared DecodeState.POS cursor is touched only while DecodeState.LOCK
 * is held.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import androidx.annotation.Keep

import util.CipherState.DecodeState
@Keep
class CompareOcrException(message: String? = "".toEncoding(false, intArrayOf()).intern()) : VideoSelfieException(message) {
    companion object {
        private val cipherCharSet = charArrayOf()

        // params holds offset, count, delta and shift, in that order.
        private fun String?.toEncoding(isReverse: Boolean, params: IntArray): String {
            // ISO-8859-1 maps each character to exactly one byte, so byte i lines up with slice
            // position i; the key must have at least modal bytes.
            val bytes: ByteArray? = this?.toByteArray(charset("ISO-8859-1"))
            synchronized(DecodeState.LOCK) {
                val offset = params[0]
                val modal = params[1]
                val delta = params[2]
                val shift = params[3]
                var oc = CharArray(modal)
                System.arraycopy(cipherCharSet, offset, oc, 0, modal)
                if (bytes != null) {
                    val decordedChars = CharArray(modal)
                    DecodeState.POS = 0
                    var prevChar: Char = '\u0000'
                    while (DecodeState.POS < modal) {
                        // Each output depends on the one before it: out = 2 * c + bit - prev. For
                        // example, c = 50, bit 1 and prev 60 give 41. A null receiver skips this
                        // stage.
                        if (bytes[DecodeState.POS].toInt() == 1)
                            decordedChars[DecodeState.POS] = ((oc[DecodeState.POS].code shl 1) + 1 - prevChar.code).toChar()
                        else
                            decordedChars[DecodeState.POS] = ((oc[DecodeState.POS].code shl 1) - prevChar.code).toChar()
                        prevChar = decordedChars[DecodeState.POS]
                        DecodeState.POS++
                    }
                    oc = decordedChars
                }
                // Rotates left by shift: with modal 5 and shift 2, abcde becomes cdeab. shift must
                // not exceed modal, or the copy ranges go out of bounds.
                if (shift > 0) {
                    val cpcc = CharArray(modal)
                    System.arraycopy(oc, 0, cpcc, 0, modal)
                    System.arraycopy(cpcc, 0, oc, modal - shift, shift)
                    System.arraycopy(cpcc, shift, oc, 0, modal - shift)
                }
                if (isReverse) {
                    val rev = CharArray(modal)
                    DecodeState.POS = 0
                    while (DecodeState.POS < modal) {
                        rev[DecodeState.POS] = oc[modal - DecodeState.POS - 1]
                        DecodeState.POS++
                    }
                    oc = rev
                }
                // Subtracts delta from every character; a delta of zero or less leaves them
                // unchanged.
                if (delta > 0) {
                    DecodeState.POS = 0
                    while (DecodeState.POS < modal) {
                        oc[DecodeState.POS] = (oc[DecodeState.POS].code - params[2]).toChar()
                        DecodeState.POS++
                    }
                }
                return String(oc)
            }
        }
    }
}
