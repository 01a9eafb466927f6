/*
 * Parses a fixed 77-byte activation token, checks its signature with RSA key material built from
 * static byte arrays, and then exposes the token's tag bytes as feature flags. parse cuts the
 * input into a header, a signature part and a trailing part, and passes the transformed header and
 * both parts to RsaBlindVerifier. Only after the check passes does it keep the version byte, which
 * must be 1, and the four tag bytes. verify(Feature) then reads one tag bit through getBit, so
 * parse must run on the same instance first. Every method also advances the shared static counters
 * cursor and seed, and their parity decides whether a path returns or throws.
 */
package util.activation;

import com.welrotec.idp.mobile.core.ActivationException;

import java.math.BigInteger;

import util.CipherState.BlockCipher;
import util.codec.ArrayCodec;
import util.crypto3.CipherUtil;
import util.crypto9.KeyTriple;
import util.crypto9.ModularValue;
import util.crypto.RsaBlindVerifier;

/**
 * This class represents an activation token.
 * 
 */
public final class ActivationToken {

    /**
     * Key table used by decodeString; it is filled by initKeyTable before anything else in the
     * static initializer.
     */
    private static int[] keyTable;

    // Counters advanced on every call; their parity selects between the normal path and trap paths.
    private static int cursor = 1;
    /**
     * Derived from cursor in the static initializer, then rewritten by every method as the
     * counterpart of cursor.
     */
    private static int seed;

    // Key material for signature verification.
    private static final byte[] modulusBytes;
    /**
     * Like modulusBytes, read as an unsigned big-endian magnitude when parse builds its BigInteger
     * key parts.
     */
    private static final byte[] exponentBytes;
    private static final byte[] primeOneBytes;
    private static final byte[] primeTwoBytes;

    /**
     * Holds a one-byte copy of the token's first byte, set only after the signature check passes.
     */
    private byte[] formatVersion = null;
    /**
     * Holds bytes 9 to 13 of the token, read by verify through getBit; it stays null until parse
     * succeeds and is reset to null on a bad signature.
     */
    private byte[] tagBytes = null;

    static {
        // Must run first, because decodeString clones keyTable and would fail on a null table.
        initKeyTable();
        modulusBytes = new byte[] {};
        exponentBytes = new byte[] {};
        primeOneBytes = new byte[] {};
        primeTwoBytes = new byte[] {};
        int current = cursor;
        int common = current & 0x29;
        // The bit arithmetic adds 0x29 to current, so with cursor = 1 it gives 1 + 41 = 42 and
        // seed starts at 42.
        int next = ((current | 0x29) & ~common) - ~-(-(common << 1)) - 1;
        seed = next % 128;
        int parity = next % 2;
    }

