/*
 * Parses a JSON response body into a holder of one string, read under a key that decode builds at
 * run time. getString throws JSONException when that key is absent. decode holds
 * CipherState.DecodeState2's lock because it keeps its loop index and per-pair intermediates in
 * that class's shared static fields. toString joins a decoded prefix, the value and a closing
 * brace.
 */
package com.telrofen.welcome_sdk.data.remote.beans;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.view.KeyEvent;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.CipherState;

public final class SessionToken {

    private String value;

    private SessionToken(String value) {
        this.value = value;
    }

    public static SessionToken fromBody(ResponseBody body) throws IOException, JSONException {
        String jsonString = body.string();
        JSONObject json = new JSONObject(jsonString);
        // The byte cast keeps only the low 8 bits of the computed shift. decode subtracts that
        // shift from the chars it only shifts.
        String key = decode((byte) (19 - (KeyEvent.getMaxKeyCode() >> 16)), Color.alpha(0) + 13, "").intern();
        String tokenString = json.getString(key);
        return new SessionToken(tokenString);
    }


    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        // The thread id shifted right by 22 feeds the shift, and the byte cast again keeps its low
        // 8 bits.
        return decode((byte) ((android.os.Process.myTid() >> 22) + 35), AndroidCharacter.getMirror('0') - 4, "").intern() + value + '}';
    }

    /**
     * The grid is laid out row by row, so the cell at row q and column r sits at index q *
     * gridWidth + r.
     */
    private static char[] alphabet = {};

    /**
     * This is the row width of the grid. With width 5, char code 12 lies at row 2, column 2.
     */
    private static char gridWidth = (char) 5;

    // Decodes an obfuscated string literal: pairs of characters are looked up in a grid,
    // an odd trailing character is shifted, and every character is finally XOR-ed.
    private static String decode(byte shift, int length, String str) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CipherState.DecodeState2.lock) {
            char[] grid = alphabet;
            char width = gridWidth;
            char[] output = new char[length];
            int pairLength;
            // An odd length leaves the last char out of the pairing and only subtracts the shift
            // from it, so pairLength is always even. For example, length 13 gives pairLength 12
            // and output[12] = input[12] - shift.
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - shift);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                CipherState.DecodeState2.index = 0;
                while (CipherState.DecodeState2.index < pairLength) {
                    CipherState.DecodeState2.charFirst = input[CipherState.DecodeState2.index];
                    CipherState.DecodeState2.charSecond = input[CipherState.DecodeState2.index + 1];
                    // When both chars of a pair are equal, they skip the grid and are only
                    // shifted, like the odd trailing char.
                    if (CipherState.DecodeState2.charFirst == CipherState.DecodeState2.charSecond) {
                        output[CipherState.DecodeState2.index] = (char) (CipherState.DecodeState2.charFirst - shift);
                        output[CipherState.DecodeState2.index + 1] = (char) (CipherState.DecodeState2.charSecond - shift);
                    } else {
                        CipherState.DecodeState2.quotientFirst = CipherState.DecodeState2.charFirst / width;
                        CipherState.DecodeState2.remainderFirst = CipherState.DecodeState2.charFirst % width;
                        CipherState.DecodeState2.quotientSecond = CipherState.DecodeState2.charSecond / width;
                        CipherState.DecodeState2.remainderSecond = CipherState.DecodeState2.charSecond % width;
                        // In the same column, each char moves up one row, wrapping from the top
                        // row to the bottom. Adding width - 1 before the modulo keeps the value
                        // non-negative, so with width 5, row 0 becomes (0 + 4) % 5 = 4.
                        if (CipherState.DecodeState2.remainderFirst == CipherState.DecodeState2.remainderSecond) {
                            CipherState.DecodeState2.quotientFirst = (CipherState.DecodeState2.quotientFirst + width - 1) % width;
                            CipherState.DecodeState2.quotientSecond = (CipherState.DecodeState2.quotientSecond + width - 1) % width;
                            int codeFirst = CipherState.DecodeState2.quotientFirst * width + CipherState.DecodeState2.remainderFirst;
                            int codeSecond = CipherState.DecodeState2.quotientSecond * width + CipherState.DecodeState2.remainderSecond;
                            output[CipherState.DecodeState2.index] = grid[codeFirst];
                            output[CipherState.DecodeState2.index + 1] = grid[codeSecond];
                        } else if (CipherState.DecodeState2.quotientFirst == CipherState.DecodeState2.quotientSecond) {
                            CipherState.DecodeState2.remainderFirst = (CipherState.DecodeState2.remainderFirst + width - 1) % width;
                            CipherState.DecodeState2.remainderSecond = (CipherState.DecodeState2.remainderSecond + width - 1) % width;
                            int codeFirst = CipherState.DecodeState2.quotientFirst * width + CipherState.DecodeState2.remainderFirst;
                            int codeSecond = CipherState.DecodeState2.quotientSecond * width + CipherState.DecodeState2.remainderSecond;
                            output[CipherState.DecodeState2.index] = grid[codeFirst];
                            output[CipherState.DecodeState2.index + 1] = grid[codeSecond];
                        } else {
                            int codeFirst = CipherState.DecodeState2.quotientFirst * width + CipherState.DecodeState2.remainderSecond;
                            int codeSecond = CipherState.DecodeState2.quotientSecond * width + CipherState.DecodeState2.remainderFirst;
                            output[CipherState.DecodeState2.index] = grid[codeFirst];
                            output[CipherState.DecodeState2.index + 1] = grid[codeSecond];
                        }
                    }
                    CipherState.DecodeState2.index += 2;
                }
            }
            // The XOR covers every position, including the odd trailing char and equal pairs. XOR
            // with the same constant is its own inverse, so applying it twice restores a char.
            for (int position = 0; position < length; position++) {
                output[position] = (char) (output[position] ^ 0x359a);
            }
            return new String(output);
        }
    }

}
