/*
 * Declares a kept exception whose default message is decoded each time the no-argument constructor
 * runs, by XOR with a generated keystream. The decoder copies optional and intercomToken, seeds
 * the copies from sessionToken and calculateTimeout, and then steps a multiply-with-carry
 * generator once for each char of intercomJWT. The message is as long as intercomJWT. The loop
 * index EncodeState.a and the last generated value EncodeState.b are shared fields, guarded by the
 * lock on EncodeState.c.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.annotation.Keep
import util.CipherState.EncodeState

@Keep
class GeolocationUnavailableException @JvmOverloads constructor(
    message: String? = decodeString(
        KeyEvent.keyCodeFromString(""),
        "",
        "",
        "",
        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
    ).intern()
) : Exception(message) {
    private companion object {
        private var cipherKey = 0L
        private var cipherSalt = '\udf94'
        private var cipherSeed = 0

        // Decodes an obfuscated string with a keystream from a multiply-with-carry generator.
        private fun decodeString(calculateTimeout: Int, intercomToken: String, intercomJWT: String, optional: String,
                                 sessionToken: Char): String {
            val optionalCharArray = optional.toCharArray()
            val intercomJWTCharArray = intercomJWT.toCharArray()
            val intercomTokenCharArray = intercomToken.toCharArray()
            return synchronized(EncodeState.c) {
                val tempOptional = optionalCharArray.clone()
                val tempIntercomToken = intercomTokenCharArray.clone()

                // optional and intercomToken each need at least four chars, because the generator
                // reads slots 0 to 3.
                tempOptional[0] = (sessionToken.code xor tempOptional[0].code).toChar()
                tempIntercomToken[2] = tempIntercomToken[2] + calculateTimeout
                val length = intercomJWTCharArray.size
                val resultCharArray = CharArray(length)
                EncodeState.a = 0
                while (EncodeState.a < length) {
                    // nextValue mixes state slot a % 4 with carry slot (a + 2) % 4, using
                    // multiplier 32718 and modulus 65535. The carry written to slot (a + 3) % 4
                    // instead uses that slot's old state; at a = 0 the slots are 0, 2 and 3.
                    val nextTransformIndex = (EncodeState.a + 2) % 4
                    val previousTransformIndex = (EncodeState.a + 3) % 4
                    val nextValue = ((tempOptional[EncodeState.a % 4].code * 32718 +
                            tempIntercomToken[nextTransformIndex].code) % 65535).toChar()
                    EncodeState.b = nextValue
                    tempIntercomToken[previousTransformIndex] = ((tempOptional[previousTransformIndex].code * 32718 +
                            tempIntercomToken[nextTransformIndex].code) / 65535).toChar()
                    tempOptional[previousTransformIndex] = nextValue
                    // Each output char XORs the input char with the fresh state value and three
                    // companion constants, keeping only the low 16 bits.
                    resultCharArray[EncodeState.a] = (intercomJWTCharArray[EncodeState.a].code.toLong() xor
                            (tempOptional[previousTransformIndex].code.toLong()) xor
                            (cipherKey) xor
                            (cipherSeed.toLong()) xor
                            (cipherSalt.code.toLong())).toInt().toChar()
                    EncodeState.a++
                }
                String(resultCharArray)
            }
        }
    }
}
