/*
 * Closes the back-of-ID tutorial by saving and publishing an IdScanResult with errorCode -2, then
 * navigating back, and it also holds a char decoder. finishBackTutorial hands the same result
 * object first to the repository, then to the back tutorial results channel of the IncodeWelcome
 * singleton, and only then calls goBack. decryptString keeps its loop index, current char and
 * shift in the shared CharDecoder object, so it must run under CharDecoder.lock.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.CurpRepository
import com.telrofen.welcome_sdk.results.IdScanResult
import util.CipherState.CharDecoder

class BackTutorialHandler(
    private val repository: CurpRepository,
    private val navigator: TutorialNavigator2
) {

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses the result.
    private fun decryptString(baseOffset: Int, length: Int, reverse: Boolean, encrypted: String, keyShift: Int): String {
        val input = encrypted.toCharArray()
        var output: CharArray
        // This lock serializes the decoder with other code that uses CharDecoder, such as the
        // passport holder's copy of this decoder.
        synchronized(CharDecoder.lock) {
            output = CharArray(length)
            CharDecoder.index = 0
            while (CharDecoder.index < length) {
                CharDecoder.current = input[CharDecoder.index]
                output[CharDecoder.index] = (CharDecoder.current.code + baseOffset).toChar()
                // Each char becomes input + baseOffset - decryptKey (125); for example, 'z' (122)
                // with baseOffset 10 gives 7.
                output[CharDecoder.index] = output[CharDecoder.index] - decryptKey
                CharDecoder.index = CharDecoder.index + 1
            }
            if (keyShift > 0) {
                CharDecoder.shift = keyShift
                val temp = CharArray(length)
                System.arraycopy(output, 0, temp, 0, length)
                // Rotates the array left by keyShift: with length 5 and shift 2, abcde becomes
                // cdeab. A keyShift larger than length makes arraycopy throw.
                System.arraycopy(temp, 0, output, length - CharDecoder.shift, CharDecoder.shift)
                System.arraycopy(temp, CharDecoder.shift, output, 0, length - CharDecoder.shift)
            }
            if (reverse) {
                val temp = CharArray(length)
                CharDecoder.index = 0
                while (CharDecoder.index < length) {
                    temp[CharDecoder.index] = output[length - CharDecoder.index - 1]
                    CharDecoder.index = CharDecoder.index + 1
                }
                output = temp
            }
        }
        return String(output)
    }

    fun finishBackTutorial() {
        val error = IdScanResult(errorCode = -2)
        repository.saveBackScanResult(error)
        IncodeWelcome.instance().backTutorialResults().publish(error)
        navigator.goBack()
        val next = stateIndex + 115
        callCount = next % 128
        next % 2
    }

    companion object {
        private var callCount: Int = 0
        private var stateIndex: Int = 1
        private var decryptKey: Int = 125
    }
}
