/*
 * Turns a JSON response body into a map from ImageType to an image string and supports lookup by
 * type. parse reads the body and tries the toString() of every ImageType constant as a key. It
 * keeps only the keys that have a value and wraps the map, which getImages and getImage then read.
 * Every method steps the shared static counters controlCounter and controlState, and their parity
 * after each update chooses between returning and throwing. toString builds its prefix with
 * decodeString, which holds the DecryptState lock.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.view.View;

import androidx.annotation.Keep;

import com.telrofen.welcome_sdk.data.ImageType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.DecryptState;

@Keep
public class ResponseGetImages {
    // Counters behind the opaque branch checks.
    private static int controlCounter = 0;
    private static int controlState = 1;

    // Key words of the string cipher.
    private static char teaKey0 = '\u304f';
    private static char teaKey1 = '\u5b4b';
    private static char teaKey2 = '\uecb9';
    private static char teaKey3 = '\u4e0f';

    /**
     * This is null only when the no-argument constructor was used; getImage checks for that case.
     */
    private Map<ImageType, String> images;

    public ResponseGetImages() {}

    public ResponseGetImages(Map<ImageType, String> images) {
        this.images = images;
    }

    public Map<ImageType, String> getImages() {
        int i = controlState + 19;
        controlCounter = i % 128;
        if ((i % 2 != 0 ? '\b' : '(') == '(') {
            return this.images;
        }
        throw null;
    }

    /**
     * A null map yields null on both parity branches. Otherwise, from controlCounter 0, next is
     * 115, which is odd, so the mapped string is returned, or null for a type that is absent.
     */
    public String getImage(ImageType imageType) {
        if (!(this.images != null)) {
            int i = controlCounter + 55;
            controlState = i % 128;
            return (i % 2 != 0 ? '\n' : 'C') != '\n'
                    ? null
                    : null;
        }
        int next = controlCounter + 115;
        controlState = next % 128;
        boolean even = next % 2 == 0;
        String image = this.images.get(imageType);
        if (even) {
            throw null;
        }
        return image;
    }

    public static ResponseGetImages parse(ResponseBody responseBody) throws IOException, JSONException {
        Map<ImageType, String> imageMap = new HashMap<>();
        // OkHttp's string() reads and closes the body, so the body cannot be read again
        // afterwards.
        JSONObject json = new JSONObject(responseBody.string());
        for (ImageType imageType : ImageType.values()) {
            int i = controlCounter + 45;
            controlState = i % 128;
            // The null fallback makes a missing key skip the put below, so the map holds only the
            // types the response named.
            String image = json.optString(imageType.toString(), null);
            if (image != null) {
                imageMap.put(imageType, image);
            }
        }
        ResponseGetImages responseGetImages = new ResponseGetImages(imageMap);
        int next = controlState + 75;
        controlCounter = next % 128;
        // With controlCounter at 0, every loop pass sets controlState to 45, so next is 120, which
        // is even, and the parsed response is returned.
        if (next % 2 == 0) {
            return responseGetImages;
        }
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // combineMeasuredStates(0, 0) is 0, so the prefix is cut to 25 characters before the map
        // and the closing brace are appended.
        sb.append(decodeString("", View.combineMeasuredStates(0, 0) + 25).intern());
        sb.append(this.images);
        sb.append('}');
        String text = sb.toString();
        int i = controlState + 111;
        controlCounter = i % 128;
        if ((i % 2 == 0 ? '(' : 28) == '(') {
            return text;
        }
        throw null;
    }

    // Decrypts an obfuscated string with a 16-bit TEA-style cipher.
    private static String decodeString(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // DecryptState.index is static and shared, so the lock stops two decodes from moving it at
        // the same time.
        synchronized (DecryptState.lock) {
            char[] result = new char[chars.length];
            DecryptState.index = 0;
            char[] block = new char[2];
            // Decoding works in two-character blocks, so the input length must be even. Each block
            // is written back at the index it was read from, and the index then moves by 2.
            while (true) {
                int index = DecryptState.index;
                if (index >= chars.length) {
                    // The result is cut to length, which may be shorter than the decrypted array.
                    return new String(result, 0, length);
                }
                block[0] = chars[index];
                index++;
                block[1] = chars[index];
                int sum = 58224;
                // Each of the sixteen rounds undoes the two halves in turn. Each half has a mix of
                // the other half, the running sum and two key words subtracted from it. sum starts
                // at 58224 and drops by 40503 per round.
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + teaKey2 ^ (block[0] >>> 5) + teaKey3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + teaKey0 ^ (block[1] >>> 5) + teaKey1;
                    sum -= 40503;
                }
                int position = DecryptState.index;
                result[position] = block[0];
                result[position + 1] = block[1];
                DecryptState.index = position + 2;
            }
        }
    }
}
