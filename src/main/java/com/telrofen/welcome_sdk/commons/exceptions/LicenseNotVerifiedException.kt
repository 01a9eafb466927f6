/*
 * Defines an exception whose default message comes from a table-lookup decoder. The useBytes and
 * useChars flags choose which of three source forms is read, and the constructor supplies only the
 * string form. Each output char is an alphabet entry picked by the source value adjusted by shift,
 * minus base, with the source read back to front. The loop length and index live on ByteCipher, so
 * decoding holds its lock.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.graphics.Color
import androidx.annotation.Keep
import java.io.UnsupportedEncodingException
import util.CipherState.ByteCipher

@Keep
class LicenseNotVerifiedException @JvmOverloads @Throws(UnsupportedEncodingException::class) constructor(
    message: String? = decode(Color.alpha(0) + 127, null, null, "").intern()
) : Exception(message) {

    companion object {
        private var useChars = true
        private var base = 180
        private var useBytes = true
        private var alphabet = charArrayOf()

        // Decodes the default message by looking up each source value, read in reverse, in the alphabet.
        private fun decode(shift: Int, text: String?, codes: IntArray?, encoded: String?): String {
            // ISO-8859-1 turns each char into one byte; Kotlin bytes are signed, so values above
            // 127 become negative before shift is added.
            val bytes = encoded?.toByteArray(charset("ISO-8859-1"))
            val chars = text?.toCharArray()
            synchronized(ByteCipher.lock) {
                val table = alphabet
                // The local copy shadows the field, so base is read once per call.
                val base = LicenseNotVerifiedException.base
                // useBytes takes priority over useChars, and the codes array is read only when
                // both flags are false; whichever source is chosen must be non-null or its !!
                // throws.
                if (useBytes) {
                    ByteCipher.length = bytes!!.size
                    val decoded = CharArray(ByteCipher.length)
                    ByteCipher.index = 0
                    while (ByteCipher.index < ByteCipher.length) {
                        val position = ByteCipher.index
                        // Output position p reads source index length-1-p, so the source is
                        // reversed: with length 3, position 0 reads index 2. Only this branch adds
                        // shift; the other two subtract it.
                        decoded[position] = table[bytes[ByteCipher.length - 1 - position] + shift] - base
                        ByteCipher.index = position + 1
                    }
                    return String(decoded)
                }
                if (useChars) {
                    ByteCipher.length = chars!!.size
                    val decoded = CharArray(ByteCipher.length)
                    ByteCipher.index = 0
                    while (ByteCipher.index < ByteCipher.length) {
                        val position = ByteCipher.index
                        decoded[position] = table[chars[ByteCipher.length - 1 - position].code - shift] - base
                        ByteCipher.index = position + 1
                    }
                    return String(decoded)
                }
                ByteCipher.length = codes!!.size
                val decoded = CharArray(ByteCipher.length)
                ByteCipher.index = 0
                while (ByteCipher.index < ByteCipher.length) {
                    val position = ByteCipher.index
                    decoded[position] = table[codes[ByteCipher.length - 1 - position] - shift] - base
                    ByteCipher.index = position + 1
                }
                return String(decoded)
            }
        }
    }
}
