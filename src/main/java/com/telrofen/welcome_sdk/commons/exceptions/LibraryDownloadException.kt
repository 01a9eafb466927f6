/*
 * Defines an exception whose no-argument constructor builds its default message by passing a
 * literal and a seed to a header-xor decoder and interning the result. The decoder keeps its loop
 * state on the shared StringDecoder object, so each call runs under that object's lock.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.view.ViewConfiguration
import androidx.annotation.Keep
import util.CipherState.StringDecoder

@Keep
class LibraryDownloadException @JvmOverloads constructor(
    message: String? = decode("", (ViewConfiguration.getEdgeSlop() shr 16) + 1).intern()
) : Exception(message) {

    companion object {
        private var key = 2461177751469682091L

        // Decodes the default message: every char after the 4-char header is xored with a header char and the key.
        private fun decode(text: String?, seed: Int): String {
            val chars = text?.toCharArray()
            // Holding StringDecoder.lock stops another decode, including the one in
            // QRCodeUploadException, from changing index and offset while this loop runs.
            return synchronized(StringDecoder.lock) {
                val decoded = StringDecoder.prepare(key, chars, seed)
                StringDecoder.index = 4
                while (StringDecoder.index < decoded.size) {
                    StringDecoder.offset = StringDecoder.index - 4
                    val position = StringDecoder.index
                    decoded[position] = ((decoded[position].code xor decoded[position % 4].code).toLong() xor
                            (StringDecoder.offset * key)).toInt().toChar()
                    StringDecoder.index++
                }
                // The first four chars serve only as xor partners, so they are left out of the
                // message; prepare must return at least four chars, or the negative count makes
                // the String constructor throw.
                String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
