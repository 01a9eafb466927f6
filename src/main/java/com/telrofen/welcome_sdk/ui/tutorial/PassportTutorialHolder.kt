/*
 * Holds the passport tutorial's TutorialNavigator2 and returns it from getNavigator. Its decoder
 * repeats the back handler's scheme with decryptKey 94 and shares CharDecoder.lock with it, so the
 * two never decode at the same time.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import util.CipherState.CharDecoder

class PassportTutorialHolder(private val navigator: TutorialNavigator2) {

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses the result.
    private fun decryptString(baseIndex: Int, flipBound: Int, invert: Boolean, encoded: String, mix: Int): String {
        val source = encoded.toCharArray()
        var result: CharArray
        synchronized(CharDecoder.lock) {
            // Output length is flipBound, not the length of the encoded string; any extra input
            // chars are ignored.
            result = CharArray(flipBound)
            CharDecoder.index = 0
            while (CharDecoder.index < flipBound) {
                CharDecoder.current = source[CharDecoder.index]
                result[CharDecoder.index] = (CharDecoder.current.code + baseIndex).toChar()
                // For example, 'x' (120) with baseIndex 0 gives 120 - 94 = 26. flipBound must not
                // exceed the encoded length, or indexing throws.
                result[CharDecoder.index] = result[CharDecoder.index] - decryptKey
                CharDecoder.index = CharDecoder.index + 1
            }
            if (mix > 0) {
                CharDecoder.shift = mix
                val swap = CharArray(flipBound)
                System.arraycopy(result, 0, swap, 0, flipBound)
                // Left rotation by mix: abcde with mix 2 becomes cdeab.
                System.arraycopy(swap, 0, result, flipBound - CharDecoder.shift, CharDecoder.shift)
                System.arraycopy(swap, CharDecoder.shift, result, 0, flipBound - CharDecoder.shift)
            }
            if (invert) {
                val flipped = CharArray(flipBound)
                CharDecoder.index = 0
                while (CharDecoder.index < flipBound) {
                    // Reverses the whole array, so cdeab becomes baedc.
                    flipped[CharDecoder.index] = result[flipBound - CharDecoder.index - 1]
                    CharDecoder.index = CharDecoder.index + 1
                }
                result = flipped
            }
        }
        return String(result)
    }

    fun getNavigator(): TutorialNavigator2 {
        // callCount is only read, so next is always 29, which is odd, and the navigator from the
        // constructor is returned.
        var base = callCount
        val next = base + 29
        stateIndex = next % 128
        val out =
            if (next % 2 != 0) navigator else {
                val unused = 49 / 0
                navigator
            }
        base += 107
        stateIndex = base % 128
        base % 2
        return out
    }

    companion object {
        private var decryptKey: Int = 94
        private var callCount: Int = 0
        private var stateIndex: Int = 1
    }
}
