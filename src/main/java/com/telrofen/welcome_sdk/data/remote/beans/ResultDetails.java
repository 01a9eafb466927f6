/*
 * Holds three strings read from a JSON object. parse looks each one up under a key produced at run
 * time by decryptString and passes the three values to a private constructor. The getters return
 * the stored values. parse and the getters also step the shared static index and counter modulo
 * 128, and each of them either returns or throws depending on whether the stepped value is odd or
 * even.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

import util.CipherState.XorCipher;
public final class ResultDetails {

    private String primaryValue;
    private String secondaryValue;
    private String tertiaryValue;

    static {
        // initSeed has to run before the first decryptString call, because the seed it sets is
        // mixed into every decoded character.
        initSeed();
        decryptString("", Color.rgb(0, 0, 0) + 16820045).intern();
        index = (ResultDetails.counter + 35) % 128;
    }

    private ResultDetails(String primaryValue, String secondaryValue, String tertiaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
    }

    /**
     * optString returns an empty string rather than null when a key is absent, so a missing field
     * becomes an empty value instead of a failure. Because 111 is odd, counter + 111 is even
     * exactly when counter is odd, and only then is the result returned.
     */
    public static ResultDetails parse(JSONObject jsonObject) {
        String primaryValue = jsonObject.optString(decryptString("",
                3613 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());

        String secondaryValue = jsonObject.optString(decryptString("",
                14723 - Color.argb(0, 0, 0, 0)).intern());

        String tertiaryValue = jsonObject.optString(decryptString("",
                TextUtils.getTrimmedLength("") + 54181).intern());

        ResultDetails details = new ResultDetails(primaryValue, secondaryValue, tertiaryValue);
        int next = counter + 111;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return details;
    }

    /**
     * Returns only when counter is odd, since counter + 89 must then be even. With the initial
     * counter of 1, 1 + 89 = 90, so the field is read.
     */
    public final String getPrimaryValue() {
        int current = counter;
        int next = current + 89;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String value = this.primaryValue;
        current += 25;
        index = current % 128;
        return value;
    }

    /**
     * Reads index rather than counter. It returns only when index + 65 is odd, which happens
     * exactly when index is even.
     */
    public final String getTertiaryValue() {
        int current = index;
        counter = (current + 29) % 128;
        String value = this.tertiaryValue;
        int next = current + 65;
        counter = next % 128;
        if (next % 2 != 0) {
            return value;
        }
        throw null;
    }

    /**
     * Returns only when (counter + 97) % 128 + 111 is odd, which holds exactly when counter is
     * odd, since taking the value modulo 128 keeps its parity.
     */
    public final String getSecondaryValue() {
        int next = counter + 97;
        int current = index = next % 128;
        String value = this.secondaryValue;
        int following = current + 111;
        counter = following % 128;
        if (following % 2 != 0) {
            return value;
        }
        throw null;
    }

    // Counters driving the obfuscation's opaque branches.
    private static int index;
    /**
     * Assigned once by initSeed from the static initializer, and XORed into every character
     * decryptString produces.
     */
    private static long seed;
    private static int counter = 1;

    // Decodes an obfuscated string literal with the given key.
    private static String decryptString(String cipherText, int key) {
        char[] ciphertextChars = cipherText == null ? null : cipherText.toCharArray();
        // The key and the loop position live in shared XorCipher fields, so the lock keeps
        // concurrent callers from overwriting each other's state mid-loop.
        synchronized (XorCipher.lock) {
            XorCipher.key = key;
            char[] buffer = new char[ciphertextChars.length];
            XorCipher.counter = 0;
            while (XorCipher.counter < ciphertextChars.length) {
                int position = XorCipher.counter;
                // Each output char is the input char XOR key * position XOR the 64-bit seed,
                // truncated to 16 bits by the cast. For position 0 the key term vanishes, so only
                // the seed is applied.
                buffer[position] = (char) (ciphertextChars[position] ^ XorCipher.key * position ^ seed);
                XorCipher.counter++;
            }
            return new String(buffer);
        }
    }

    static void initSeed() {
        seed = -3387467071424563118L;
    }
}
