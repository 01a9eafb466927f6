/*
 * Declares a kept exception whose default message is decoded each time the no-argument constructor
 * runs. Inside a lock on DecodeState2.h, the decoder turns stringKey into value chars in two
 * passes. The first pass is a pair substitution over a grid read from cipherChars, and the second
 * XORs every char with a fixed mask. The DecodeState2 fields hold the loop index and grid
 * coordinates, so they are shared state that the lock keeps consistent between callers.
 */
package com.telrofen.welcome_sdk.commons.exceptions

import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.annotation.Keep
import util.CipherState.DecodeState2

@Keep
class ExistingSessionException @JvmOverloads constructor(
    message: String? = decodeString(
        38 - (KeyEvent.getModifierMetaStateMask().toByte()),
        "",
        (80 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toByte()
    ).intern()
) : Exception(message) {
    private companion object {
        private var cipherChars = charArrayOf()
        /**
         * This char's code is the grid width. A code c maps to row c / width and column c % width,
         * and a cell is read back at width * row + column; with width 5, code 12 sits at row 2,
         * column 2.
         */
        private val cipherNum = '\u0005'

        // Decodes an obfuscated string with a grid-based pair substitution, then XORs every char.
        private fun decodeString(value: Int, stringKey: String, charKey: Byte): String {
            // value must not exceed the length of stringKey, because s is read up to index value -
            // 1.
            val s = stringKey.toCharArray()
            val key = cipherChars
            val divideKey = cipherNum.code
            val tempCharArray = synchronized(DecodeState2.h) {
                CharArray(value).also {
                    // An odd trailing char is only shifted, the rest is decoded in pairs
                    var pairLength = value
                    if (value % 2 != 0) {
                        pairLength = value - 1
                        it[pairLength] = (s[pairLength] - charKey.toInt())
                    }

                    if (pairLength > 1){
                        DecodeState2.a = 0
                        while (DecodeState2.a < pairLength){
                            DecodeState2.b = s[DecodeState2.a].code
                            DecodeState2.c = s[DecodeState2.a + 1].code

                            // Two equal chars are only shifted down by charKey and are not looked
                            // up in the grid.
                            if (DecodeState2.b == DecodeState2.c){
                                it[DecodeState2.a] = (DecodeState2.b - charKey.toInt()).toChar()
                                it[DecodeState2.a + 1] = (DecodeState2.c - charKey.toInt()).toChar()
                            }

                            else{
                                DecodeState2.d = DecodeState2.b / divideKey
                                DecodeState2.f = DecodeState2.b % divideKey
                                DecodeState2.e = DecodeState2.c / divideKey
                                DecodeState2.g = DecodeState2.c % divideKey

                                // Same column: each row steps back by one and wraps around, so
                                // with width 5, row 0 becomes row 4.
                                if (DecodeState2.f == DecodeState2.g){
                                    DecodeState2.d = (DecodeState2.d - 1 + divideKey) % divideKey
                                    DecodeState2.e = (DecodeState2.e - 1 + divideKey) % divideKey
                                    it[DecodeState2.a] = key[(divideKey * DecodeState2.d) +
                                            DecodeState2.f]
                                    it[DecodeState2.a + 1] = key[(divideKey * DecodeState2.e) +
                                            DecodeState2.g]
                                }

                                else if (DecodeState2.d == DecodeState2.e){
                                    DecodeState2.f = (DecodeState2.f - 1 + divideKey) % divideKey
                                    DecodeState2.g = (DecodeState2.g - 1 + divideKey) % divideKey
                                    it[DecodeState2.a] = key[(divideKey * DecodeState2.d) + DecodeState2.f]
                                    it[DecodeState2.a + 1] = key[(divideKey * DecodeState2.e) + DecodeState2.g]
                                }

                                else{
                                    // Otherwise the two chars swap columns and keep their rows.
                                    // For example, codes 7 (row 1, column 2) and 13 (row 2, column
                                    // 3) read cells 8 and 12.
                                    it[DecodeState2.a] = key[(divideKey * DecodeState2.d) + DecodeState2.g]
                                    it[DecodeState2.a + 1] = key[(divideKey * DecodeState2.e) + DecodeState2.f]
                                }
                            }
                            DecodeState2.a += 2
                        }
                    }

                    // The mask is applied to every char after substitution, including the odd
                    // trailing char and equal pairs.
                    for (index in 0 until value) {
                        it[index] = (it[index].code xor 0x359A).toChar()
                    }
                }
            }
            return String(tempCharArray)
        }
    }
}
