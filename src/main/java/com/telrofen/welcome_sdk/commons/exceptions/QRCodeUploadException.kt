/*
 * Defines an exception whose default message uses the same header-xor decoding as
 * LibraryDownloadException but with its own key. It shares the StringDecoder lock and loop fields
 * with that class, so the two decodes never run at the same time.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.graphics.ImageFormat
import androidx.annotation.Keep
import util.CipherState.StringDecoder

@Keep
class QRCodeUploadException @JvmOverloads constructor(
    message: String? = decode("", -ImageFormat.getBitsPerPixel(0)).intern()
) : Exception(message) {

    companion object {
        private var key = -808372053036399515L

        // Decodes the default message: every char after the 4-char header is xored with a header char and the key.
        private fun decode(text: String?, seed: Int): String {
            val chars = text?.toCharArray()
            return synchronized(StringDecoder.lock) {
                val decoded = StringDecoder.prepare(key, chars, seed)
                StringDecoder.index = 4
                while (StringDecoder.index < decoded.size) {
                    StringDecoder.offset = StringDecoder.index - 4
                    val position = StringDecoder.index
                    // At offset 0, the first char after the header is xored only with header char
                    // 0; each later char is also xored with offset times key, and toInt and toChar
                    // leave only the low 16 bits.
                    decoded[position] = ((decoded[position].code xor decoded[position % 4].code).toLong() xor
                            (StringDecoder.offset * key)).toInt().toChar()
                    StringDecoder.index++
                }
                // The four header chars are dropped, so prepare must return at least four chars,
                // or the String constructor throws.
                String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