    /**
     * Gets the value of bit bi in bytes; bit 0 is the least significant bit of the last byte.
     * 
     * @param bytes array of bytes
     * @param bi index of the bit to obtain
     * @return 1 if the bit is set; otherwise, 0
     */
    private int getBit(byte[] bytes, int bi) {
        int current = seed;
        int one = 1;
        // doubled plus negated works out to current + 0x1d, so cursor becomes (seed + 29) % 128.
        int doubled = (current ^ 0x1d | current & 0x1d) << 1;
        int negated = -(current & ~0x1d | ~current & 0x1d);
        int next = (doubled & negated) + (doubled | negated);
        int state = next % 128;
        cursor = state;
        int parity = next % 2;
        // A null array skips the bit lookup, and the result comes from the parity of seed + 0x5f:
        // 1 if it is odd, 0 if it is even.
        if ((bytes == null ? 1 : 0) != 0) {
            int advanced = ((state | 0x5f) << 1) - (state ^ 0x5f);
            seed = advanced % 128;
            return (advanced % 2 != 0 ? 38 : 53) != 38 ? 0 : one;
        }
        int totalBits = bytes.length * 8;
        int minusTwo = (totalBits | 0xffffffff) << 1;
        int bitsPlusOne = -(~totalBits & ~0 | totalBits & 0);
        // minusTwo is -2 and bitsPlusOne is totalBits + 1, so lastBit is totalBits - 1.
        int lastBit = (minusTwo ^ bitsPlusOne) + ((bitsPlusOne & minusTwo) << 1);
        int negIndex = -bi;
        int overlap = lastBit & negIndex;
        int union = -(-(negIndex ^ lastBit | overlap));
        // Position of the requested bit counted from the start of the array
        int reversed = ((overlap | union) << 1) - (union ^ overlap);
        // reversed works out to totalBits - 1 - bi, so for a 4-byte array and bi = 0 it is 31,
        // which is the last bit of the last byte.
        int bitCount = bytes.length * 8;
        // The right side simplifies to bitCount - 1, so this branch is taken only when reversed is
        // no greater than the last bit position.
        if ((reversed <= ~bitCount + ((bitCount & ~0) << 1) ? 58 : 1) != 1) {
            int mixed = 0x55 & ~current | current & ~0x55;
            int carry = (current & 0x55) << 1;
            int inRange = (mixed ^ carry) + ((mixed & carry) << 1);
            int rangeState = inRange % 128;
            cursor = rangeState;
            int rangeParity = inRange % 2;
            // A negative reversed means bi was larger than the last bit position; it falls through
            // to the path that returns 0.
            if ((reversed < 0 ? 1 : 0) == 0) {
                int byteIndex = reversed / 8;
                int bitInByte = reversed % 8;
                byte value = bytes[byteIndex];
                int lowBit = bitInByte & 1;
                int withLowBit = bitInByte | 1;
                int negNext = -((lowBit ^ withLowBit) + ((lowBit & withLowBit) << 1));
                int eightBit = negNext & 8;
                // The shift works out to 7 - bitInByte, so reversed = 31 gives byte 3, bit 7 and
                // shift 0, which is the least significant bit; masking with 1 drops the sign
                // extension of the byte.
                int bit = value >> ((negNext ^ 8 | eightBit) << 1) - ~-((negNext | 8) & ~eightBit) - 1 & 1;
                rangeState += 6;
                int resultState = rangeState - 1;
                seed = resultState % 128;
                // Only an even resultState returns the bit; an odd one throws.
                if ((resultState % 2 != 0 ? 81 : 16) == 16) {
                    return bit;
                }
                throw null;
            }
        }
        // Reached only for an index outside 0 to bits - 1; it advances cursor and reports the bit
        // as clear.
        int outDoubled = (current ^ 0x7d | current & 0x7d) << 1;
        int outNegated = -(current & ~0x7d | ~current & 0x7d);
        int outNext = (outDoubled & outNegated) + (outDoubled | outNegated);
        cursor = outNext % 128;
        int outParity = outNext % 2;
        return 0;
    }

    /**
     * Decode an encoded string,
     * 
     * @param encoded the encoded string
     * @param length length of the string
     * @return a decoded String
     */
    private static String decodeString(int[] encoded, int length) {
        char[] chars = new char[4];
        // Each int packs two 16-bit chars, high half first, so the buffer holds two chars per int.
        char[] decoded = new char[encoded.length * 2];
        // process gets a clone, so nothing it does to the table can reach the static keyTable.
        int[] tmpKeyTable = keyTable.clone();
        int next = seed + 115;
        cursor = next % 128;
        int parity = next % 2;
        // Reads the ints in pairs, so encoded must have an even length or encoded[i + 1] goes out
        // of bounds.
        for (int i = 0; i < encoded.length; i += 2) {
            int step = seed + 119;
            cursor = step % 128;
            int stepParity = step % 2;
            chars[0] = (char) (encoded[i] >> 16);
            chars[1] = (char)
                    encoded[i];
            chars[2] = (char) (encoded[i + 1] >> 16);
            chars[3] =
                    (char) encoded[i + 1];
            // Processes four chars at a time in place; the false flag picks the direction that
            // process applies.
            BlockCipher.process(chars, tmpKeyTable, false);
            decoded[i * 2] = chars[0];
            decoded[i * 2 + 1] = chars[1];
            decoded[i * 2 + 2] = chars[2];
            decoded[i * 2 + 3] = chars[3];
        }
        // length trims the output and must not exceed twice encoded.length.
        return new String(decoded, 0, length);
    }

