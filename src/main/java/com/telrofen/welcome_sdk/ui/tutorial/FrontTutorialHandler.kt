/*
 * Closes the front-of-ID tutorial in the same way as the back one: it saves an IdScanResult with
 * errorCode -2 through saveFrontScanResult, publishes it on the front tutorial results channel,
 * then calls goBack. Its decoder builds a string as a running sum. The first char comes from the
 * arguments, and each later char adds a masked table value to the previous one. It reads byteData,
 * or shortData when byteData is null, under CharCipher.lock.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.results.IdScanResult
import util.CipherState.CharCipher

class FrontTutorialHandler(
    private val repository: CurpRepository,
    private val navigator: TutorialNavigator2
) {

    // Decodes an obfuscated string constant; each char is the previous one plus a masked table value read backwards.
    private fun decryptString(
        multiplier: Int,
        xorNibble: Short,
        additiveGain: Int,
        offset: Int,
        xorByte: Byte
    ): String {
        return synchronized(CharCipher.lock) {
            val builder = StringBuilder()
            val bias = charBias
            var remaining = multiplier + bias
            // A count of -1 after adding charBias (74), for example from multiplier -75, means the
            // length is read from the table instead.
            val lengthFromTable = remaining == -1
            if (lengthFromTable) {
                val bytes = byteData
                remaining = if (bytes != null) {
                    (bytes[decryptKey + offset] + bias).toByte().toInt()
                } else {
                    (shortData!![decryptKey + offset] + bias).toShort().toInt()
                }
            }
            // A count of zero or less returns an empty string.
            if (remaining > 0) {
                // Table reads start here and walk downward, one entry for each char after the
                // first; the start moves up by one when the length itself came from the table.
                CharCipher.pos = offset + remaining - 2 + decryptKey + (if (lengthFromTable) 1 else 0)
                CharCipher.current = (additiveGain + charBase).toChar()
                builder.append(CharCipher.current)
                CharCipher.prev = CharCipher.current
                CharCipher.index = 1
                while (CharCipher.index < remaining) {
                    val bytes = byteData
                    if (bytes != null) {
                        val value = bytes[CharCipher.pos--]
                        // For example, with previous char 'a' (97), table value 3, xorNibble 0 and
                        // xorByte 1: 3 xor 1 is 2, giving 'c' (99).
                        CharCipher.current = (CharCipher.prev.code +
                            ((value + xorNibble).toByte().toInt() xor xorByte.toInt())).toChar()
                    } else {
                        val value = shortData!![CharCipher.pos--]
                        CharCipher.current = (CharCipher.prev.code +
                            ((value + xorNibble).toShort().toInt() xor xorByte.toInt())).toChar()
                    }
                    builder.append(CharCipher.current)
                    CharCipher.prev = CharCipher.current
                    CharCipher.index = CharCipher.index + 1
                }
            }
            builder.toString()
        }
    }

    fun finishFrontTutorial() {
        val scanResult = IdScanResult(errorCode = -2)
        repository.saveFrontScanResult(scanResult)
        IncodeWelcome.instance().frontTutorialResults().publish(scanResult)
        navigator.goBack()
        val next = stateIndex + 39
        callCount = next % 128
        next % 2
    }

    companion object {
        private var decryptKey: Int = -984442052
        private var shortData: ShortArray? = null
        private var stateIndex: Int = 0
        private var callCount: Int = 1
        private var byteData: ByteArray? = ByteArray(0)
        private var charBias: Int = 74
        private var charBase: Int = 110581067
    }
}
