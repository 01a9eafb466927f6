/*
 * Gives this exception a default message by running a 16-round pair cipher, keyed by four constant
 * characters, over the receiver's characters. Each two-character block is worked on its own and
 * written back at the same positions. The shared DecryptState.POS cursor is used only while
 * DecryptState.LOCK is held. The output is then cut to a length taken from a platform call plus
 * 50.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import android.view.Gravity

import androidx.annotation.Keep

import util.CipherState.DecryptState
@Keep
class CompareIdException(message: String? = "".toEncoding(length = Gravity.getAbsoluteGravity(0, 0) + 50).intern()) : VideoSelfieException(message) {
    companion object {
        private const val KEY1 = '\u5C85'
        private const val KEY2 = '\u3621'
        private const val KEY3 = '\uBDDC'
        private const val KEY4 = '\u4EBC'

        // Block decryption of character pairs over 16 rounds.
        private fun String.toEncoding(length: Int): String {
            val msl = this.toCharArray()
            synchronized(DecryptState.LOCK) {
                val ws = CharArray(msl.size)
                DecryptState.POS = 0
                val encryptedChars = CharArray(2)
                // Each pass reads msl[POS + 1], so the source needs an even size; length only
                // trims the finished string.
                while (DecryptState.POS < msl.size) {
                    encryptedChars[0] = msl[DecryptState.POS]
                    encryptedChars[1] = msl[DecryptState.POS + 1]
                    // sum starts at 58224 and falls by 40503 after each round. Within a round the
                    // second character is updated from the first, then the first from the new
                    // second, so the two lines cannot be swapped. toChar keeps the low 16 bits, so
                    // every subtraction wraps.
                    var sum = 58224
                    for (i in 0 until 16) {
                        encryptedChars[1] = (encryptedChars[1].code - ((encryptedChars[0].code + sum) xor ((encryptedChars[0].code shl 4) + KEY1.code) xor ((encryptedChars[0].code ushr 5) + KEY2.code))).toChar()
                        encryptedChars[0] = (encryptedChars[0].code - ((encryptedChars[1].code + sum) xor ((encryptedChars[1].code shl 4) + KEY3.code) xor ((encryptedChars[1].code ushr 5) + KEY4.code))).toChar()
                        sum -= 40503
                    }
                    val pos = DecryptState.POS
                    ws[pos] = encryptedChars[0]
                    ws[pos + 1] = encryptedChars[1]
                    DecryptState.POS = pos + 2
                }
                return String(ws, 0, length)
            }
        }
    }
}
