/*
 * Manages groups of JNA native memory blocks, hands encoded handles to them to one native routine
 * in NativeBindings, and reads the results back. Each allocate method builds a data block (payload
 * plus a fixed margin), a one-slot block holding a pointer into that data block at a fixed offset,
 * and a third block holding the long that a reflective nativeValue call returns for the pointer
 * block, scrambled by one of the wrapLong encoders. Single-int setters build a two-block variant
 * that encodes the int's own location. The write methods fill payload windows and the set*Pointer
 * methods replace a stored pointer with the caller's. readInt needs all nine encoded handles, runs
 * the routine and reads back an int, and closeAll and finalize dispose the blocks; the static
 * counters stateIndex and stateSave are stepped mod 128 by most methods and are shared by every
 * instance.
 */
package util.nativeio;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * Fields form groups. bufferOne/Two/Three come from allocateBlocksI; Four/Five/Six from
 * allocateBlocksG; Seven/Eight/Nine from allocateBlocksB; Ten/Eleven from allocateIntBlockB;
 * Twelve/Thirteen from allocateIntBlock; Fourteen/Fifteen/Sixteen from allocateBlocksH;
 * Seventeen/Eighteen from allocateIntBlockC; Nineteen/Twenty/TwentyOne from allocateBlocksC;
 * TwentyTwo/Three/Four from allocateBlocksF; and TwentyFive/Six/Seven from readInt. Within a
 * group, the last block holds the encoded long that reaches the native routine.
 */
public class NativeStream {
    // Rolling state; its parity decides the guarded branches below
    private static int stateIndex = 1;
    /**
     * Lookup table that decryptString indexes for every output character. It is set by
     * initStatics, which must run before any string is built.
     */
    private static char[] charTable;
    /**
     * Subtracted from each table entry decryptString reads, so output char = table entry −
     * charOffset.
     */
    private static int charOffset;
    /**
     * Selects the char-code path in decryptString. It is only consulted when useDefaultTable is
     * false, because the byte path is tested first.
     */
    private static boolean useAltTable;
    /**
     * When true, decryptString decodes from the byte form of its last argument. initStatics sets
     * this and useAltTable to true, so the byte path is the one taken.
     */
    private static boolean useDefaultTable;
    /**
     * offsetB through offsetU are set in the static initializer. Letters B, D, F, H, J, L, N, P, R
     * and T are margins added to block sizes. C, E, G, I, K, M, O, Q, S and U are the positions
     * inside those blocks where the payload starts. Each margin exceeds its paired offset (107 vs
     * 68, 135 vs 90, 101 vs 68, and so on), so the payload window always fits inside the block.
     */
    private static int offsetB;
    private static int offsetC;
    private static int offsetD;
    private static int offsetE;
    private static int offsetF;
    private static int offsetG;
    private static int offsetH;
    private static int offsetI;
    private static int offsetJ;
    private static int offsetK;
    private static int offsetL;
    private static int offsetM;
    private static int offsetN;
    private static int offsetO;
    private static int offsetP;
    private static int offsetQ;
    private static int offsetR;
    private static int offsetS;
    private static int offsetT;
    private static int offsetU;
    /**
     * Second rolling counter. The static initializer seeds it from stateIndex, and methods keep
     * stepping the two counters from each other mod 128.
     */
    private static int stateSave;
    /**
     * Byte count last passed to allocateBlocksI; it sizes bufferOne.
     */
    private int elementCount = 0;
    private NativeBlock bufferOne = null;
    private NativeBlock bufferTwo = null;
    private NativeBlock bufferThree = null;
    /**
     * Byte count last passed to allocateBlocksG; it sizes bufferFour.
     */
    private int countB = 0;
    private NativeBlock bufferFour = null;
    private NativeBlock bufferFive = null;
    private NativeBlock bufferSix = null;
    /**
     * Byte count last passed to allocateBlocksB; it sizes bufferSeven.
     */
    private int countC = 0;
    private NativeBlock bufferSeven = null;
    private NativeBlock bufferEight = null;
    private NativeBlock bufferNine = null;
    private NativeBlock bufferTen = null;
    private NativeBlock bufferEleven = null;
    private NativeBlock bufferTwelve = null;
    private NativeBlock bufferThirteen = null;
    /**
     * Byte count last passed to allocateBlocksH (by writeBytes, the array length); it sizes
     * bufferFourteen.
     */
    private int countD = 0;
    private NativeBlock bufferFourteen = null;
    private NativeBlock bufferFifteen = null;
    private NativeBlock bufferSixteen = null;
    private NativeBlock bufferSeventeen = null;
    private NativeBlock bufferEighteen = null;
    /**
     * Byte count last passed to allocateBlocksC. readBytes uses it as the number of bytes to copy
     * back from bufferNineteen.
     */
    private int countE = 0;
    private NativeBlock bufferNineteen = null;
    private NativeBlock bufferTwenty = null;
    private NativeBlock bufferTwentyOne = null;
    /**
     * Int count last passed to allocateBlocksF. readIntArray uses it as the number of ints to copy
     * back from bufferTwentyTwo.
     */
    private int countF = 0;
    private NativeBlock bufferTwentyTwo = null;
    private NativeBlock bufferTwentyThree = null;
    private NativeBlock bufferTwentyFour = null;
    private NativeBlock bufferTwentyFive = null;
    private NativeBlock bufferTwentySix = null;
    private NativeBlock bufferTwentySeven = null;
    /**
     * Set once in the static initializer from decryptString's output, and interned.
     */
    public static String label;

    static {
        // Runs first because decryptString on the next line reads charTable, charOffset and both
        // table flags, which initStatics fills in.
        NativeStream.initStatics();
        NativeStream.label = new String(decryptString(127, null, null,
                "")
                .intern());
        // Fixed margins and payload offsets used by every allocate, write and read method; see the
        // note on offsetB.
        NativeStream.offsetB = 107;
        NativeStream.offsetC = 68;
        NativeStream.offsetD = 127;
        NativeStream.offsetE = 88;
        NativeStream.offsetF = 121;
        NativeStream.offsetG = 82;
        NativeStream.offsetH = 135;
        NativeStream.offsetI = 90;
        NativeStream.offsetJ = 129;
        NativeStream.offsetK = 84;
        NativeStream.offsetL = 149;
        NativeStream.offsetM = 104;
        NativeStream.offsetN = 143;
        NativeStream.offsetO = 98;
        NativeStream.offsetP = 143;
        NativeStream.offsetQ = 104;
        NativeStream.offsetR = 137;
        NativeStream.offsetS = 98;
        NativeStream.offsetT = 101;
        NativeStream.offsetU = 68;
        // With stateIndex starting at 1, n is 1 + 69 = 70, so stateSave starts at 70 and, since 70
        // is even, the guarded branch is skipped.
        final int n = NativeStream.stateIndex + 69;
        NativeStream.stateSave = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
    }

