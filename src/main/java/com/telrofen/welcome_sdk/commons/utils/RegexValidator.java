/*
 * Checks whether a character sequence fully matches one regular expression, which is compiled once
 * at class load from text produced by decodeString. isValid rejects blank input, upper-cases the
 * rest and then requires the whole string to match. decodeString rebuilds chars from an encoded
 * string using charTable and tableBase, so initTables has to run before the first decode. It holds
 * DecodeState2.lock because its working variables are static fields of that shared class. ByeBye
 * and name are counters that the static block and isValid step in turn, each kept within 0..127 by
 * modulo 128.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

import com.google.android.gms.common.util.Strings;

import java.util.regex.Pattern;

import util.CipherState.DecodeState2;

public final class RegexValidator {

    /**
     * Set once in the static block and read by isValid with matches(), so a partial match is a
     * rejection.
     */
    private static Pattern pattern;
    /**
     * Counter paired with name; each update reads one of the two and stores the other modulo 128.
     */
    private static int ByeBye = 1;
    private static int name;

    static {
        // Has to come before the first decodeString call, because decoding reads charTable and
        // tableBase.
        initTables();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The nested conditional turns the timeout into its sign, -1, 0 or 1, so a positive
        // timeout gives offset 57. The decoded string is interned and its result is dropped.
        decodeString((byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 56), 192 - Color.blue(0),
                "")
                .intern();
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        float minVolume = AudioTrack.getMinVolume();
        // The offset is 58 minus the sign of the timeout, giving 57 for a positive timeout. The
        // length is 192 plus the sign of the minimum volume, so a minimum volume of 0.0 gives 192
        // chars.
        pattern = Pattern.compile(decodeString((byte) (58 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1)),
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 192,
                "")
                .intern());
        // Starting from ByeBye = 1, i is 118, so name becomes 118.
        int i = ByeBye + 117;
        name = i % 128;
        if (i % 2 != 0) {
            int sudeste = 28 / 0;
        }
    }

    public static boolean isValid(CharSequence chars) {
        // A null chars fails at toString() before any check. Upper-casing uses the default locale,
        // so "abc" is tested as "ABC" and the pattern only has to describe upper-case text.
        if (Strings.isEmptyOrWhitespace(chars.toString()) || !pattern.matcher(chars.toString().toUpperCase()).matches()) {
            return false;
        }
        // The counters move only when the input is accepted. Rejected input returns before this
        // point.
        int i = name + 9;
        ByeBye = i % 128;
        int i1 = ByeBye + 39;
        name = i1 % 128;
        return true;
    }

    /**
     * Grid of substitution chars read row by row, tableBase chars wide. initTables fills it.
     */
    private static char[] charTable;
    private static char tableBase;

    // Decodes an obfuscated literal through a digraph substitution table, then XORs every char
    private static String decodeString(byte offset, int n, String s) {
        // A null s leaves chars null. Indexing it then throws inside the lock.
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (DecodeState2.lock) {
            char[] cs = charTable;
            char c = tableBase;
            char[] result = new char[n];

            int i;
            // For an odd n the last char has no partner and is decoded alone by subtracting the
            // offset. With n = 5, result[4] comes from chars[4] and the pairs are (0,1) and (2,3).
            if (n % 2 != 0) {
                i = n - 1;
                result[i] = (char) (chars[i] - offset);
            } else {
                i = n;
            }
            if (i > 1) {
                for (DecodeState2.index = 0; DecodeState2.index < i; DecodeState2.index += 2) {
                    DecodeState2.charA = chars[DecodeState2.index];
                    DecodeState2.charB = chars[DecodeState2.index + 1];
                    // A pair of equal chars skips the grid, and both are shifted by the offset.
                    if (DecodeState2.charA == DecodeState2.charB) {
                        result[DecodeState2.index] = (char) (DecodeState2.charA - offset);
                        result[DecodeState2.index + 1] = (char) (DecodeState2.charB - offset);
                    } else {
                        // Each char is split into a grid row (quotient) and column (remainder).
                        // With c = 7, char 20 sits at row 2, column 6.
                        DecodeState2.quotA = DecodeState2.charA / c;
                        DecodeState2.remA = DecodeState2.charA % c;
                        DecodeState2.quotB = DecodeState2.charB / c;
                        DecodeState2.remB = DecodeState2.charB % c;
                        // Same column: each row steps back by one and wraps, so row 0 becomes row
                        // c-1.
                        if (DecodeState2.remA == DecodeState2.remB) {
                            DecodeState2.quotA = (DecodeState2.quotA + c - 1) % c;
                            DecodeState2.quotB = (DecodeState2.quotB + c - 1) % c;
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remA];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remB];
                        } else if (DecodeState2.quotA == DecodeState2.quotB) {
                            DecodeState2.remA = (DecodeState2.remA + c - 1) % c;
                            DecodeState2.remB = (DecodeState2.remB + c - 1) % c;
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remA];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remB];
                        } else {
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remB];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remA];
                        }
                    }
                }
            }

            // The XOR runs over every output char, including those already shifted by the offset.
            for (int j = 0; j < n; j++) {
                result[j] ^= 0x359a;
            }

            return new String(result);
        }
    }

    static void initTables() {
        charTable = new char[]{};
        tableBase = (char) 7;
    }

}
