/*
 * Parses a response body into an object that carries one signature string. parse reads the JSON
 * and fetches the value under a key rebuilt by decodeChars. It stores that value through the
 * private constructor, so parse is the only way to get an instance, and getSignature then returns
 * the value. Each call steps the static counters controlCounter and controlState, and the result
 * of parse depends on their parity. decodeChars holds the DecodeState lock while it uses that
 * class's shared index.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.DecodeState;

@Keep
public class ResponseSignature {
    // Counters behind the opaque branch checks.
    private static int controlCounter = 0;
    private static int controlState = 1;
    /**
     * decodeChars copies a slice of characters from this table, starting at params[0] and running
     * for params[1] characters.
     */
    private static char[] charTable = {};

    private String mSignature;

    private ResponseSignature(String signature) {
        mSignature = signature;
    }

    public static ResponseSignature parse(ResponseBody body) throws IOException, JSONException {
        // optString returns an empty string, not null, when the key is absent, so a missing
        // signature comes back as an empty string from getSignature.
        ResponseSignature responseSignature = new ResponseSignature(new JSONObject(body.string()).optString(decodeChars(false, "", new int[]{}).intern()));
        int i = controlCounter + 17;
        controlState = i % 128;
        boolean even = i % 2 == 0;
        // From controlCounter 0, i is 17, which is odd, so the parsed object is returned.
        if (!even) {
            return responseSignature;
        }
        throw null;
    }

    /**
     * This getter returns on every path; the value it leaves in controlState is controlCounter +
     * 103 modulo 128.
     */
    public String getSignature() {
        int i = controlCounter + 125;
        controlState = i % 128;
        String signature = this.mSignature;
        int next = controlCounter + 103;
        controlState = next % 128;
        return signature;
    }

    // Rebuilds an obfuscated string from the character table using the given offset, length, shift and rotation.
    private static String decodeChars(boolean reverse, String mask, int[] params) {
        try {
            // ISO-8859-1 maps each char to one byte, so maskBytes lines up with the characters
            // index by index and must be at least length long.
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            synchronized (DecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                // params needs four entries, and offset + length must lie inside charTable, or
                // arraycopy throws.
                System.arraycopy(charTable, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = 0;
                    // Each char is doubled, has 1 added where the mask byte is 1, and has the
                    // previously decoded char subtracted, so every output depends on the one
                    // before it.
                    while (!(DecodeState.index >= length)) {
                        if (maskBytes[DecodeState.index] == 1) {
                            decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // The chars rotate left by rotation places: with length 5 and rotation 2, "abcde"
                // becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // The steps run in a fixed order, which is mask, rotate, reverse and then shift;
                // changing the order changes the output.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[(length - DecodeState.index) - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift applies only when it is positive; a zero or negative shift leaves the
                // chars as they are.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (!(DecodeState.index >= length)) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable thrown) {
            // The generic rethrow lets the checked UnsupportedEncodingException from getBytes
            // escape without being declared or wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
