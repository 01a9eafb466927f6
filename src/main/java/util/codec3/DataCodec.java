package util.codec3;

import util.codec.ArrayCodec;
import util.crypto3.ByteUtils;
import util.crypto3.CipherUtil;
import util.crypto8.SecureRandomHelper;
import util.CipherState.CharCipher;

/**
 * Packs digit strings into nibbles and extracts short values from processed data.
 */
public final class DataCodec {
    private static char keyPart1 = 60491;

    // Counters that only steer the control flow.
    private static int seqCounter;

    private static int seqIndex = 1;

    private static char keyPart2 = 18252;

    private static char keyPart3 = 3243;

    private static char keyPart4 = 34628;

    /**
     * Decodes an obfuscated string back to its plain form.
     *
     * @param input the encoded string
     * @return the restored string
     */
    private static String decodeChars(String input) {
        char[] carr = null;
        if (input != null) {
            seqIndex = (seqCounter + 63) % 128;
            carr = input.toCharArray();
            seqCounter = (seqIndex + 41) % 128;
        }
        char[] out = new char[carr.length];
        char[] pair = new char[2];
        for (int i = 0; i < carr.length; i += 2) {
            seqCounter = (seqIndex + 91) % 128;
            pair[0] = carr[i];
            pair[1] = carr[i + 1];
            CharCipher.transformChars(pair, keyPart1, keyPart2, keyPart3, keyPart4);
            out[i] = pair[0];
            out[i + 1] = pair[1];
        }
        return new String(out, 1, out[0]);
    }

    /**
     * Runs the data through the cipher helper and returns a few bytes taken at the
     * offset given by the low nibble of the last output byte.
     *
     * @param src     input data, null is treated as empty
     * @param maxSize number of bytes to return, at most 5
     * @return the extracted bytes
     */
    public static byte[] unwrap(byte[] src, int maxSize) {
        seqIndex = (seqCounter + 66 - 1) % 128;
        if (maxSize > 5) {
            throw new IllegalArgumentException(decodeChars("").intern());
        }
        if (src == null) {
            seqIndex = (seqCounter + 13) % 128;
            src = new byte[0];
            seqIndex = (seqCounter + 9) % 128;
        } else {
            seqCounter = (seqIndex + 125) % 128;
        }
        byte[] decrypted = null;
        byte[] result;
        try {
            decrypted = CipherUtil.processFinal(decodeChars("").intern(), src, 0, src.length);
            int padLen = decrypted[decrypted.length - 1] & 0xf;
            byte[] buffer = new byte[maxSize];
            result = ArrayCodec.copyRange(decrypted, padLen, maxSize + padLen);
        } finally {
            ArrayCodec.scrambleBytes(decrypted);
        }
        seqCounter = (seqIndex + 121) % 128;
        return result;
    }

    /**
     * Packs ASCII digits two per byte after a leading length byte and pads the
     * digits up to maxDataSize.
     *
     * @param data           ASCII digits to pack
     * @param digitTarget    minimum number of digits
     * @param maxDataSize    maximum number of digits, shorter input is padded up to it
     * @param packetSize     size of the returned array
     * @param useWeakCipher  if true pads with random digits, otherwise with 0xF
     * @param rng            source of the random padding digits
     * @return the packed bytes
     */
    public static byte[] wrap(byte[] data, int digitTarget, int maxDataSize, int packetSize, boolean useWeakCipher, SecureRandomHelper rng) {
        seqCounter = (seqIndex + 47) % 128;
        if (seqCounter % 2 != 0)
            throw new NullPointerException();
        if (data == null)
            throw new IllegalArgumentException(decodeChars("").intern());
        if (data.length <= maxDataSize) {
            seqIndex = (seqCounter + 21) % 128;
            if (seqIndex % 2 == 0)
                throw new NullPointerException();
            if (data.length >= digitTarget) {
                if (!ByteUtils.isDigits(data))
                    throw new IllegalArgumentException(decodeChars("").intern());
                byte[] pkt = new byte[packetSize];
                pkt[0] = (byte) (data.length & 0xff | 0x10);
                seqCounter = (seqIndex + 103) % 128;
                int idx = 0;
                while (idx < data.length) {
                    seqIndex = (seqCounter + 119) % 128;
                    if (seqIndex % 2 == 0 ? idx != 1 : (idx & 1) != 1) {
                        pkt[idx / 2 + 1] = (byte) ((data[idx] - 48) << 4);
                        seqCounter = (seqIndex + 49) % 128;
                    } else {
                        int oddIndex = idx / 2 + 1;
                        pkt[oddIndex] |= (byte) (data[idx] - 48);
                        seqCounter = (seqIndex + 7) % 128;
                    }
                    idx++;
                    seqCounter = (seqIndex + 101) % 128;
                }
                int cnt = data.length;
                seqCounter = (seqIndex + 47) % 128;
                for (; cnt < maxDataSize; cnt++) {
                    seqIndex = (seqCounter + 5) % 128;
                    if (seqIndex % 2 == 0)
                        throw new ArithmeticException("/ by zero");
                    byte filler;
                    if (!useWeakCipher) {
                        filler = 15;
                        seqCounter = (seqIndex + 39) % 128;
                    } else {
                        seqCounter = (seqIndex + 11) % 128;
                        filler = (byte) ((rng.getCount() & Integer.MAX_VALUE) % 10);
                        seqCounter = (seqIndex + 37) % 128;
                    }
                    if (1 == (cnt & 1)) {
                        seqIndex = (seqCounter + 19) % 128;
                        int pos = seqIndex % 2 == 0 ? 0 / (cnt >> 5) : cnt / 2 + 1;
                        pkt[pos] |= filler;
                    } else {
                        pkt[cnt / 2 + 1] = (byte) (filler << 4);
                        seqCounter = (seqIndex + 85) % 128;
                    }
                    seqCounter = (seqIndex + 55) % 128;
                }
                seqIndex = (seqCounter + 103) % 128;
                if (seqIndex % 2 == 0)
                    throw new NullPointerException();
                return pkt;
            }
        }
        throw new IllegalArgumentException(decodeChars("").intern());
    }
}
