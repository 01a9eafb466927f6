/*
 * Parses a response body into a single success flag that callers can read, overwrite and print.
 * parse reads the JSON and requires a boolean under a key rebuilt by decodeString; isSuccess,
 * setSuccess and toString then work on the stored flag. Every method steps the static counters
 * controlState and controlCounter modulo 128 and uses their parity to choose between finishing
 * normally and throwing. decodeString decrypts pairs of ints with a 16-round Feistel cipher, using
 * the shared BlockCipher state while it holds that class's lock.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState.BlockCipher;

@Keep
public class ResponseSuccess {
    // Counters behind the opaque branch checks.
    private static int controlState = 1;
    private static int controlCounter = 0;
    /**
     * decodeString uses these as subkeys: keys[0] to keys[15] serve the rounds and keys[16] and
     * keys[17] the final step, so at least 18 entries are read.
     */
    private static int[] keyTable = {};

    private boolean success;

    public ResponseSuccess(boolean success) {
        this.success = success;
    }

    public static ResponseSuccess parse(ResponseBody responseBody) throws IOException, JSONException {
        // getBoolean throws JSONException when the key is missing or its value cannot be read as a
        // boolean, unlike the optString lookups in the sibling parsers.
        ResponseSuccess responseSuccess = new ResponseSuccess(new JSONObject(responseBody.string()).getBoolean(decodeString(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 8).intern()));
        int i = controlState + 101;
        controlCounter = i % 128;
        // From controlState 1, i is 102, which is even, so the response is returned.
        if (i % 2 == 0) {
            return responseSuccess;
        }
        throw null;
    }

    public boolean isSuccess() {
        int i = controlCounter + 123;
        controlState = i % 128;
        boolean odd = i % 2 != 0;
        boolean success = this.success;
        // From controlCounter 0, i is 123, which is odd, so the flag is returned directly.
        if (odd) {
            return success;
        }
        int trap = 58 / 0;
        return success;
    }

    public void setSuccess(boolean success) {
        int i = controlCounter + 11;
        controlState = i % 128;
        char marker = i % 2 == 0 ? '8' : 'L';
        // The field is assigned before the parity check, so the new value is already stored even
        // when the method then throws. From controlCounter 0, i is 11 and marker is 'L', so the
        // method returns normally.
        this.success = success;
        if (marker == '8') {
            throw null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(new int[]{}, 24 - TextUtils.getOffsetBefore("", 0)).intern());
        sb.append(this.success);
        sb.append('}');
        String text = sb.toString();
        int i = controlState + 29;
        controlCounter = i % 128;
        if ((i % 2 == 0 ? '\f' : 3) == '\f') {
            return text;
        }
        throw null;
    }

    // Decrypts an obfuscated string with a Feistel block cipher.
    private static String decodeString(int[] encoded, int length) {
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            char[] result = new char[encoded.length << 1];
            // keys is a copy, so the reordering done by reverseSubkeys never changes keyTable
            // itself.
            int[] keys = keyTable.clone();
            BlockCipher.index = 0;
            while (true) {
                int index = BlockCipher.index;
                if (index >= encoded.length) {
                    // The string is cut to length, which can be shorter than the decrypted chars.
                    return new String(result, 0, length);
                }
                // Each block takes two ints and splits them into four 16-bit chars, high half
                // first. left and right are then rebuilt from these chars as 32-bit halves, so
                // encoded must have an even length.
                block[0] = (char) (encoded[index] >> 16);
                block[1] = (char) encoded[index];
                block[2] = (char) (encoded[index + 1] >> 16);
                index++;
                block[3] = (char) encoded[index];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.reverseSubkeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with its subkey and runs the result through
                    // roundFunction. It then XORs that output into right and swaps the halves.
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // This undoes the swap from the last round before the two whitening XORs with
                // keys[16] and keys[17].
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ keys[16];
                BlockCipher.left ^= keys[17];
                int left = BlockCipher.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipher.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipher.reverseSubkeys(keys);
                int position = BlockCipher.index;
                // Block k, read from ints 2k and 2k+1, fills chars 4k to 4k+3 of result, which is
                // why result holds twice as many chars as there are ints.
                result[position << 1] = block[0];
                result[(position << 1) + 1] = block[1];
                result[(position << 1) + 2] = block[2];
                result[(position << 1) + 3] = block[3];
                BlockCipher.index = position + 2;
            }
        }
    }
}
