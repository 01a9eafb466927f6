/*
 * Declares a kept exception whose default message is decoded each time the no-argument constructor
 * runs. @JvmOverloads gives Java callers both a no-argument constructor and a message constructor.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import androidx.annotation.Keep
import util.CipherState.DecodeState

@Keep
class ApprovalForbiddenException @JvmOverloads constructor(
    message: String? = decodeString(
        (TextUtils.indexOf("", "")).toChar(),
        (KeyEvent.getModifierMetaStateMask()).toByte() + 1,
        (Color.rgb(0, 0, 0)) + 16777332
    ).intern()
) : Exception(message) {
    private companion object {
        private var cipherChars = charArrayOf()
        private var cipherKey = 931815664906897662L

        // Decodes an obfuscated string by XOR with a position-dependent key.
        private fun decodeString(ivKey: Char, keyIv: Int, key: Int): String {
            // The lock on DecodeState.b guards the index DecodeState.a, which IncodeGenericError's
            // decoder also uses.
            val tempCharArray = synchronized(DecodeState.b) {
                CharArray(key).also {
                    DecodeState.a = 0
                    while (DecodeState.a < it.size) {
                        // Char a is ivKey XOR a times cipherKey XOR cipherChars[keyIv + a], cut to
                        // 16 bits; at index 0 the cipherKey term drops out.
                        it[DecodeState.a] = (ivKey.code.toLong() xor
                                (DecodeState.a * cipherKey) xor
                                (cipherChars[keyIv + DecodeState.a].code.toLong())).toInt().toChar()
                        DecodeState.a++
                    }
                }
            }
            return String(tempCharArray)
        }
    }
}
