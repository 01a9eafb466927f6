/*
 * Parses a face verification response into a confidence score and prints it. parse reads the JSON
 * and checks for a key rebuilt by decodeString. It stores -1.0 when that key is absent, or else
 * the number under a second rebuilt key; getConfidence and toString only read the stored value.
 * decodeString walks byteTable or shortTable backward and adds each masked delta to the previous
 * character, using the shared CharCipher fields while it holds that class's lock. The static
 * counters controlCounter and controlState are updated along the way, but unlike in the sibling
 * parsers they never decide the result here.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.CharCipher;

@Keep
public class ResponseVerifyFace {
    /**
     * This is added to every table index in decodeString, both when reading a length stored in the
     * table and when setting the starting read position.
     */
    private static int tableOffset = 543584510;
    // Counters behind the opaque branch checks.
    private static int controlCounter;
    private static int controlState = 1;
    /**
     * decodeString reads 16-bit entries from this table only when byteTable is null.
     */
    private static short[] shortTable;
    private static byte[] byteTable = {};
    /**
     * This is added to lengthSeed to give the output length; a sum of -1 means the length is
     * stored in the table instead.
     */
    private static int lengthOffset = 77;
    /**
     * This is added to firstChar to give the first output character.
     */
    private static int charOffset = -1032282863;

    private double confidence;

    public ResponseVerifyFace(double confidence) {
        this.confidence = confidence;
    }

    public static ResponseVerifyFace parse(ResponseBody body) throws IOException, JSONException {
        double confidence;
        JSONObject jsonObject = new JSONObject(body.string());
        String key = decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) - 78, (short) (-25 - KeyEvent.normalizeMetaState(0)), 1032282962 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), Color.rgb(0, 0, 0) - 526807262, (byte) (MotionEvent.axisFromString("") - 45)).intern();
        if (!jsonObject.has(key)) {
            // A missing key is not an error; the score becomes -1.0 instead.
            confidence = -1.0;
        } else {
            int i = controlState + 101;
            controlCounter = i % 128;
            // The two decodeString calls take different arguments, so the key checked by has and
            // the key read here are built separately. getDouble throws JSONException if this key
            // is missing or its value cannot be read as a number.
            confidence = jsonObject.getDouble(decodeString(-30 - AndroidCharacter.getMirror('0'), (short) (-26 - MotionEvent.axisFromString("")), Color.rgb(0, 0, 0) + 1049060178, -543584478 - TextUtils.getOffsetBefore("", 0), (byte) (-46 - (android.os.Process.myTid() >> 22))).intern());
            int next = controlState + 35;
            controlCounter = next % 128;
        }
        return new ResponseVerifyFace(confidence);
    }

    public double getConfidence() {
        // Both updates start from the same controlState, so controlCounter ends at controlState +
        // 37 modulo 128 either way.
        int state = controlState;
        int i = state + 37;
        controlCounter = i % 128;
        double confidence = this.confidence;
        int next = state + 37;
        controlCounter = next % 128;
        return confidence;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(Drawable.resolveOpacity(0, 0) - 78, (short) (-19 - (ViewConfiguration.getJumpTapTimeout() >> 16)), TextUtils.indexOf("", "", 0) + 1032282945, ImageFormat.getBitsPerPixel(0) - 543584509, (byte) (125 - Color.green(0))).intern());
        sb.append(this.confidence);
        sb.append('}');
        String text = sb.toString();
        int i = controlCounter + 17;
        controlState = i % 128;
        return text;
    }

    // Rebuilds an obfuscated string by summing table deltas onto a starting character.
    private static String decodeString(int lengthSeed, short delta, int firstChar, int offset, byte mask) {
        String result;
        // The CharCipher fields are static and shared, so the lock stops concurrent decodes from
        // overwriting each other's position and characters.
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int base = lengthOffset;
            int length = lengthSeed + base;
            // For example, lengthSeed -78 with lengthOffset 77 gives -1. The length then comes
            // from the table entry at tableOffset + offset plus 77, and reading starts one entry
            // later.
            boolean fromTable = length == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + offset] + base);
                } else {
                    length = (short) (shortTable[tableOffset + offset] + base);
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // Reading starts at the last entry the string needs and moves backward, one entry
                // for each character after the first. With length 3 and no stored length, it
                // starts at offset + tableOffset + 1 and reads two entries going down.
                CharCipher.position = offset + length - 2 + tableOffset + (fromTable ? 1 : 0);
                builder.append(CharCipher.current = (char) (firstChar + charOffset));
                CharCipher.previous = CharCipher.current;
                CharCipher.count = 1;
                while (CharCipher.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.position--];
                        // The sum with delta is narrowed to a byte before the XOR with mask, and
                        // the char addition wraps within 16 bits.
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + delta) ^ mask));
                    } else {
                        short value = shortTable[CharCipher.position--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + delta) ^ mask));
                    }
                    builder.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
