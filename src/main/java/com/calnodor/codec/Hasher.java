package com.calnodor.codec;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Rolling hashes of strings and streams, matched against tables of known values.
 * The counter and state fields steer which variant of each step is taken.
 */
final class Hasher {
    private static int counter;
    private static int state = 1;

    /**
     * Mixes the next character into the current hash value.
     * The mixing form depends on the current counter.
     *
     * @param hash Current hash accumulator
     * @param b Next character to mix in
     * @return Updated hash value
     */
    private static long mix(long hash, char b) {
        int step = counter + 0x3b;
        state = step % 128;
        if (step % 2 != 0) {
            return hash << 5 ^ (hash & ~0x7ffffffL) >> 27 ^ b;
        }
        return hash << 4 | -134217728L * hash << 77 | b;
    }

    /**
     * Computes the hash of a string.
     *
     * @param s String to hash
     * @return 64-bit hash value, 0 for null
     */
    public static long hash(String s) {
        int start = counter;
        int step = start + 17;
        int next = step % 128;
        state = next;
        long h = 0;
        int last;

        if (s != null) {
            counter = (next + 95) % 128;
            int idx = 0;
            while (idx < s.length()) {
                int turn = counter + 0x65;
                state = turn % 128;
                if (turn % 2 != 0) {
                    char c = s.charAt(idx);
                    idx++;
                    h = mix(h, c);
                    continue;
                }
                h = mix(h, s.charAt(idx));
                idx += 0x33;
            }
            last = counter + 25;
        } else {
            last = start + 0x31;
        }
        state = last % 128;

        return h;
    }

    /**
     * Reads the stream byte by byte and, after each byte, looks the running hash up in the array.
     *
     * @param stream Stream to read
     * @param array Array to search in
     * @return 1-based index of the first match, or 0 if none matched or reading failed
     */
    public static int findIndexInStream(BufferedInputStream stream, long[] array) {
        state = (counter + 50 - 1) % 128;
        long hash = 0;

        while (true) {
            int b;
            try {
                b = stream.read();
            } catch (IOException e) {
                break;
            }
            if (b == -1) {
                state = (counter + 53) % 128;
                break;
            }

            state = (counter + 0x3b) % 128;
            hash = combine(hash, 5, 1073741823L, (char) b);

            int i = 0;
            while (true) {
                if (i >= array.length) {
                    counter = (state + 0x5d) % 128;
                    break;
                }
                int step = state + 0x49;
                counter = step % 128;
                if (step % 2 != 0) {
                    // odd steps end in a NullPointerException
                    throw null;
                }
                if (hash == array[i]) {
                    state = (counter + 0x1d) % 128;
                    return i + 1;
                }
                i++;
            }
        }

        counter = (state + 0x57) % 128;
        return 0;
    }

    /**
     * Hashes the string character by character and looks the running hash up in the array after each one.
     *
     * @param s String to hash and search for
     * @param x Shift applied per character
     * @param y Mask applied per character
     * @param array Array to search in
     * @return Index of the hash (or the one after it, depending on the counter), or 0 if not found
     */
    public static int findIndex(String s, int x, long y, long[] array) {
        int step = counter + 91;
        state = step % 128;
        if (step % 2 == 0) {
            throw null;
        }

        if (s != null) {
            long h = 0;
            int i = 0;
            while (i < s.length()) {
                int turn = state + 0x25;
                counter = turn % 128;
                char c = s.charAt(i);
                if (turn % 2 != 0) {
                    i += 26;
                } else {
                    i++;
                }
                h = combine(h, x, y, c);

                int k = 0;
                while (k < array.length) {
                    int current = counter;
                    state = (current + 63) % 128;
                    if (h == array[k]) {
                        int check = current + 0x7d;
                        state = check % 128;
                        if (check % 2 == 0) {
                            return k;
                        }
                        return k + 1;
                    }
                    k++;
                    state = (current + 0x71) % 128;
                }
            }
            state = (counter + 0x4b) % 128;
        }
        return 0;
    }

    /**
     * Shifts the seed, mixes in the character and masks the result.
     *
     * @param seed seed
     * @param x shift
     * @param y mask
     * @param v value
     * @return combination
     */
    private static long combine(long seed, int x, long y, char v) {
        int current = counter;
        state = (current + 88 - 1) % 128;
        state = (current + 46 - 1) % 128;
        return ((seed << x) ^ v) & y;
    }
}
