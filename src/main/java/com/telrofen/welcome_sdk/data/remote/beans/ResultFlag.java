/*
 * Wraps one boolean read from a JSON HTTP response. parse reads the whole body as a string and
 * looks the flag up under a key produced at run time by decodeString. optBoolean falls back to
 * false when that key is absent. getFlag returns the stored value while stepping the shared static
 * index and counter modulo 128.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.view.KeyEvent;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.TeaCipher;
public final class ResultFlag {

    private boolean flag;

    private ResultFlag(boolean flag) {
        this.flag = flag;
    }

    // Decodes an obfuscated string literal, two characters per block.
    private static String decodeString(String input, int length) {
        // Input is consumed as consecutive char pairs, so its length must be even. length then
        // trims the decoded buffer and must not exceed the input length.
        char[] data = input == null ? null : input.toCharArray();
        // The loop position is kept in the shared TeaCipher.counter, so the lock serializes
        // callers that would otherwise corrupt each other's progress.
        synchronized (TeaCipher.lock) {
            char[] buffer = new char[data.length];
            TeaCipher.counter = 0;
            char[] block = new char[2];
            while (TeaCipher.counter < data.length) {
                int position = TeaCipher.counter;
                block[0] = data[position];
                block[1] = data[position + 1];
                int sum = 58224;
                // Each of the sixteen rounds first updates the second char from the first using
                // keys C and D, then updates the first from the second using keys A and B. sum
                // starts at 58224 and drops by 40503 per round, and the char arithmetic wraps at
                // 16 bits.
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + cipherKeyC ^ (block[0] >>> 5) + cipherKeyD;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + cipherKeyA ^ (block[1] >>> 5) + cipherKeyB;
                    sum -= 40503;
                }
                position = TeaCipher.counter;
                buffer[position] = block[0];
                buffer[position + 1] = block[1];
                TeaCipher.counter = position + 2;
            }
            return new String(buffer, 0, length);
        }
    }

    /**
     * These are the four 16-bit keys used by decodeString's rounds.
     */
    private static char cipherKeyA = (char) 0x6B49, cipherKeyB = (char) 0x9522, cipherKeyC = (char) 0x3CE8, cipherKeyD = (char) 0x2557;
    // Counters driving the obfuscation's opaque branches.
    private static int index = 1, counter;

    public static ResultFlag parse(ResponseBody responseBody) throws IOException, JSONException {
        // OkHttp's ResponseBody.string reads the body fully and closes it, so the same body cannot
        // be read again.
        String json = responseBody.string();
        boolean flag = new JSONObject(json)
                .optBoolean(decodeString("", 8 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        ResultFlag result = new ResultFlag(flag);
        index = (counter + 69) % 128;
        return result;
    }

    public final boolean getFlag() {
        // There is no parity check here, so the flag is returned on every call. Only counter
        // changes.
        int current = index;
        counter = (current + 95) % 128;
        boolean value = this.flag;
        counter = (current + 55) % 128;
        return value;
    }
}
