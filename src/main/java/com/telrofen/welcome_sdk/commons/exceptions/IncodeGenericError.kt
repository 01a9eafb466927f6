/*
 * Declares a kept exception whose default message is decoded each time the no-argument constructor
 * runs. It uses the same position-keyed XOR scheme as ApprovalForbiddenException, with its own
 * cipherKey and table.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.Keep
import util.CipherState.DecodeState

@Keep
class IncodeGenericError @JvmOverloads constructor(
    message: String? = decodeString(
        (ExpandableListView.getPackedPositionType(0L)).toChar(),
        (ViewConfiguration.getFadingEdgeLength() shr 16),
        62 - TextUtils.indexOf("", '0', 0)
    ).intern()
) : Exception(message) {
    private companion object {
        private var cipherChars = charArrayOf()
        private var cipherKey = 3320725948463638477L

        // Decodes an obfuscated string by XOR with a position-dependent key.
        private fun decodeString(stringKey: Char, ivKey: Int, key: Int): String {
            // The lock on DecodeState.b guards the index DecodeState.a, which
            // ApprovalForbiddenException's decoder also uses.
            val tempCharArray = synchronized(DecodeState.b) {
                CharArray(key).also {
                    DecodeState.a = 0
                    while (DecodeState.a < it.size) {
                        // The product a times cipherKey is a Long that may wrap, and only the low
                        // 16 bits of the XOR survive. cipherChars must hold at least ivKey + key
                        // chars.
                        it[DecodeState.a] = (stringKey.code.toLong() xor
                                (DecodeState.a * cipherKey) xor
                                (cipherChars[ivKey + DecodeState.a].code.toLong())).toInt().toChar()
                        DecodeState.a++
                    }
                }
            }
            return String(tempCharArray)
        }
    }
}
