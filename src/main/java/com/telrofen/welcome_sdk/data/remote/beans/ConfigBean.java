/*
 * Parses a JSON response body into a holder of six settings and renders some of them back as text.
 * fromBody reads the body once, builds a JSONObject, and looks up each field under a key that one
 * of two private decoders builds at run time from fixed numbers mixed with platform calls. Both
 * decoders keep their loop counters in shared static fields of CipherState. Each decoder therefore
 * does all its work while holding that class's matching lock. The getters only return the stored
 * fields.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState;

/**
 * Instances come only from fromBody, because the constructor is private, and no method reassigns a
 * field after construction.
 */
public final class ConfigBean {

    private int pageCount;
    private int retryLimit;
    private boolean enabled;
    private double ratio;
    private String label;
    private boolean active;

    private ConfigBean(int pageCount, int retryLimit, boolean enabled, double ratio, String label, boolean active) {
        this.pageCount = pageCount;
        this.retryLimit = retryLimit;
        this.enabled = enabled;
        this.ratio = ratio;
        this.label = label;
        this.active = active;
    }

    /**
     * string() consumes the response body, so it can be read only once. Malformed JSON surfaces as
     * JSONException. The opt* lookups fall back to defaults when a key is missing: 0 for the two
     * ints, false for enabled, NaN for ratio, and optString's default for label.
     */
    public static ConfigBean fromBody(ResponseBody body) throws IOException, JSONException {
        String jsonString = body.string();
        JSONObject json = new JSONObject(jsonString);
        int pageCount = json.optInt(decodePairs("", (Color.rgb(0, 0, 0) + 16777225)).intern());
        // Only the sign of the elapsed-time reading reaches the argument, because the ternary maps
        // it to -1, 0 or 1.
        long retryLimitNanos = SystemClock.elapsedRealtimeNanos();
        int retryLimit = json.optInt(decodeShifted(216 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 5 - KeyEvent.keyCodeFromString(""), true, "", 3 + (retryLimitNanos < 0L ? -1 : retryLimitNanos == 0L ? 0 : 1)).intern());
        boolean enabled = json.optBoolean(decodeShifted(android.os.Process.getGidForName("") + 219, (14 - View.combineMeasuredStates(0, 0)), false, "", 4 - TextUtils.indexOf("", '0', 0)).intern());
        // As with the clock readings, only the sign of the packed position is used, through the
        // same -1, 0 or 1 mapping.
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        long ratioNanos = SystemClock.elapsedRealtimeNanos();
        double ratio = json.optDouble(decodeShifted(215 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), (ViewConfiguration.getTouchSlop() >> 8) + 16, false, "", 8 - (ratioNanos < 0L ? -1 : ratioNanos == 0L ? 0 : 1)).intern());
        String label = json.optString(decodePairs("", 7 - TextUtils.lastIndexOf("", '0', 0)).intern());
        // The explicit second argument makes active default to true when its key is absent, unlike
        // enabled, which defaults to false.
        boolean active = json.optBoolean(decodePairs("", 11 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), true);
        return new ConfigBean(pageCount, retryLimit, enabled, ratio, label, active);
    }

    public final double getRatio() {
        return ratio;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final int getRetryLimit() {
        return retryLimit;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final String toString() {
        // Decoded fragments sit between the field values. ratio and label are left out of the
        // text, and the closing brace is appended as a char.
        return decodePairs("", (25 + (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern() + pageCount + decodePairs("", (9 + (android.os.Process.getGidForName("") + 0))).intern() + retryLimit + decodeShifted((207 + (ViewConfiguration.getPressedStateDuration() >> 16)), (17 - View.MeasureSpec.getMode(0)), false, "", 4 + (ViewConfiguration.getTouchSlop() >> 8)).intern() + enabled + decodePairs("", 14 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern() + active + '}';
    }

    /**
     * decodePairs uses four 16-bit key words. keyA and keyB mix into the first char of a pair, and
     * keyC and keyD mix into the second.
     */
    private static char keyA = '\u5450';
    private static char keyB = '\u608e';
    private static char keyC = '\ude53';
    private static char keyD = '\u18f0';

    /**
     * decodeShifted subtracts this from every char after adding the caller's offset, so the net
     * shift is offset minus 112.
     */
    private static int charOffset = 112;

    // Decodes an obfuscated string literal with 16 TEA-style rounds per character pair.
    private static String decodePairs(String str, int length) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        // The lock is held for the whole loop because the index is a shared static field.
        // Concurrent calls would otherwise move each other's position.
        synchronized (CipherState.DecryptState.lock) {
            char[] output = new char[input.length];
            CipherState.DecryptState.index = 0;
            char[] pair = new char[2];
            // The input is walked two chars at a time, so its length is expected to be even.
            while (CipherState.DecryptState.index < input.length) {
                pair[0] = input[CipherState.DecryptState.index];
                pair[1] = input[CipherState.DecryptState.index + 1];
                // Every pair starts from the same sum, so each pair decodes independently of its
                // neighbours. The sum drops by 40503 on each of the 16 rounds.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // A compound assignment to a char narrows the int result to 16 bits, so each
                    // step wraps modulo 65536. The second char is updated first from the first
                    // char, and then the first char is updated from the new second.
                    pair[1] -= ((pair[0] + sum) ^ ((pair[0] << 4) + keyC) ^ ((pair[0] >>> 5) + keyD));
                    pair[0] -= ((pair[1] + sum) ^ ((pair[1] << 4) + keyA) ^ ((pair[1] >>> 5) + keyB));
                    sum -= 40503;
                }
                output[CipherState.DecryptState.index] = pair[0];
                output[CipherState.DecryptState.index + 1] = pair[1];
                CipherState.DecryptState.index += 2;
            }
            // Only the first length chars are kept, so length may trim the buffer but must not
            // exceed it.
            return new String(output, 0, length);
        }
    }

    // Decodes an obfuscated string literal: shifts each character, rotates and optionally reverses the result.
    private static String decodeShifted(int offset, int length, boolean reverse, String str, int rotation) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        String decoded;
        // The lock guards the index, current and rotate fields that CharDecoder shares across
        // calls.
        synchronized (CipherState.CharDecoder.lock) {
            // The output size comes from length, not from the input, so the input must hold at
            // least length chars.
            char[] output = new char[length];
            CipherState.CharDecoder.index = 0;
            while (CipherState.CharDecoder.index < length) {
                CipherState.CharDecoder.current = charArray[CipherState.CharDecoder.index];
                // Adding offset and then subtracting charOffset wraps through the char casts. For
                // example, offset 215 turns code 200 into 200 + 215 - 112 = 303.
                output[CipherState.CharDecoder.index] = (char) (CipherState.CharDecoder.current + offset);
                output[CipherState.CharDecoder.index] = (char) (output[CipherState.CharDecoder.index] - charOffset);
                CipherState.CharDecoder.index++;
            }
            // This is a left rotation: the chars from index rotation onward move to the front.
            // With length 5 and rotation 2, abcde becomes cdeab, and rotation must not exceed
            // length.
            if (rotation > 0) {
                CipherState.CharDecoder.rotate = rotation;
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                System.arraycopy(copy, 0, output, length - CipherState.CharDecoder.rotate, CipherState.CharDecoder.rotate);
                System.arraycopy(copy, CipherState.CharDecoder.rotate, output, 0, length - CipherState.CharDecoder.rotate);
            }
            // Reversal runs after the rotation, so the result is the rotated text read backwards.
            if (reverse) {
                char[] reversed = new char[length];
                CipherState.CharDecoder.index = 0;
                while (CipherState.CharDecoder.index < length) {
                    reversed[CipherState.CharDecoder.index] = output[(length - CipherState.CharDecoder.index) - 1];
                    CipherState.CharDecoder.index++;
                }
                output = reversed;
            }
            decoded = new String(output);
        }
        return decoded;
    }
}
