/*
 * Signals an invalid module order, with a caller's message or a default one that decode builds
 * from a string and integer key.
 */
package com.telrofen.welcome_sdk.modules.exceptions;

import android.text.TextUtils;

import util.CipherState.CipherState;
public class InvalidModuleOrderException extends ModuleConfigurationException {
    private static long xorMask = -8010753130873477320L;

    public InvalidModuleOrderException(String message) {
        super(message);
    }

    // Decodes an obfuscated message string.
    private static String decode(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherState.lock) {
            CipherState.key = key;
            char[] decoded = new char[chars.length];
            for (CipherState.index = 0; CipherState.index < chars.length; CipherState.index++) {
                // Multiplication binds before XOR, so each char is XORed with key times its index,
                // then the mask; the char cast keeps only the mask's low 16 bits.
                decoded[CipherState.index] = (char) (chars[CipherState.index] ^ CipherState.key * CipherState.index ^ xorMask);
            }
            return new String(decoded);
        }
    }

    public InvalidModuleOrderException() {
        super(decode("",
                TextUtils.indexOf("", '0') + 61364).intern());
    }
}