    /**
     * Parses an activation token.
     * 
     * @param contents contents of the activation token
     * @return an ActivationToken object
     */
    public ActivationToken parse(byte[] contents) {
        // Any throwable, including checked ActivationException, is passed on unchanged through
        // sneakyThrow.
        try {
            int current = seed;
            int common = current & 0x5d;
            int union = -(-(current | 0x5d));
            int one = 1;
            int next = (common ^ union) + ((common & union) << 1);
            cursor = next % 128;
            int parity = next % 2;
            // A null input skips all parsing and leaves both fields as they were.
            if (contents != null) {
                // Any length other than 77 is rejected before any key material is built.
                if (contents.length != 77) {
                    throw new ActivationException(decodeString(new int[] {}, 26).intern());
                }
                byte[] signature = null, enc = null, token = null;
                byte[] decodedToken = null;
                try {
                    // Sign 1 makes each byte array an unsigned big-endian magnitude.
                    BigInteger modulus = new BigInteger(1, modulusBytes);
                    BigInteger exponent = new BigInteger(1, exponentBytes);
                    BigInteger p = new BigInteger(1, primeOneBytes);
                    BigInteger q = new BigInteger(1, primeTwoBytes);

                    KeyTriple privateComponents = new KeyTriple(exponent, p, q);
                    ModularValue ms = new ModularValue(modulus, privateComponents);
                    // Split the activation token into the signed header and the two signature parts.
                    signature = ArrayCodec.copyRange(contents, 13, 45);
                    token = ArrayCodec.copyRange(contents, 45, 77);
                    // With boundaries 0, 13, 45 and 77 the input splits into a 13-byte header, a
                    // signature part and a trailing part.
                    enc = ArrayCodec.copyRange(contents, 0, 13);

                    // The header is passed through CipherUtil.processFinal before verification;
                    // only the result is compared, not the raw header.
                    decodedToken = CipherUtil.processFinal(
                            decodeString(new int[] {}, 7).intern(),
                            enc, 0, enc.length);
                    BigInteger s = new BigInteger(1, signature);

                    BigInteger em = new BigInteger(1, token);

                    RsaBlindVerifier verifier = new RsaBlindVerifier();
                    verifier.init(false, ms);
                    // The processed header, the signature and the trailing part are verified
                    // together; a false result rejects the whole token.
                    boolean valid = verifier.verifyBlinded(decodedToken, s, em);
                    if (!valid) {
                        // Clearing both fields stops a token from an earlier successful parse on
                        // this instance from staying active.
                        formatVersion = null;
                        tagBytes = null;
                        throw new ActivationException(decodeString(new int[] {}, 18).intern());
                    }
                    int verifiedState = cursor;
                    int verifiedCommon = verifiedState & 0x5d;
                    int verifiedUnion = -(-(verifiedState | 0x5d));
                    int verifiedNext = ((verifiedCommon | verifiedUnion) << 1) - (verifiedCommon ^ verifiedUnion);
                    seed = verifiedNext % 128;
                    int verifiedParity = verifiedNext % 2;

                    // This code can be reached only when the authentication succeeds.
                    formatVersion = ArrayCodec.copyRange(contents, 0, 1);
                    // The version byte is checked only after authentication; any value other than
                    // 1 throws, and tagBytes keeps its old value.
                    if (formatVersion[0] != 1) {
                        throw new ActivationException(decodeString(new int[] {}, 32).intern());
                    }
                    // Extract the TAG bytes
                    tagBytes = ArrayCodec.copyRange(contents, 9, 13);

                    int taggedState = cursor;
                    int taggedCommon = taggedState & 0x57;
                    int taggedDoubled = (taggedState ^ 0x57 | taggedCommon) << 1;
                    int taggedNegated = -((taggedState | 0x57) & ~taggedCommon);
                    int taggedNext = ((taggedDoubled | taggedNegated) << 1) - (taggedNegated ^ taggedDoubled);
                    int taggedSeed = taggedNext % 128;
                    seed = taggedSeed;
                    int taggedParity = taggedNext % 2;
                    int mixedCommon = taggedSeed & 0x3d;
                    int mixedUnion = taggedSeed ^ 0x3d | mixedCommon;
                    int mixedNext = (mixedCommon & mixedUnion) + (mixedUnion | mixedCommon);
                    cursor = mixedNext % 128;
                    int mixedParity = mixedNext % 2;
                } finally {
                    // Runs on success and on every exception, overwriting the working buffers;
                    // slices that were never assigned are still null.
                    ArrayCodec.scrambleBytes(signature);
                    ArrayCodec.scrambleBytes(token);
                    ArrayCodec.scrambleBytes(enc);
                    ArrayCodec.scrambleBytes(null);
                    ArrayCodec.scrambleBytes(decodedToken);
                }
                int finalSeed = seed;
                int finalNext = ((finalSeed | 0x53) << 1) - (finalSeed ^ 0x53);
                int finalCursor = finalNext % 128;
                cursor = finalCursor;
                int finalParity = finalNext % 2;
                int closingCommon = finalCursor & 0x2b;
                int closingNext = closingCommon - ~(finalCursor ^ 0x2b | closingCommon) - 1;
                int closingSeed = closingNext % 128;
                seed = closingSeed;
                // Only an even closingNext reaches the return; the odd cases throw null.
                if ((closingNext % 2 != 0 ? 1 : 0) != 1) {
                    int returnCommon = closingSeed & 0x43;
                    int returnDoubled = (closingSeed ^ 0x43 | returnCommon) << 1;
                    int returnNegated = -((closingSeed | 0x43) & ~returnCommon);
                    int returnNext = (returnDoubled ^ returnNegated) + ((returnNegated & returnDoubled) << 1);
                    cursor = returnNext % 128;
                    if ((returnNext % 2 != 0 ? 0 : one) == 0) {
                        // Returns this same instance with its fields filled, not a new token.
                        return this;
                    }
                    throw null;
                }
                throw null;
            }
            // On the null-input path an even nullNext leads to a division by zero and an odd one
            // returns this unchanged.
            int nullNext = ((current | 0x43) << 1) - (current ^ 0x43);
            cursor = nullNext % 128;
            if ((nullNext % 2 == 0 ? 55 : 35) != 35) {
                int trap = 42 / 0;
            }
            return this;
        } catch (Throwable thrown) {
            // Passes the throwable on without wrapping it, so callers see the original
            // ActivationException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Verify if the activation token contains a specific feature.
     * 
     * @param feature some feature
     * @return true if this feature is enabled in the token
     */
    public boolean verify(Feature feature) {
        int current = cursor;
        int next = (current ^ 0x17) + ((current & 0x17) << 1);
        seed = next % 128;
        int parity = next % 2;
        // tagBytes holds 32 bits, so feature indices 0 to 31 map to real bits and any other index
        // reads as disabled.
        int marker = getBit(tagBytes, feature.bitIndex()) == 1 ? 77 : 88;
        int zero = 0;
        boolean myCond;
        if (marker != 77) {
            int disabledSeed = seed;
            int disabledCommon = disabledSeed & 0x1f;
            int disabledNext = ((disabledSeed | 0x1f) & ~disabledCommon) - ~(disabledCommon << 1) - 1;
            cursor = disabledNext % 128;
            int disabledParity = disabledNext % 2;
            // Bit clear, so the feature is reported as not enabled.
            myCond = false;
        } else {
            int enabledNext = cursor + 97;
            int enabledSeed = enabledNext % 128;
            seed = enabledSeed;
            int enabledParity = enabledNext % 2;
            int enabledCursor = (enabledSeed & 0x63) + (enabledSeed | 0x63);
            cursor = enabledCursor % 128;
            int cursorParity = enabledCursor % 2;
            // Bit set, so the feature is reported as enabled.
            myCond = true;
        }
        int finalCursor = cursor;
        int sum = (finalCursor ^ 0x50) + ((finalCursor & 0x50) << 1);
        int finalNext = ~sum + ((sum & ~0) << 1);
        seed = finalNext % 128;
        // Only an even finalNext returns the answer; an odd one throws.
        if ((finalNext % 2 == 0 ? 28 : zero) != 0) {
            return myCond;
        }
        throw null;
    }

    static void initKeyTable() {
        // Assigns a fresh array each time it is called, replacing any table decodeString would
        // have cloned.
        keyTable = new int[] {};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
