/*
 * Gives this exception a default message that is computed when the object is built. The default
 * argument passes a shift and a length, each derived from a platform call, to the private
 * toEncoding extension. That function reads its characters from the receiver string. Its pair loop
 * keeps the cursor and working values in the shared PairDecodeState fields, so the whole decode
 * holds PairDecodeState.LOCK. The interned result goes to VideoSelfieException as the message.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import android.view.KeyEvent
import android.view.ViewConfiguration

import androidx.annotation.Keep

import util.CipherState.PairDecodeState
@Keep
class AudioNotMatchedException(message: String? = "".toEncoding(
    shift = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 30).toByte(),
    length = KeyEvent.getDeadChar(0, 0) + 50).intern()
) : VideoSelfieException(message) {
    companion object {
        private val cipherCharSet = charArrayOf()
        /**
         * This is the side length of the grid: character code c sits at row c / 5 and column c %
         * 5, so code 13 is row 2, column 3, and its cell index is 2 * 5 + 3 = 13.
         */
        private const val ARRANGEMENT = '\u0005'

        // Decodes character pairs through a grid of ARRANGEMENT columns, then unmasks every character.
        private fun String.toEncoding(shift: Byte, length: Int): String {
            val source = this.toCharArray()
            // Any other code that writes the PairDecodeState fields must hold the same lock, or
            // pairs from two threads would mix.
            synchronized(PairDecodeState.LOCK) {
                val decoded = CharArray(length)
                val pairedLength: Int
                // With an odd length the last character has no partner, so it is only shifted back
                // here and the pair loop skips it. For example, length 7 gives pairedLength 6, and
                // index 6 is handled alone before the final XOR pass.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    decoded[pairedLength] = (source[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                // The loop reads source[POS + 1], so source must hold at least pairedLength
                // characters.
                if (pairedLength > 1) {
                    PairDecodeState.POS = 0
                    while (PairDecodeState.POS < pairedLength) {
                        PairDecodeState.FIRST = source[PairDecodeState.POS]
                        PairDecodeState.SECOND = source[PairDecodeState.POS + 1]
                        // A pair of equal characters cannot be placed by the grid rules, so both
                        // characters are just shifted back by shift.
                        if (PairDecodeState.FIRST == PairDecodeState.SECOND) {
                            decoded[PairDecodeState.POS] = (PairDecodeState.FIRST.code - shift).toChar()
                            decoded[PairDecodeState.POS + 1] = (PairDecodeState.SECOND.code - shift).toChar()
                        } else {
                            PairDecodeState.ROW1 = PairDecodeState.FIRST.code / ARRANGEMENT.code
                            PairDecodeState.COL1 = PairDecodeState.FIRST.code % ARRANGEMENT.code
                            PairDecodeState.ROW2 = PairDecodeState.SECOND.code / ARRANGEMENT.code
                            PairDecodeState.COL2 = PairDecodeState.SECOND.code % ARRANGEMENT.code
                            // Same column: each row moves up one with wraparound. Adding
                            // ARRANGEMENT - 1 before the modulo keeps the value non-negative, so
                            // row 0 becomes (0 + 4) % 5 = 4.
                            if (PairDecodeState.COL1 == PairDecodeState.COL2) {
                                PairDecodeState.ROW1 = (PairDecodeState.ROW1 + ARRANGEMENT.code - 1) % ARRANGEMENT.code
                                PairDecodeState.ROW2 = (PairDecodeState.ROW2 + ARRANGEMENT.code - 1) % ARRANGEMENT.code
                                val index1 = PairDecodeState.ROW1 * ARRANGEMENT.code + PairDecodeState.COL1
                                val index2 = PairDecodeState.ROW2 * ARRANGEMENT.code + PairDecodeState.COL2
                                decoded[PairDecodeState.POS] = cipherCharSet[index1]
                                decoded[PairDecodeState.POS + 1] = cipherCharSet[index2]
                            } else if (PairDecodeState.ROW1 == PairDecodeState.ROW2) {
                                PairDecodeState.COL1 = (PairDecodeState.COL1 + ARRANGEMENT.code - 1) % ARRANGEMENT.code
                                PairDecodeState.COL2 = (PairDecodeState.COL2 + ARRANGEMENT.code - 1) % ARRANGEMENT.code
                                val index1 = PairDecodeState.ROW1 * ARRANGEMENT.code + PairDecodeState.COL1
                                val index2 = PairDecodeState.ROW2 * ARRANGEMENT.code + PairDecodeState.COL2
                                decoded[PairDecodeState.POS] = cipherCharSet[index1]
                                decoded[PairDecodeState.POS + 1] = cipherCharSet[index2]
                            } else {
                                val index1 = PairDecodeState.ROW1 * ARRANGEMENT.code + PairDecodeState.COL2
                                val index2 = PairDecodeState.ROW2 * ARRANGEMENT.code + PairDecodeState.COL1
                                decoded[PairDecodeState.POS] = cipherCharSet[index1]
                                decoded[PairDecodeState.POS + 1] = cipherCharSet[index2]
                            }
                        }
                        PairDecodeState.POS += 2
                    }
                }
                // This runs after the grid stage over all length positions, so the XOR mask
                // reaches both the grid output and a lone odd trailing character.
                var pos = 0
                while (pos < length) {
                    decoded[pos] = (decoded[pos].code xor 0x359a).toChar()
                    pos += 1
                }
                return String(decoded)
            }
        }
    }
}
