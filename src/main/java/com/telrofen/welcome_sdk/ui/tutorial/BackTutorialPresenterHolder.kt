/*
 * Wraps a TutorialNavigator and returns it from getPresenter, alongside an XOR decoder whose loop
 * state lives in the shared CipherState object and is guarded by its lock.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import util.CipherState.CipherState

class BackTutorialPresenterHolder(private val presenter: TutorialNavigator) {

    // Decodes an obfuscated string constant.
    private fun decryptString(key: Int, encrypted: String): String {
        val input = encrypted.toCharArray()
        synchronized(CipherState.lock) {
            CipherState.key = key
            val output = CharArray(input.size)
            CipherState.index = 0
            while (CipherState.index < input.size) {
                output[CipherState.index] =
                    (input[CipherState.index].code.toLong() xor CipherState.key.toLong() * CipherState.index.toLong() xor xorKey).toInt().toChar()
                CipherState.index = CipherState.index + 1
            }
            return String(output)
        }
    }

    fun getPresenter(): TutorialNavigator {
        // tickCounter is only read, never written, so next is always 123, which is odd, and the
        // stored presenter is returned.
        val next = tickCounter + 123
        stateIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return presenter
    }

    companion object {
        private var tickCounter: Int = 0
        private var stateIndex: Int = 1
        private var xorKey = 8046852289012879740L
    }
}