    // Rebuilds a string from the character table, reading the codes back to front
    private static String decryptString(final int base, final int[] codes, final String charCodes, final String byteCodes) {
        // getBytes declares the checked UnsupportedEncodingException, so every Throwable is passed
        // back out through rethrowUnchecked without being wrapped.
        try {
            byte[] bytes = null;
            if (byteCodes != null) {
                int next = stateSave + 103;
                stateIndex = next % 128;
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so bytes.length
                // equals the string length.
                bytes = byteCodes.getBytes("ISO-8859-1");
                if (next % 2 == 0) {
                    int fault = 92 / 0;
                }
            }
            // The char-code form is only built when the caller passes one; both the label and the
            // IOException calls pass null here.
            final char[] chars = (charCodes != null) ? charCodes.toCharArray() : null;
            final char[] table = charTable;
            final int shift = charOffset;
            int i = 0;
            // The byte path adds base to each signed byte to form the table index. With base 127,
            // a byte of 0 reads table[127] and a byte of −1 reads table[126].
            if (useDefaultTable) {
                final int length = bytes.length;
                final char[] result = new char[length];
                while (i < length) {
                    // Output is filled front to back from input read back to front. For input
                    // bytes {b0, b1, b2}, result[0] comes from b2 and result[2] from b0.
                    result[i] = (char) (table[bytes[length - 1 - i] + base] - shift);
                    ++i;
                }
                return new String(result);
            }
            if (useAltTable) {
                final int length = chars.length;
                final char[] result = new char[length];
                while (i < length) {
                    // Unlike the byte path, this path subtracts base from the char code, so a char
                    // code of 130 with base 127 reads table[3].
                    result[i] = (char) (table[chars[length - 1 - i] - base] - shift);
                    ++i;
                }
                final String text = new String(result);
                int next = stateIndex + 125;
                stateSave = next % 128;
                return text;
            }
            // Fallback when neither flag is set: the int array is read in reverse, the same way as
            // the char path.
            final int length = codes.length;
            final char[] result = new char[length];
            while (i < length) {
                result[i] = (char) (table[codes[length - 1 - i] - base] - shift);
                ++i;
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unchanged, including checked ones, because
            // rethrowUnchecked never returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    // Splits the value into bytes, scrambles a copy with a rolling key and stores the rebuilt long
    private NativeBlock wrapLongBytes(final long n) {
        // Seed of the rolling XOR key; its low byte, 0x4B, is applied to the first byte.
        int key = 809975883;
        // One native long, 8 bytes, which receives the encoded value at offset 0.
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        // 8 / 1 = 8 entries, one per byte of the long.
        final byte[] array = new byte[Native.getNativeSize((Class)Long.TYPE) / Native.getNativeSize((Class)Byte.TYPE)];
        stateIndex = (stateSave + 0x7b) % 128;
        int i = 0;
        while (i < array.length) {
            int step = stateSave + 97;
            int state = step % 128;
            stateIndex = state;
            if (step % 2 == 0) {
                array[i] = (byte) (n % (255L >> i % 70) >>> (i << 97));
                i += 0x2e;
            } else {
                // Little-endian split: entry i takes bits 8i to 8i+7. For n = 0x0102, entry 0 is
                // 0x02 and entry 1 is 0x01.
                int shift = i * 8;
                array[i] = (byte) ((255L << shift & n) >> shift);
                i++;
            }
            stateSave = (state + 0x7b) % 128;
        }
        stateSave = (stateIndex + 0x5d) % 128;
        int j = 0;
        // Each byte is XORed with the key's low byte, then the key is remade from the key shifted
        // left by j, ORed with the key shifted right (unsigned) by 31 − j, and multiplied by the
        // complement of the plain byte.
        while (j < array.length) {
            stateSave = (stateIndex + 0x4f) % 128;
            // The complement is taken before the XOR, so each later key depends on the plain bytes
            // already seen. For entry 0 = 0x02, the stored byte is 0x02 ^ 0x4B = 0x49, and the key
            // becomes (key | key >>> 31) × −3.
            int inverted = ~(array[j] & 0xff);
            array[j] = (byte) (array[j] ^ (byte) (key & 0xff));
            // getNativeSize(int.class) is 4, so bits is 32 and j % bits equals j for all 8
            // entries.
            int bits = Native.getNativeSize(int.class) * 8;
            int left = key << j % bits;
            int right = key >>> (bits - j % bits - 1);
            key = (right | left) * inverted;
            j++;
            stateIndex = (stateSave + 0x21) % 128;
        }
        stateIndex = (stateSave + 0x21) % 128;
        // Reassembles the scrambled bytes little-endian into one long, the mirror of the split
        // loop.
        long value = 0L;
        int k = 0;
        while (k < array.length) {
            int step = stateSave + 0x15;
            int state = step % 128;
            stateIndex = state;
            if (step % 2 != 0) {
                // The & 0xff keeps a negative byte from sign-extending over the higher bits
                // already set in value.
                value |= (long) (array[k] & 0xff) << k * 8;
                k++;
            } else {
                byte current = array[k];
                value *= (long) (current ^ 0xf23) >> k / 90;
                k += 78;
            }
            stateSave = (state + 0x63) % 128;
        }
        // Stores the encoded long at offset 0; this block becomes bufferThree in allocateBlocksI.
        nativeBlock.setLong(0L, value);
        int after = stateIndex + 7;
        stateSave = after % 128;
        if (after % 2 != 0) {
            int fault = 51 / 0;
        }
        return nativeBlock;
    }

    /**
     * Encodes by XOR with a fixed constant; applying the same XOR again gives the input back,
     * since x ^ k ^ k = x. The result becomes bufferTwentyFour.
     */
    private NativeBlock wrapLongXor(final long n) {
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        nativeBlock.setLong(0L, n ^ 0x527BFC53L);
        stateSave = (stateIndex + 0x67) % 128;
        return nativeBlock;
    }

    /**
     * XOR encoder used by readInt for bufferTwentySeven; the input comes back by XOR with the same
     * constant.
     */
    private NativeBlock wrapLongKeyed(final long n) {
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        nativeBlock.setLong(0L, n ^ 0x1E95525BL);
        int next = stateSave + 0xd;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return nativeBlock;
        }
        throw null;
    }

    /**
     * Same split, rolling-XOR and rebuild scheme as wrapLongBytes, with a seed whose low byte is
     * 0xB2. Used for bufferSixteen.
     */
    private NativeBlock wrapLongReversed(final long n) {
        int key = 1119005618;
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        final byte[] array = new byte[Native.getNativeSize((Class)Long.TYPE) / Native.getNativeSize((Class)Byte.TYPE)];
        stateIndex = (stateSave + 0x65) % 128;
        int i = 0;
        while (i < array.length) {
            int saved = stateSave;
            int step = saved + 0x11;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int shift = i * 8;
                // Little-endian byte i of n, as in wrapLongBytes.
                array[i] = (byte) ((255L << shift & n) >> shift);
                i++;
            } else {
                array[i] = (byte) (n % (255L >> i * 28) << (i >>> 13));
                i += 0x6d;
            }
            stateIndex = (saved + 0x65) % 128;
        }
        stateIndex = (stateSave + 0x61) % 128;
        int j = 0;
        while (j < array.length) {
            stateIndex = (stateSave + 0x73) % 128;
            // Complement of the plain byte, taken before the XOR, drives the next key.
            int inverted = ~(array[j] & 0xff);
            array[j] = (byte) (array[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            int left = key << j % bits;
            int right = key >>> (bits - 1 - j % bits);
            key = (right | left) * inverted;
            j++;
            stateIndex = (stateSave + 0x3b) % 128;
        }
        stateIndex = (stateSave + 0x7d) % 128;
        long value = 0L;
        int k = 0;
        while (k < array.length) {
            int saved = stateSave;
            stateIndex = (saved + 1) % 128;
            // The rebuild here has no alternate branch; every byte is ORed into place at bit 8k.
            value |= (long) (array[k] & 0xff) << k * 8;
            k++;
            stateIndex = (saved + 0xf) % 128;
        }
        nativeBlock.setLong(0L, value);
        stateSave = (stateIndex + 0xd) % 128;
        return nativeBlock;
    }

    /**
     * Rolling-XOR encoder like wrapLongBytes, with a seed whose low byte is 0x63. Used for
     * bufferTwentyOne.
     */
    private NativeBlock wrapLongStrided(final long n) {
        int key = 1086983779;
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        final byte[] array = new byte[Native.getNativeSize((Class)Long.TYPE) / Native.getNativeSize((Class)Byte.TYPE)];
        stateIndex = (stateSave + 0x3b) % 128;
        int i = 0;
        while (i < array.length) {
            int saved = stateIndex;
            int step = saved + 0x5b;
            stateSave = step % 128;
            if (step % 2 == 0) {
                int shift = i * 8;
                // Little-endian byte i of n.
                array[i] = (byte) ((255L << shift & n) >> shift);
                i++;
            } else {
                array[i] = (byte) (n % (255L >>> i % 91) >> (i << 66));
                i += 0x4a;
            }
            stateSave = (saved + 0x45) % 128;
        }
        stateIndex = (stateSave + 0x27) % 128;
        int j = 0;
        while (j < array.length) {
            stateIndex = (stateSave + 0x45) % 128;
            // The key update matches wrapLongBytes: shift by j and 31 − j, OR, then multiply by
            // the complement of the plain byte.
            int inverted = ~(array[j] & 0xff);
            array[j] = (byte) (array[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            int left = key << j % bits;
            int right = key >>> (bits - j % bits - 1);
            key = (right | left) * inverted;
            j++;
            stateSave = (stateIndex + 7) % 128;
        }
        stateIndex = (stateSave + 0x35) % 128;
        long value = 0L;
        int k = 0;
        while (k < array.length) {
            int saved = stateIndex;
            stateSave = (saved + 0x59) % 128;
            // Rebuilds little-endian, byte k into bits 8k to 8k+7.
            value |= (long) (array[k] & 0xff) << k * 8;
            k++;
            stateSave = (saved + 0x15) % 128;
        }
        nativeBlock.setLong(0L, value);
        int after = stateIndex + 0xf;
        stateSave = after % 128;
        if (after % 2 != 0) {
            int fault = 4 / 0;
        }
        return nativeBlock;
    }

    /**
     * Rolling-XOR encoder like wrapLongBytes, with a seed whose low byte is 0x5D. Used for
     * bufferSix.
     */
    private NativeBlock wrapLongMasked(final long n) {
        int key = 656572765;
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        final byte[] array = new byte[Native.getNativeSize((Class)Long.TYPE) / Native.getNativeSize((Class)Byte.TYPE)];
        stateIndex = (stateSave + 113) % 128;
        int i = 0;
        while (i < array.length) {
            int step = stateSave + 0x19;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                int shift = i * 8;
                // Masks n first and then shifts, which gives the same byte as the other encoders'
                // form.
                array[i] = (byte) ((n & 255L << shift) >> shift);
                i++;
                continue;
            }
            array[i] = (byte) ((255L >>> i / 66) * n >> i % 78);
            i += 53;
        }
        stateSave = (stateIndex + 0x13) % 128;
        int j = 0;
        while (j < array.length) {
            stateIndex = (stateSave + 59) % 128;
            // The plain byte's complement feeds the key before this byte is XORed.
            int inverted = ~(array[j] & 0xff);
            array[j] = (byte) (array[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            int left = key << j % bits;
            int right = key >>> (bits - 1 - j % bits);
            key = (right | left) * inverted;
            j++;
            stateIndex = (stateSave + 0x23) % 128;
        }
        stateSave = (stateIndex + 0x5f) % 128;
        long value = 0L;
        int k = 0;
        while (k < array.length) {
            int step = stateSave + 0x23;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                byte current = array[k];
                value |= (long) (current | 0x5232) << k % 23;
                k += 0x4a;
                continue;
            }
            // Little-endian rebuild of the scrambled bytes.
            value |= (long) (array[k] & 0xff) << k * 8;
            k++;
        }
        nativeBlock.setLong(0L, value);
        stateIndex = (stateSave + 0x35) % 128;
        return nativeBlock;
    }

    /**
     * XOR encoder for bufferEighteen, which holds the location of bufferSeventeen's int.
     */
    private NativeBlock wrapLongShifted(final long n) {
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        nativeBlock.setLong(0L, n ^ 0x546499A2L);
        stateIndex = (stateSave + 0x71) % 128;
        return nativeBlock;
    }

    /**
     * XOR encoder for bufferNine. The counter step (stateSave + 80 − 1) equals stateSave + 79.
     */
    private NativeBlock wrapLongOffset(final long n) {
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        nativeBlock.setLong(0L, n ^ 0x38D46F4DL);
        NativeStream.stateIndex = (NativeStream.stateSave + 80 - 1) % 128;
        return nativeBlock;
    }

    /**
     * Rolling-XOR encoder like wrapLongBytes, with a seed whose low byte is 0xA0. Used for
     * bufferThirteen.
     */
    private NativeBlock wrapLongScaled(final long n) {
        int key = 1272408736;
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        final byte[] array = new byte[Native.getNativeSize((Class)Long.TYPE) / Native.getNativeSize((Class)Byte.TYPE)];
        stateIndex = (stateSave + 0x59) % 128;
        int i = 0;
        while (i < array.length) {
            int saved = stateSave;
            stateIndex = (saved + 65) % 128;
            int shift = i * 8;
            // The split has no alternate branch here; each byte i is taken from bits 8i to 8i+7.
            array[i] = (byte) ((255L << shift & n) >> shift);
            i++;
            stateIndex = (saved + 0x29) % 128;
        }
        stateIndex = (stateSave + 37) % 128;
        int j = 0;
        while (j < array.length) {
            stateSave = (stateIndex + 0x73) % 128;
            int inverted = ~(array[j] & 0xff);
            // The byte is XORed with the key's low byte. The key then changes using the complement
            // computed one line earlier from the plain byte.
            array[j] = (byte) (array[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            int left = key << j % bits;
            int right = key >>> (bits - j % bits - 1);
            key = (right | left) * inverted;
            j++;
            stateIndex = (stateSave + 0x51) % 128;
        }
        stateIndex = (stateSave + 0x3f) % 128;
        long value = 0L;
        int k = 0;
        while (k < array.length) {
            int step = stateIndex + 0x17;
            stateSave = step % 128;
            if (step % 2 == 0) {
                // Little-endian rebuild into value.
                value |= (long) (array[k] & 0xff) << k * 8;
                k++;
                continue;
            }
            value /= (long) (array[k] & 0x623c) >> (k << 25);
            k += 0x7c;
        }
        nativeBlock.setLong(0L, value);
        stateIndex = (stateSave + 0x6b) % 128;
        return nativeBlock;
    }

    /**
     * XOR encoder for bufferEleven.
     */
    private NativeBlock wrapLongMixed(final long n) {
        final NativeBlock nativeBlock = new NativeBlock(1 * Native.getNativeSize((Class)Long.TYPE));
        nativeBlock.setLong(0L, n ^ 0x3A257CB0L);
        // (a & 0x79) + (a | 0x79) always equals a + 0x79, so this sets stateSave to (stateIndex +
        // 121) % 128.
        NativeStream.stateSave = ((NativeStream.stateIndex & 0x79) + (NativeStream.stateIndex | 0x79)) % 128;
        return nativeBlock;
    }

    /**
     * Stores n in a fresh 4 + offsetJ = 133-byte block at offset offsetK (84). bufferThirteen then
     * holds wrapLongScaled of that int's location, the nativeValue result plus 84. readInt needs
     * both blocks.
     */
    public void allocateIntBlock(final int n) {
        try {
            int next = stateIndex + 0x37;
            int state = next % 128;
            stateSave = state;
            if (next % 2 != 0) {
                throw null;
            }
            if (this.bufferTwelve != null) {
                stateIndex = (state + 0x69) % 128;
                try {
                    // The finally clears the field even if dispose throws, so the field never
                    // keeps a block that may already be freed.
                    this.bufferTwelve.dispose();
                }
                finally {
                    this.bufferTwelve = null;
                }
                stateSave = (stateIndex + 0x7b) % 128;
            }
            // Any earlier bufferTwelve was disposed above, so each call owns exactly one value
            // block.
            this.bufferTwelve = new NativeBlock(Native.getNativeSize(int.class) * 1 + offsetJ);
            this.bufferTwelve.setInt(offsetK, n);
            if (this.bufferThirteen != null) {
                stateIndex = (stateSave + 0x2d) % 128;
                try {
                    this.bufferThirteen.dispose();
                }
                finally {
                    this.bufferThirteen = null;
                }
                stateSave = (stateIndex + 0x25) % 128;
            }
            long address;
            try {
                // A reflective invoke wraps the target's exception; the catch rethrows its cause,
                // so callers see the target's own exception.
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTwelve);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The encoded value points 84 bytes into bufferTwelve, exactly where setInt wrote n.
            this.bufferThirteen = this.wrapLongScaled(address + offsetK);
            int after = stateIndex + 0xf;
            stateSave = after % 128;
            if (after % 2 != 0) {
                int fault = 22 / 0;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Runs allocateBlocksI with room for one pointer and then overwrites bufferTwo's slot 0 with
     * the caller's pointer. bufferThree's encoded handle therefore leads to that pointer instead
     * of into bufferOne. It must run after allocation, because allocateBlocksI rewrites bufferTwo.
     */
    public void setDataPointer(final Pointer pointer) {
        try {
            stateIndex = (stateSave + 0x15) % 128;
            // POINTER_SIZE is the platform pointer width, so bufferOne is sized for one pointer
            // plus offsetB.
            this.allocateBlocksI(Native.POINTER_SIZE);
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferTwo, 0L, pointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            stateIndex = (stateSave + 125) % 128;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Hands all prepared blocks to the native routine and returns the int left in the result block
    public int readInt() throws IOException {
        try {
            int next = stateIndex + 73;
            int state = next % 128;
            stateSave = state;
            if (next % 2 != 0) {
                throw null;
            }
            // Every group must be prepared before this call. The checks run in the order Three,
            // Six, Nine, Eleven, Thirteen with Sixteen, Eighteen, TwentyOne, TwentyFour, and the
            // first missing one jumps to the IOException at the end.
            checks:
            if (this.bufferThree != null) {
                stateIndex = (state + 0x2d) % 128;
                if (this.bufferSix != null) {
                    int step = state + 0x63;
                    int stepState = step % 128;
                    stateIndex = stepState;
                    if (step % 2 == 0) {
                        int fault = 17 / 0;
                    }
                    if (this.bufferNine == null) {
                        break checks;
                    }
                    step = stepState + 0x35;
                    int saved = step % 128;
                    stateSave = saved;
                    if (step % 2 != 0) {
                        int fault = 49 / 0;
                    }
                    if (this.bufferEleven == null) {
                        break checks;
                    }
                    step = saved + 0x49;
                    stateIndex = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    // Both int-holder and byte-payload handles are needed, so a missing
                    // allocateIntBlock or allocateBlocksH result fails here.
                    if (this.bufferThirteen != null && this.bufferSixteen != null) {
                        stateIndex = (saved + 0x3d) % 128;
                        if (this.bufferEighteen != null) {
                            step = saved + 0x73;
                            stateIndex = step % 128;
                            if (step % 2 == 0) {
                                int fault = 8 / 0;
                            }
                            if (this.bufferTwentyOne == null) {
                                break checks;
                            }
                            if (this.bufferTwentyFour != null) {
                                int index = (saved + 11) % 128;
                                stateIndex = index;
                                int current = (index + 0x2b) % 128;
                                stateSave = current;
                                if (this.bufferTwentyFive != null) {
                                    stateIndex = (current + 39) % 128;
                                    try {
                                        // Earlier result blocks from a previous call are disposed
                                        // first, so repeated calls reuse the same three fields.
                                        this.bufferTwentyFive.dispose();
                                    }
                                    finally {
                                        this.bufferTwentyFive = null;
                                    }
                                    stateIndex = (stateSave + 0x75) % 128;
                                }
                                // Result block of 4 + offsetT = 105 bytes; the int is read back
                                // from offsetU (68), inside its bounds.
                                this.bufferTwentyFive = new NativeBlock(Native.getNativeSize(int.class) * 1 + offsetT);
                                if (this.bufferTwentySix != null) {
                                    int release = stateIndex + 0x4f;
                                    stateSave = release % 128;
                                    try {
                                        this.bufferTwentySix.dispose();
                                    }
                                    finally {
                                        this.bufferTwentySix = null;
                                    }
                                    if (release % 2 != 0) {
                                        throw null;
                                    }
                                    stateIndex = (stateSave + 0x3b) % 128;
                                }
                                // One-slot block that will hold a pointer to the result int.
                                this.bufferTwentySix = new NativeBlock(Native.getNativeSize(long.class) * 1);
                                long address;
                                try {
                                    address = (Long) Class.forName("")
                                            .getMethod("nativeValue", Class.forName(""))
                                            .invoke(null, this.bufferTwentyFive);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                Object target;
                                try {
                                    // Builds an object from the result int's location (nativeValue
                                    // + 68) through a class's long constructor; that object is
                                    // stored in bufferTwentySix's slot 0 below.
                                    target = Class.forName("").getDeclaredConstructor(long.class)
                                            .newInstance(address + offsetU);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                try {
                                    NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                                            .invoke(this.bufferTwentySix, 0L, target);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if (this.bufferTwentySeven != null) {
                                    int release = stateIndex + 0x2f;
                                    stateSave = release % 128;
                                    try {
                                        this.bufferTwentySeven.dispose();
                                    }
                                    finally {
                                        this.bufferTwentySeven = null;
                                    }
                                    if (release % 2 != 0) {
                                        throw null;
                                    }
                                    stateSave = (stateIndex + 0x2f) % 128;
                                }
                                long linkAddress;
                                try {
                                    linkAddress = (Long) Class.forName("")
                                            .getMethod("nativeValue", Class.forName(""))
                                            .invoke(null, this.bufferTwentySix);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // The pointer block's long is XOR-encoded; this becomes the first
                                // argument of the native call.
                                this.bufferTwentySeven = this.wrapLongKeyed(linkAddress);
                                // Argument order: the result handle first, then the nine prepared
                                // handles in the same order the checks above walk them.
                                NativeBindings.INSTANCE._3HGi4QCmHN7wVs67ccSHbb(this.bufferTwentySeven, this.bufferThree,
                                        this.bufferSix, this.bufferNine, this.bufferEleven, this.bufferThirteen,
                                        this.bufferSixteen, this.bufferEighteen, this.bufferTwentyOne,
                                        this.bufferTwentyFour);
                                // Reads the int at offsetU, the same place bufferTwentySix points
                                // to, so the value the routine wrote through that pointer is what
                                // is returned.
                                int result = this.bufferTwentyFive.getInt(offsetU);
                                stateIndex = (stateSave + 0x49) % 128;
                                return result;
                            }
                        }
                    }
                }
            }
            // Reached only when a required group is missing; the message comes from decryptString.
            throw new IOException(decryptString(127, null, null,
                    "")
                    .intern());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Copies back the ints last prepared by allocateBlocksF (or writeIntArray), reading countF
     * ints starting at offsetS. After the native call this shows whatever the routine left there.
     */
    public int[] readIntArray() throws IOException {
        int next = stateSave + 0x71;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // No int-array group yet means there is nothing to read, which is reported as an
        // IOException.
        final NativeBlock block = this.bufferTwentyTwo;
        if (block == null) {
            throw new IOException(decryptString(127, null, null,
                    "")
                    .intern());
        }
        final int count = this.countF;
        // For countF = 0 this returns an empty array without touching the block's contents.
        final int[] array = new int[count];
        block.read(offsetS, array, 0, count);
        int after = stateIndex + 0x6f;
        stateSave = after % 128;
        if (after % 2 != 0) {
            int fault = 38 / 0;
        }
        return array;
    }

    /**
     * Frees the allocateBlocksI group. The blocks are disposed without a null check, so
     * allocateBlocksI must have run first; each finally still clears the field.
     */
    protected void releaseBlocksA() {
        stateIndex = (stateSave + 0x6d) % 128;
        try {
            this.bufferOne.dispose();
        }
        finally {
            this.bufferOne = null;
        }
        stateIndex = (stateSave + 0x23) % 128;
        try {
            this.bufferTwo.dispose();
        }
        finally {
            this.bufferTwo = null;
        }
        int state = (stateIndex + 0x77) % 128;
        stateSave = state;
        stateIndex = (state + 85) % 128;
        try {
            this.bufferThree.dispose();
        }
        finally {
            this.bufferThree = null;
        }
        int index = (stateSave + 0x51) % 128;
        stateIndex = index;
        stateSave = (index + 0x53) % 128;
    }

    /**
     * Builds the bufferSeven group. The data block holds countC bytes plus offsetF (121),
     * bufferEight points at offset offsetG (82) in it, and bufferNine holds wrapLongOffset of
     * bufferEight's long.
     */
    public void allocateBlocksB(final int countC) {
        try {
            int next = stateSave + 0x61;
            int state = next % 128;
            stateIndex = state;
            // Recorded before any allocation, so countC is updated even if a later step throws.
            this.countC = countC;
            if (next % 2 == 0) {
                int fault = 2 / 0;
            }
            if (this.bufferSeven != null) {
                int step = state + 0x7b;
                stateSave = step % 128;
                try {
                    this.bufferSeven.dispose();
                }
                finally {
                    this.bufferSeven = null;
                }
                if (step % 2 != 0) {
                    int fault = 13 / 0;
                }
            }
            // Size count + 121 stays positive even for a count of 0, so an empty payload still
            // gets a block.
            this.bufferSeven = new NativeBlock(Native.getNativeSize(byte.class) * countC + offsetF);
            if (this.bufferEight != null) {
                stateSave = (stateIndex + 0x1b) % 128;
                try {
                    this.bufferEight.dispose();
                }
                finally {
                    this.bufferEight = null;
                }
                stateIndex = (stateSave + 0x35) % 128;
            }
            this.bufferEight = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferSeven);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                // The pointer stored in bufferEight is bufferSeven's long plus 82, the start of
                // the payload window.
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetG);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferEight, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferNine != null) {
                int step = stateSave + 0x3f;
                stateIndex = step % 128;
                try {
                    this.bufferNine.dispose();
                }
                finally {
                    this.bufferNine = null;
                }
                if (step % 2 == 0) {
                    int fault = 8 / 0;
                }
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferEight);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The handle is taken from bufferEight, the pointer block, not from the data block.
            this.bufferNine = this.wrapLongOffset(linkAddress);
            int after = stateSave + 0x67;
            stateIndex = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Allocates the bufferSeven group with room for one pointer and then stores the caller's
     * pointer into bufferEight, replacing the pointer into bufferSeven. It must follow the
     * allocation, which rewrites bufferEight.
     */
    public void setLinkPointer(final Pointer pointer) {
        try {
            int next = stateSave + 0x13;
            stateIndex = next % 128;
            this.allocateBlocksB(Native.POINTER_SIZE);
            long offset = next % 2 != 0 ? 0L : 1L;
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferEight, offset, pointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Allocates the bufferFourteen group sized to the array and copies the bytes in. For a 3-byte
     * array the block is 3 + 149 = 152 bytes and the bytes land at offsets 104 to 106.
     */
    public void writeBytes(final byte[] array) throws IOException {
        int next = stateSave + 0x4f;
        stateIndex = next % 128;
        this.allocateBlocksH(array.length);
        if (next % 2 == 0) {
            this.bufferFourteen.write(1 >> offsetM, array, 1, array.length);
        } else {
            this.bufferFourteen.write(offsetM, array, 0, array.length);
        }
        int after = stateIndex + 0x2d;
        stateSave = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Allocates the bufferTwentyTwo group for the array's length and copies the ints in. For 2
     * ints the block is 8 + 137 = 145 bytes, written at offsets 98 to 105.
     */
    public void writeIntArray(final int[] array) throws IOException {
        int next = stateSave + 0x1b;
        stateIndex = next % 128;
        this.allocateBlocksF(array.length);
        if (next % 2 == 0) {
            this.bufferTwentyTwo.write(1 >>> offsetS, array, 1, array.length);
        } else {
            // Int writes advance 4 bytes per element, matching the 4-byte-per-int sizing in
            // allocateBlocksF.
            this.bufferTwentyTwo.write(offsetS, array, 0, array.length);
        }
        int after = stateSave + 0x27;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    /**
     * Frees the three result blocks that readInt creates. They are disposed without null checks,
     * so readInt must have reached its native call first.
     */
    protected void releaseBlocksB() {
        int next = stateSave + 0x51;
        stateIndex = next % 128;
        try {
            this.bufferTwentyFive.dispose();
        }
        finally {
            this.bufferTwentyFive = null;
        }
        if (next % 2 == 0) {
            throw null;
        }
        int saved = stateSave;
        stateIndex = (saved + 0x3b) % 128;
        stateIndex = (saved + 0x43) % 128;
        try {
            this.bufferTwentySix.dispose();
        }
        finally {
            this.bufferTwentySix = null;
        }
        int state = (stateSave + 0xd) % 128;
        stateIndex = state;
        stateSave = (state + 5) % 128;
        try {
            this.bufferTwentySeven.dispose();
        }
        finally {
            this.bufferTwentySeven = null;
        }
        int index = (stateSave + 0x2d) % 128;
        stateIndex = index;
        stateSave = (index + 0x3f) % 128;
    }

    // Frees every native block
    public void closeAll() {
        // Each release method disposes its blocks without null checks, so every group, including
        // readInt's result group, must exist when this runs.
        int next = stateSave + 5;
        stateIndex = next % 128;
        // Releases run in the order of groups I, G, B, int B, int A, H, int C, C, F and result,
        // each clearing its fields in finally blocks.
        this.releaseBlocksA();
        this.releaseBlocksI();
        this.releaseBlocksJ();
        this.releaseBlocksG();
        this.releaseBlocksK();
        this.releaseBlocksF();
        this.releaseBlocksL();
        this.releaseBlocksH();
        this.releaseBlocksC();
        this.releaseBlocksB();
        if (next % 2 == 0) {
            throw null;
        }
        stateIndex = (stateSave + 125) % 128;
    }

    /**
     * Frees the allocateBlocksF group: the int array, its pointer block and its encoded handle, in
     * that order.
     */
    protected void releaseBlocksC() {
        int next = stateIndex + 0x47;
        stateSave = next % 128;
        try {
            this.bufferTwentyTwo.dispose();
        }
        finally {
            this.bufferTwentyTwo = null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        stateIndex = (stateSave + 0x5d) % 128;
        try {
            this.bufferTwentyThree.dispose();
        }
        finally {
            this.bufferTwentyThree = null;
        }
        int saved = stateSave;
        stateIndex = (saved + 0x3b) % 128;
        stateIndex = (saved + 0x47) % 128;
        try {
            this.bufferTwentyFour.dispose();
        }
        finally {
            this.bufferTwentyFour = null;
        }
        int state = (stateIndex + 0x11) % 128;
        stateSave = state;
        stateIndex = (state + 0x69) % 128;
    }

    /**
     * Builds the bufferNineteen group. The data is n bytes plus offsetP (143), bufferTwenty points
     * at offset offsetQ (104), and bufferTwentyOne holds wrapLongStrided of bufferTwenty's long.
     */
    public void allocateBlocksC(final int n) {
        try {
            int saved = stateIndex;
            int next = saved + 0x27;
            stateSave = next % 128;
            // countE is what readBytes later uses to size its copy, so it must match the block
            // built here.
            this.countE = n;
            if (next % 2 != 0) {
                throw null;
            }
            if (this.bufferNineteen != null) {
                int step = saved + 0x73;
                stateSave = step % 128;
                try {
                    this.bufferNineteen.dispose();
                }
                finally {
                    this.bufferNineteen = null;
                }
                if (step % 2 != 0) {
                    int fault = 62 / 0;
                }
            }
            // For n = 10 the block is 153 bytes, and the 10-byte window at 104 to 113 fits.
            this.bufferNineteen = new NativeBlock(Native.getNativeSize(byte.class) * n + offsetP);
            if (this.bufferTwenty != null) {
                stateIndex = (stateSave + 0x7b) % 128;
                try {
                    this.bufferTwenty.dispose();
                }
                finally {
                    this.bufferTwenty = null;
                }
                stateSave = (stateIndex + 0x6d) % 128;
            }
            this.bufferTwenty = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferNineteen);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetQ);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferTwenty, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferTwentyOne != null) {
                int step = stateIndex + 0x69;
                stateSave = step % 128;
                try {
                    this.bufferTwentyOne.dispose();
                }
                finally {
                    this.bufferTwentyOne = null;
                }
                if (step % 2 != 0) {
                    throw null;
                }
                stateSave = (stateIndex + 103) % 128;
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTwenty);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Encoded handle to the pointer block; readInt checks this field.
            this.bufferTwentyOne = this.wrapLongStrided(linkAddress);
            stateIndex = (stateSave + 0x3d) % 128;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Copies countE bytes back from offsetQ in bufferNineteen, the window that writeBytesB filled
     * and the native routine may change.
     */
    public byte[] readBytes() throws IOException {
        int next = stateIndex + 0x41;
        stateSave = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Without allocateBlocksC or writeBytesB there is no window to read, which is reported as
        // an IOException.
        if (this.bufferNineteen == null) {
            throw new IOException(decryptString(127, null, null,
                    "")
                    .intern());
        }
        final int count = this.countE;
        final byte[] array = new byte[count];
        this.bufferNineteen.read(offsetQ, array, 0, count);
        int after = stateIndex + 0x31;
        stateSave = after % 128;
        if (after % 2 == 0) {
            return array;
        }
        throw null;
    }

    /**
     * Frees the allocateIntBlockC pair; both fields must be set, because dispose is called without
     * a null check.
     */
    protected void releaseBlocksL() {
        int next = stateIndex + 0x17;
        stateSave = next % 128;
        try {
            this.bufferSeventeen.dispose();
        }
        finally {
            this.bufferSeventeen = null;
        }
        if (next % 2 != 0) {
            int fault = 6 / 0;
        }
        int state = (stateIndex + 7) % 128;
        stateSave = state;
        stateIndex = (state + 0x79) % 128;
        try {
            this.bufferEighteen.dispose();
        }
        finally {
            this.bufferEighteen = null;
        }
        int index = (stateSave + 0x53) % 128;
        stateIndex = index;
        stateSave = (index + 0x57) % 128;
    }

    /**
     * Stores n in a 4 + offsetN = 147-byte block at offset offsetO (98). bufferEighteen then holds
     * wrapLongShifted of that location, the nativeValue result plus 98.
     */
    public void allocateIntBlockC(final int n) {
        try {
            int saved = stateSave;
            stateIndex = (saved + 0x61) % 128;
            if (this.bufferSeventeen != null) {
                stateIndex = (saved + 0x4b) % 128;
                try {
                    this.bufferSeventeen.dispose();
                }
                finally {
                    this.bufferSeventeen = null;
                }
                stateSave = (stateIndex + 0x75) % 128;
            }
            this.bufferSeventeen = new NativeBlock(Native.getNativeSize(int.class) * 1 + offsetN);
            this.bufferSeventeen.setInt(offsetO, n);
            if (this.bufferEighteen != null) {
                stateSave = (stateIndex + 125) % 128;
                try {
                    this.bufferEighteen.dispose();
                }
                finally {
                    this.bufferEighteen = null;
                }
                stateIndex = (stateSave + 125) % 128;
            }
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferSeventeen);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The encoded value points at the int written above, not at the block start.
            this.bufferEighteen = this.wrapLongShifted(address + offsetO);
            stateSave = (stateIndex + 0x59) % 128;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Frees all native blocks when the object is collected; closeAll's precondition that every
     * group exists applies here too.
     */
    @Override
    protected void finalize() {
        stateIndex = (stateSave + 0x5b) % 128;
        this.closeAll();
        stateSave = (stateIndex + 0x71) % 128;
    }

    /**
     * Frees the allocateBlocksH group: the byte payload, its pointer block and the encoded handle.
     */
    protected void releaseBlocksF() {
        stateIndex = (stateSave + 103) % 128;
        try {
            this.bufferFourteen.dispose();
        }
        finally {
            this.bufferFourteen = null;
        }
        int state = (stateSave + 0x43) % 128;
        stateIndex = state;
        int next = state + 0x67;
        stateSave = next % 128;
        try {
            this.bufferFifteen.dispose();
        }
        finally {
            this.bufferFifteen = null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        int saved = stateIndex;
        stateSave = (saved + 0x69) % 128;
        next = saved + 0x45;
        stateSave = next % 128;
        try {
            this.bufferSixteen.dispose();
        }
        finally {
            this.bufferSixteen = null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        int current = stateSave;
        stateIndex = (current + 0x71) % 128;
        next = current + 73;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int fault = 86 / 0;
        }
    }

    /**
     * Builds the bufferTwentyTwo group. The data is countF ints plus offsetR (137),
     * bufferTwentyThree points at offset offsetS (98), and bufferTwentyFour holds the XOR-encoded
     * long of bufferTwentyThree.
     */
    public void allocateBlocksF(final int countF) {
        try {
            int next = stateSave + 0x2d;
            int state = next % 128;
            stateIndex = state;
            this.countF = countF;
            if (this.bufferTwentyTwo != null) {
                stateSave = (state + 87) % 128;
                try {
                    this.bufferTwentyTwo.dispose();
                }
                finally {
                    this.bufferTwentyTwo = null;
                }
                stateIndex = (stateSave + 0xd) % 128;
            }
            // The size scales by the native int size (4), so 5 ints give 20 + 137 = 157 bytes.
            this.bufferTwentyTwo = new NativeBlock(Native.getNativeSize(int.class) * countF + offsetR);
            if (this.bufferTwentyThree != null) {
                int step = stateSave + 81;
                stateIndex = step % 128;
                try {
                    this.bufferTwentyThree.dispose();
                }
                finally {
                    this.bufferTwentyThree = null;
                }
                if (step % 2 == 0) {
                    int fault = 99 / 0;
                }
                stateIndex = (stateSave + 7) % 128;
            }
            this.bufferTwentyThree = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTwentyTwo);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetS);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferTwentyThree, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferTwentyFour != null) {
                int step = stateSave + 0x15;
                stateIndex = step % 128;
                try {
                    this.bufferTwentyFour.dispose();
                }
                finally {
                    this.bufferTwentyFour = null;
                }
                if (step % 2 == 0) {
                    throw null;
                }
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTwentyThree);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // XOR encoding; readInt requires this field.
            this.bufferTwentyFour = this.wrapLongXor(linkAddress);
            stateSave = (stateIndex + 17) % 128;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Frees the allocateIntBlockB pair, bufferTen and then bufferEleven.
     */
    protected void releaseBlocksG() {
        int next = stateSave + 0x5b;
        stateIndex = next % 128;
        try {
            this.bufferTen.dispose();
        }
        finally {
            this.bufferTen = null;
        }
        if (next % 2 == 0) {
            int fault = 94 / 0;
        }
        int saved = stateSave;
        stateIndex = (saved + 0x27) % 128;
        next = saved + 0x51;
        stateIndex = next % 128;
        try {
            this.bufferEleven.dispose();
        }
        finally {
            this.bufferEleven = null;
        }
        if (next % 2 == 0) {
            throw null;
        }
        int state = (stateIndex + 0x41) % 128;
        stateSave = state;
        next = state + 113;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Builds the bufferFour group. The data is countB bytes plus offsetD (127), bufferFive points
     * at offset offsetE (88), and bufferSix holds wrapLongMasked of bufferFive's long.
     */
    public void allocateBlocksG(final int countB) {
        try {
            int next = stateSave + 5;
            stateIndex = next % 128;
            this.countB = countB;
            if (next % 2 == 0) {
                throw null;
            }
            if (this.bufferFour != null) {
                try {
                    this.bufferFour.dispose();
                }
                finally {
                    this.bufferFour = null;
                }
                stateIndex = (stateSave + 0x61) % 128;
            }
            // For countB = 8 the block is 135 bytes, and the payload window is 88 to 95.
            this.bufferFour = new NativeBlock(Native.getNativeSize(byte.class) * countB + offsetD);
            if (this.bufferFive != null) {
                stateSave = (stateIndex + 0x43) % 128;
                try {
                    this.bufferFive.dispose();
                }
                finally {
                    this.bufferFive = null;
                }
                stateIndex = (stateSave + 0x17) % 128;
            }
            this.bufferFive = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferFour);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetE);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferFive, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferSix != null) {
                stateSave = (stateIndex + 0x53) % 128;
                try {
                    this.bufferSix.dispose();
                }
                finally {
                    this.bufferSix = null;
                }
                stateSave = (stateIndex + 29) % 128;
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferFive);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Encoded handle checked second by readInt.
            this.bufferSix = this.wrapLongMasked(linkAddress);
            int after = stateSave + 57;
            stateIndex = after % 128;
            if (after % 2 == 0) {
                int fault = 73 / 0;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Frees the allocateBlocksC group: bufferNineteen, bufferTwenty, then bufferTwentyOne.
     */
    protected void releaseBlocksH() {
        int next = stateIndex + 0x2f;
        stateSave = next % 128;
        try {
            this.bufferNineteen.dispose();
        }
        finally {
            this.bufferNineteen = null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        stateIndex = (stateSave + 0x59) % 128;
        try {
            this.bufferTwenty.dispose();
        }
        finally {
            this.bufferTwenty = null;
        }
        int state = (stateSave + 0x2f) % 128;
        stateIndex = state;
        stateSave = (state + 0x75) % 128;
        try {
            this.bufferTwentyOne.dispose();
        }
        finally {
            this.bufferTwentyOne = null;
        }
        int index = (stateIndex + 31) % 128;
        stateSave = index;
        stateIndex = (index + 0xb) % 128;
    }

    /**
     * Builds the bufferFourteen group. The data is countD bytes plus offsetL (149), bufferFifteen
     * points at offset offsetM (104), and bufferSixteen holds wrapLongReversed of bufferFifteen's
     * long.
     */
    public void allocateBlocksH(final int countD) {
        try {
            int next = stateSave + 17;
            stateIndex = next % 128;
            this.countD = countD;
            if (next % 2 == 0) {
                throw null;
            }
            if (this.bufferFourteen != null) {
                try {
                    this.bufferFourteen.dispose();
                }
                finally {
                    this.bufferFourteen = null;
                }
                stateIndex = (stateSave + 0x43) % 128;
            }
            // Each call disposes the previous block above before allocating, so writeBytes can be
            // called repeatedly with different lengths.
            this.bufferFourteen = new NativeBlock(Native.getNativeSize(byte.class) * countD + offsetL);
            if (this.bufferFifteen != null) {
                stateIndex = (stateSave + 0x55) % 128;
                try {
                    this.bufferFifteen.dispose();
                }
                finally {
                    this.bufferFifteen = null;
                }
                stateIndex = (stateSave + 0x73) % 128;
            }
            this.bufferFifteen = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferFourteen);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetM);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferFifteen, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferSixteen != null) {
                int step = stateSave + 0x25;
                stateIndex = step % 128;
                try {
                    this.bufferSixteen.dispose();
                }
                finally {
                    this.bufferSixteen = null;
                }
                if (step % 2 == 0) {
                    int fault = 49 / 0;
                }
                stateSave = (stateIndex + 0x3f) % 128;
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferFifteen);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Encoded handle that readInt checks together with bufferThirteen.
            this.bufferSixteen = this.wrapLongReversed(linkAddress);
            int after = stateIndex + 0x27;
            stateSave = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Frees the allocateBlocksG group: bufferFour, bufferFive, then bufferSix.
     */
    protected void releaseBlocksI() {
        int next = stateIndex + 0x73;
        stateSave = next % 128;
        try {
            this.bufferFour.dispose();
        }
        finally {
            this.bufferFour = null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        next = stateSave + 0x55;
        stateIndex = next % 128;
        try {
            this.bufferFive.dispose();
        }
        finally {
            this.bufferFive = null;
        }
        if (next % 2 == 0) {
            int fault = 28 / 0;
        }
        int state = (stateSave + 0x3d) % 128;
        stateIndex = state;
        stateSave = (state + 0x43) % 128;
        try {
            this.bufferSix.dispose();
        }
        finally {
            this.bufferSix = null;
        }
        int saved = stateIndex;
        stateSave = (saved + 0x21) % 128;
        stateSave = (saved + 7) % 128;
    }

    /**
     * Builds the bufferOne group. The data is elementCount bytes plus offsetB (107), bufferTwo
     * points at offset offsetC (68), and bufferThree holds wrapLongBytes of bufferTwo's long.
     * readInt checks bufferThree first.
     */
    public void allocateBlocksI(final int elementCount) {
        try {
            int saved = stateSave;
            stateIndex = (saved + 0x1f) % 128;
            this.elementCount = elementCount;
            if (this.bufferOne != null) {
                int step = saved + 0x23;
                stateIndex = step % 128;
                try {
                    this.bufferOne.dispose();
                }
                finally {
                    this.bufferOne = null;
                }
                if (step % 2 == 0) {
                    throw null;
                }
                stateSave = (stateIndex + 0x73) % 128;
            }
            // For elementCount = 8 the block is 115 bytes and the payload window is 68 to 75.
            this.bufferOne = new NativeBlock(Native.getNativeSize(byte.class) * elementCount + offsetB);
            if (this.bufferTwo != null) {
                int step = stateSave + 0x67;
                stateIndex = step % 128;
                try {
                    this.bufferTwo.dispose();
                }
                finally {
                    this.bufferTwo = null;
                }
                if (step % 2 == 0) {
                    throw null;
                }
                stateIndex = (stateSave + 0x45) % 128;
            }
            this.bufferTwo = new NativeBlock(Native.getNativeSize(long.class) * 1);
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferOne);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object target;
            try {
                // The pointer target is the data block's long plus 68, the start of the payload
                // window.
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(address + offsetC);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferTwo, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.bufferThree != null) {
                stateIndex = (stateSave + 0x65) % 128;
                try {
                    this.bufferThree.dispose();
                }
                finally {
                    this.bufferThree = null;
                }
                stateIndex = (stateSave + 67) % 128;
            }
            long linkAddress;
            try {
                linkAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTwo);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Encoding uses the pointer block's long, so the routine reaches the payload through
            // bufferTwo.
            this.bufferThree = this.wrapLongBytes(linkAddress);
            int after = stateSave + 0x25;
            stateIndex = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Allocates the bufferNineteen group sized to the array and copies the bytes in at offsetQ
     * (104), where readBytes later reads them.
     */
    public void writeBytesB(final byte[] array) throws IOException {
        stateSave = (stateIndex + 0x19) % 128;
        this.allocateBlocksC(array.length);
        this.bufferNineteen.write(offsetQ, array, 0, array.length);
        int after = stateIndex + 9;
        stateSave = after % 128;
        if (after % 2 != 0) {
            int fault = 90 / 0;
        }
    }

    /**
     * Frees the allocateBlocksB group: bufferSeven, bufferEight, then bufferNine.
     */
    protected void releaseBlocksJ() {
        stateSave = (stateIndex + 0x4d) % 128;
        try {
            this.bufferSeven.dispose();
        }
        finally {
            this.bufferSeven = null;
        }
        int state = (stateSave + 0x37) % 128;
        stateIndex = state;
        stateSave = (state + 47) % 128;
        try {
            this.bufferEight.dispose();
        }
        finally {
            this.bufferEight = null;
        }
        int saved = (stateIndex + 0x75) % 128;
        stateSave = saved;
        int next = saved + 0x71;
        stateIndex = next % 128;
        try {
            this.bufferNine.dispose();
        }
        finally {
            this.bufferNine = null;
        }
        if (next % 2 == 0) {
            throw null;
        }
        int current = stateSave;
        stateIndex = (current + 0x2b) % 128;
        stateIndex = (current + 0x13) % 128;
    }

    /**
     * Stores n in a 4 + offsetH = 139-byte block at offset offsetI (90). bufferEleven then holds
     * wrapLongMixed of that location, the nativeValue result plus 90.
     */
    public void allocateIntBlockB(final int n) {
        try {
            int next = stateIndex + 0x2f;
            int state = next % 128;
            stateSave = state;
            if (next % 2 != 0) {
                throw null;
            }
            if (this.bufferTen != null) {
                int step = state + 0x27;
                stateIndex = step % 128;
                try {
                    this.bufferTen.dispose();
                }
                finally {
                    this.bufferTen = null;
                }
                if (step % 2 == 0) {
                    throw null;
                }
            }
            this.bufferTen = new NativeBlock(Native.getNativeSize(int.class) * 1 + offsetH);
            this.bufferTen.setInt(offsetI, n);
            if (this.bufferEleven != null) {
                int step = stateSave + 0x5f;
                stateIndex = step % 128;
                try {
                    this.bufferEleven.dispose();
                }
                finally {
                    this.bufferEleven = null;
                }
                if (step % 2 == 0) {
                    int fault = 5 / 0;
                }
            }
            long address;
            try {
                address = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.bufferTen);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The encoded value points at the stored int; readInt requires it.
            this.bufferEleven = this.wrapLongMixed(address + offsetI);
            stateSave = (stateIndex + 0x41) % 128;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Allocates the bufferFour group with room for one pointer and then stores the caller's
     * pointer in bufferFive's slot 0. bufferSix's handle therefore leads to the caller's pointer;
     * the allocation must come first, because it rewrites bufferFive.
     */
    public void setHeaderPointer(final Pointer pointer) {
        try {
            stateIndex = (stateSave + 0x57) % 128;
            this.allocateBlocksG(Native.POINTER_SIZE);
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName(""))
                        .invoke(this.bufferFive, 0L, pointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int after = stateIndex + 0x63;
            stateSave = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Frees the allocateIntBlock pair, bufferTwelve then bufferThirteen.
     */
    protected void releaseBlocksK() {
        int next = stateIndex + 0x55;
        stateSave = next % 128;
        try {
            this.bufferTwelve.dispose();
        }
        finally {
            this.bufferTwelve = null;
        }
        if (next % 2 != 0) {
            int fault = 40 / 0;
        }
        stateSave = (stateIndex + 0x5f) % 128;
        try {
            this.bufferThirteen.dispose();
        }
        finally {
            this.bufferThirteen = null;
        }
        int saved = stateSave;
        stateIndex = (saved + 0x2b) % 128;
        next = saved + 41;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Fills the fields decryptString depends on. With both flags true, decryptString always takes
     * its byte path.
     */
    static void initStatics() {
        NativeStream.charTable = new char[] {};
        NativeStream.charOffset = 196;
        NativeStream.useDefaultTable = true;
        NativeStream.useAltTable = true;
    }

    /**
     * The unchecked cast to the type parameter lets any Throwable, checked or not, leave a method
     * that declares none. The RuntimeException return type exists only so callers can write "throw
     * rethrowUnchecked(x)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Memory subclass used for every block in this file; the size passed to the constructor is the
     * block's byte count.
     */
    class NativeBlock extends Memory
    {
        /**
         * Byte table that buildKey reads step values from; set by initTable.
         */
        private static byte[] table = null;
        private static int tableSize;
        private static int stateA;
        private static int stateB;

        static {
            // Fills the table before any key can be built.
            initTable();
            NativeBlock.stateA = 0;
            NativeBlock.stateB = 1;
        }

        /**
         * Allocates n bytes of native memory through Memory.
         */
        public NativeBlock(final long n) {
            super(n);
        }

        /**
         * Frees the native memory through Memory.dispose; the release methods call this inside
         * try/finally so the owning field is cleared either way.
         */
        @Override
        public void dispose() {
            try {
                stateA = (stateB + 0x3b) % 128;
                super.dispose();
                int next = stateB + 0x25;
                stateA = next % 128;
                if (next % 2 != 0) {
                    try {
                        ((Integer) Object.class.getMethod(buildKey((byte) 0, (byte) 0, (byte) 0), (Class<?>[]) null)
                                .invoke(null, (Object[]) null)).intValue();
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        // Builds a name from the byte table, each character stepping from the previous one
        private static String buildKey(final byte first, final byte second, final byte third) {
            // The table index starts at 4 × third + 4, the length is 8 − 3 × first, and the first
            // value is 104 − 4 × second. For first = 1 the result has 5 characters.
            int index = third * 4 + 4;
            final byte[] data = table;
            final int length = 8 - first * 3;
            int value = 104 - second * 4;
            final byte[] out = new byte[length];
            int pos = -1;
            final int last = length - 1;
            // With no table, the starting value is bumped by the index plus 3 and the index
            // advances by one.
            if (data == null) {
                value = value + index++ + 3;
            }
            while (true) {
                pos++;
                out[pos] = (byte) value;
                if (pos == last) {
                    // The String(byte[], int) constructor with high byte 0 maps each byte to the
                    // char 0 to 255 of the same value.
                    return new String(out, 0);
                }
                final byte delta = data[index];
                index++;
                // Each character is the previous one plus the table step plus 3. A step of 2 after
                // a value of 100 gives 105.
                value = value + delta + 3;
            }
        }

        /**
         * Sets the step table read by buildKey and its recorded size.
         */
        private static void initTable() {
            NativeBlock.table = new byte[] {};
            NativeBlock.tableSize = 126;
        }

        /**
         * Same unchecked rethrow as the outer class, kept here for use by dispose.
         */
        private <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
