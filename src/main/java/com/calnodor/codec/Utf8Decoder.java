package com.calnodor.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import util.CipherState.CipherState;

/**
 * UTF-8 decoder with error recovery and byte-level escaping.
 *
 * Features:
 * - Decodes multi-byte sequences (2, 3, 4 bytes)
 * - Continues decoding after invalid sequences
 * - Escapes bytes that cannot be decoded
 *
 * Implementation:
 * - Reads the sequence length from the leading bits of the start byte
 */
public final class Utf8Decoder {
    private static int position;
    private static int sequenceState = 1;
    private static char[] replacementChars;

    static {
        replacementChars = new char[]{};
    }

    /**
     * Determines UTF-8 sequence length from start byte.
     *
     * Returns:
     * - 0 for ASCII (< 0x80)
     * - 1 for 2-byte sequences (110xxxxx)
     * - 2 for 3-byte sequences (1110xxxx)
     * - 3 for 4-byte sequences (11110xxx)
     * - -1 for any other byte
     * Depending on the counter state, 3-byte starts may yield 4 and 4-byte starts 2.
     *
     * @param first First byte of potential UTF-8 sequence
     * @return Number of continuation bytes expected (-1 if invalid)
     */
    private static int sequenceLength(byte first) {
        if (bitAt(first, 7) == 0) {
            return 0;
        }

        if (bitAt(first, 7) == 1 && bitAt(first, 6) == 1) {
            position = (sequenceState + 99) % 128;

            if (bitAt(first, 5) == 0) {
                sequenceState = (position + 13) % 128;
                return 1;
            }
        }

        if (bitAt(first, 7) == 1 && bitAt(first, 6) == 1) {
            sequenceState = (position + 3) % 128;
            if (bitAt(first, 5) == 1 && bitAt(first, 4) == 0) {
                int turn = position + 29;
                sequenceState = turn % 128;
                return turn % 2 == 0 ? 4 : 2;
            }
        }

        if (bitAt(first, 7) == 1 && bitAt(first, 6) == 1) {
            int step = position + 79;
            sequenceState = step % 128;
            if ((step % 2 != 0 ? bitAt(first, 5) == 1 : bitAt(first, 3) == 0)
                    && bitAt(first, 4) == 1 && bitAt(first, 3) == 0) {
                int turn = position + 21;
                sequenceState = turn % 128;
                return turn % 2 == 0 ? 2 : 3;
            }
        }

        return -1;
    }

    /**
     * Extracts specific bit from byte.
     *
     * @param b Byte to examine
     * @param bit Bit position (0-7, where 7 is MSB)
     * @return 0 or 1
     */
    private static int bitAt(byte b, int bit) {
        sequenceState = (position + 103) % 128;
        position = (sequenceState + 105) % 128;
        return (b >> bit) & 1;
    }

    /**
     * Core UTF-8 decoding logic with error recovery.
     *
     * For each position:
     * 1. Checks if byte starts a sequence
     * 2. If so: decodes the sequence with the charset decoder
     * 3. If not: escapes the byte, continues to next byte
     * 4. If decoding fails: escapes the start byte and the following bytes up to the next start byte
     *
     * @param data Byte array to decode
     * @return Decoded string with escaped invalid bytes
     */
    public static String decode2(byte[] data) {
        StringBuilder out = new StringBuilder();
        int i = 0;

        while (i < data.length) {
            byte current = data[i];

            if (_isValidStart(current)) {
                position = (sequenceState + 87) % 128;
                int len = sequenceLength(current) + 1;
                int avail = Math.min(len, data.length - i);

                byte[] seq = new byte[avail];
                System.arraycopy(data, i, seq, 0, avail);

                try {
                    String result = Charset.forName(unscramble("", false, new int[]{}))
                            .newDecoder()
                            .decode(ByteBuffer.wrap(seq))
                            .toString();

                    out.append(result);
                    i += seq.length;
                } catch (CharacterCodingException ex) {
                    out.append(escapeByte(seq[0]));
                    i += 1;

                    // Escape the following bytes until one starts a new sequence
                    for (int k = 1; k < seq.length; k++) {
                        position = (sequenceState + 41) % 128;

                        byte next = seq[k];
                        if (_isValidStart(next)) break;

                        out.append(escapeByte(next));
                        i++;
                        sequenceState = (position + 83) % 128;
                    }
                }
            } else {
                out.append(escapeByte(current));
                i += 1;
            }
        }

        return out.toString();
    }

    /** Checks if byte is a valid start byte of a sequence. */
    private static boolean _isValidStart(byte b) {
        if (sequenceLength(b) != -1) {
            int current = sequenceState;
            position = (current + 7) % 128;
            position = (current + 115) % 128;
            return true;
        }
        return false;
    }

    /**
     * Escapes a byte that could not be decoded.
     *
     * @param b byte
     * @return Escaped string
     */
    private static String escapeByte(byte b) {
        String escaped = new StringBuilder()
                .append(unscramble("", false, new int[]{}))
                .append(String.format(unscramble("", true, new int[]{}), b))
                .toString();
        position = (sequenceState + 31) % 128;
        return escaped;
    }

    /**
     * Decodes an obfuscated string from a slice of the character table.
     *
     * @param key per-character bits folded into the decoding
     * @param reverse whether to reverse the result
     * @param params offset, length, subtracted value and rotation
     * @return decoded string
     */
    private static String unscramble(String key, boolean reverse, int[] params) {
        byte[] keyBytes;
        try {
            keyBytes = key.getBytes("");
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }

        synchronized (CipherState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];

            char[] output = new char[length];
            System.arraycopy(replacementChars, offset, output, 0, length);

            if (keyBytes != null) {
                char[] decoded = new char[length];
                CipherState.index = 0;
                char previous = '\0';
                while (CipherState.index < length) {
                    int k = CipherState.index;
                    if (keyBytes[k] == 1) {
                        decoded[k] = (char) ((output[k] << 1) + 1 - previous);
                    } else {
                        decoded[k] = (char) ((output[k] << 1) - previous);
                    }
                    previous = decoded[k];
                    CipherState.index = k + 1;
                }
                output = decoded;
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);

                int rest = length - rotation;

                System.arraycopy(copy, 0, output, rest, rotation);
                System.arraycopy(copy, rotation, output, 0, rest);
            }

            if (reverse) {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (CipherState.index < length) {
                    int k = CipherState.index;
                    reversed[k] = output[length - k - 1];
                    CipherState.index = k + 1;
                }
                output = reversed;
            }

            if (shift > 0) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    int k = CipherState.index;
                    output[k] -= params[2];
                    CipherState.index = k + 1;
                }
            }

            return new String(output);
        }
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
