/*
 * Gives this exception a default message with a stream decoder. Four-slot vector and key arrays
 * are seeded from the arguments and then perturbed by vectorMask and salt. Each position produces
 * a fresh value that is XORed into the data character together with SEED, intMask and charMask.
 * The shared EncodeState.POS and LAST fields are used only under EncodeState.LOCK.
 */
package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import android.view.ViewConfiguration

import androidx.annotation.Keep

import util.CipherState.EncodeState
@Keep
class UnknownException(message: String? = toEncoding(
    initialVector = "",
    vectorMask = ((android.os.Process.myTid() shr 22) + 41329).toChar(),
    key = "",
    input = "",
    salt = (ViewConfiguration.getKeyRepeatDelay() shr 16) - 762202630).intern()
) : VideoSelfieException(message) {
    companion object {
        private var charMask: Char = '\u0000'
        private val SEED: Long = 7152803635531429899L
        private var intMask: Int = 0

        // Stream decoding driven by a four-slot generator seeded from the vector and the key.
        private fun toEncoding(initialVector: String, vectorMask: Char, key: String, input: String, salt: Int): String {
            val data = input.toCharArray()
            val keyChars = key.toCharArray()
            val vectorChars = initialVector.toCharArray()
            synchronized(EncodeState.LOCK) {
                // vector and keys need at least four entries, because slots 0 to 3 are indexed.
                val vector = vectorChars.clone()
                val keys = keyChars.clone()
                vector[0] = (vectorMask.code xor vector[0].code).toChar()
                keys[2] = (keys[2].code + salt.toChar().code).toChar()
                val size = data.size
                val decoded = CharArray(size)
                EncodeState.POS = 0
                while (EncodeState.POS < size) {
                    val pos = EncodeState.POS
                    // Position p reads vector[p % 4] and keys[(p + 2) % 4] and writes slot (p + 3)
                    // % 4. At p = 0 that writes keys[3], which p = 1 then reads, so each step
                    // feeds the next.
                    val keyIndex = (pos + 2) % 4
                    val slot = (pos + 3) % 4
                    EncodeState.LAST = ((vector[pos % 4].code * 32718 + keys[keyIndex].code) % 65535).toChar()
                    val next = EncodeState.LAST
                    // This takes the quotient by 65535, where LAST took the remainder. It must run
                    // before vector[slot] is overwritten, since it reads the old value.
                    keys[slot] = ((vector[slot].code * 32718 + keys[keyIndex].code) / 65535).toChar()
                    vector[slot] = next
                    val writePos = EncodeState.POS
                    // Only the low 16 bits of the Long XOR survive toInt().toChar().
                    decoded[writePos] = (data[writePos].code.toLong() xor vector[slot].code.toLong() xor SEED xor intMask.toLong() xor charMask.code.toLong()).toInt().toChar()
                    EncodeState.POS = writePos + 1
                }
                return String(decoded)
            }
        }
    }
}
