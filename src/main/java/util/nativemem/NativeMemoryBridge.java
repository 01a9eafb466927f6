/*
 * Keeps a caller's array of longs and a single int in JNA native memory blocks, and links each to
 * a native library call through a chain of pointers. allocate sizes the long buffer, stores its
 * address plus offsetBase in a one-slot mirror block, and keeps that mirror's address,
 * byte-scrambled, in flagBuffer; writeLongs and readLong then use the long buffer from offsetBase
 * on. readInt needs allocate to have run first, builds a matching int buffer and pointer block,
 * and passes a masked pointer address and flagBuffer to the native function before reading the int
 * back. The release methods dispose each block and null its field, and finalize calls them.
 */
package util.nativemem;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import util.nativemem.IdpNativeM;
import util.CipherState.ArrayMixer;

import java.io.IOException;

public class NativeMemoryBridge {

    /**
     * Set by initConstants before label is decoded; decodeString XORs key, mask and salt into
     * every output character, and the cast to char keeps only the low 16 bits.
     */
    private static long key;

    private static int mask;

    private static char salt;

    public static String label;

    /**
     * Extra bytes on the long buffer so that length longs still fit after the shift by offsetBase:
     * 149 spare bytes cover the 104-byte start.
     */
    private static int maskBits = 0x95;

    private static int offsetBase = 0x68;

    /**
     * Extra bytes on the int buffer: 4 + 145 = 149 bytes, enough for a 4-byte int read at offset
     * 102.
     */
    private static int padding = 0x91;

    private static int offset = 0x66;

    private int length = 0;

    /**
     * Holds the caller's longs starting at byte offsetBase.
     */
    private NativeBlock longBuffer = null;

    /**
     * One pointer-sized slot holding the address of longBuffer plus offsetBase.
     */
    private NativeBlock mirrorBuffer = null;

    /**
     * Holds the scrambled address of mirrorBuffer; readInt refuses to run while it is null.
     */
    private NativeBlock flagBuffer = null;

    private NativeBlock intBuffer = null;

    private NativeBlock pointerBuffer = null;

    private NativeBlock tempBuffer = null;

    static {
        // Must come first, since decodeString reads key, mask and salt.
        initConstants();
        label = new String(decodeString("", '\0', "", 27393620, "").intern());
    }

    /**
     * Clones the key and vector sources so the callers' arrays stay untouched, perturbs keyPart[0]
     * with seedB and vectorPart[2] with seedD, then lets ArrayMixer.mix advance keyPart before
     * each position; the output has exactly as many characters as seedA.
     */
    private static String decodeString(String seedA, char seedB, String seedC, int seedD, String seedE) {
        char[] keySource = seedE != null ? seedE.toCharArray() : null;
        char[] vectorSource = seedC != null ? seedC.toCharArray() : null;
        char[] obfuscated = seedA != null ? seedA.toCharArray() : null;

        char[] keyPart = keySource.clone();
        char[] vectorPart = vectorSource.clone();
        keyPart[0] = (char) (seedB ^ keyPart[0]);
        vectorPart[2] += (char) seedD;

        char[] result = new char[obfuscated.length];
        for (int i = 0; i < obfuscated.length; i++) {
            // Advances the key state in place before each character.
            ArrayMixer.mix(keyPart, vectorPart, i);
            // The key index cycles 3, 0, 1, 2, so character 0 uses keyPart[3] and character 1 uses
            // keyPart[0].
            result[i] = (char) (obfuscated[i] ^ keyPart[(i + 3) % 4] ^ key ^ mask ^ salt);
        }
        return new String(result);
    }

    /**
     * Splits value into little-endian bytes, XORs each with the low byte of a rolling integer,
     * repacks them in the same order and writes the result to a new long-sized block.
     */
    private NativeBlock allocateLong(long value) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            int shift = i * 8;
            // The cast to byte keeps the low 8 bits, so sign extension from the shift at byte 7
            // does not matter.
            bytes[i] = (byte) ((0xFFL << shift & value) >> shift);
        }

        // Each byte is XORed with the low byte of a rolling key.
        int magic = 901384962;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The unmasked byte is kept because it feeds the next rolling value.
            int first = bytes[i] & 0XFF;
            bytes[i] ^= magic & 0XFF;

            int shiftedA = magic << (i % (Native.getNativeSize(int.class) * 8));
            int unsignedShift = Native.getNativeSize(int.class) * 8 - 1 - i % (Native.getNativeSize(int.class) * 8);

            int shiftedB = magic >>> unsignedShift;
            // (a & b) | (a ^ b) equals a | b, which merges the left shift by i with the unsigned
            // right shift by 31 - i.
            int mixed = (shiftedA & shiftedB) | (shiftedA ^ shiftedB);
            int multiplier = ~first;

            magic = mixed * multiplier;
        }

        long packed = 0;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The & 0XFF stops a negative byte from setting the high bits of packed.
            packed |= (long) (bytes[i] & 0XFF) << (i * 8);
        }
        block.setLong(0L, packed);
        return block;
    }

    private NativeBlock allocateMaskedLong(long value) {
        NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
        // XOR with the same constant undoes the mask, so a reader holding the constant gets the
        // raw address back.
        value = value ^ 0x85b4acdL;
        block.setLong(0L, value);
        return block;
    }

    public void releaseAll() {
        releaseBuffers();
        releasePointers();
    }

    /**
     * Each finally nulls its field even if dispose throws, so a later allocate or readInt creates
     * new blocks.
     */
    protected void releasePointers() {
        try {
            intBuffer.dispose();
        } finally {
            intBuffer = null;
        }
        try {
            pointerBuffer.dispose();
        } finally {
            pointerBuffer = null;
        }
        try {
            tempBuffer.dispose();
        } finally {
            tempBuffer = null;
        }
    }

    /**
     * Reallocates on every call, so earlier contents are dropped, and writes the array from byte
     * offsetBase on.
     */
    public void writeLongs(long[] values) throws IOException {
        this.allocate(values.length);
        this.longBuffer.write(offsetBase, values, 0, values.length);
    }

    public long readLong(int row) throws IOException {
        if (longBuffer == null) {
            throw new IOException(decodeString("", '\uEB43', "", -206623619, "").intern());
        }
        // row is a byte offset added straight to offsetBase, not an element index: row 8 reads the
        // second stored long at byte 112.
        return this.longBuffer.getLong(row + offsetBase);
    }

    @Override
    protected void finalize() {
        releaseAll();
    }

    protected void releaseBuffers() {
        try {
            longBuffer.dispose();
        } finally {
            longBuffer = null;
        }
        try {
            mirrorBuffer.dispose();
        } finally {
            mirrorBuffer = null;
        }
        try {
            flagBuffer.dispose();
        } finally {
            flagBuffer = null;
        }
    }

    public int readInt() throws IOException {
        try {
            if (flagBuffer == null) {
                throw new IOException(decodeString("", '\0', "", 0, "").intern());
            }

            if (intBuffer != null) {
                try {
                    intBuffer.dispose();
                } finally {
                    intBuffer = null;
                }
            }
            // Resized on each call, and the earlier block is disposed first so native memory is
            // not kept.
            this.intBuffer = new NativeBlock(Native.getNativeSize(int.class) * 1 + padding);

            if (pointerBuffer != null) {
                try {
                    pointerBuffer.dispose();
                } finally {
                    pointerBuffer = null;
                }
            }
            NativeBlock pointerBlock = pointerBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);

            // Store the address of intBuffer (plus offset) in pointerBuffer.
            long intAddress;
            try {
                intAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.intBuffer);
            } catch (Throwable t) {
                // Reflection wraps failures of the invoked code, so the underlying cause is
                // rethrown when there is one.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // Offset 102 lies inside the 149-byte int buffer, leaving room for the 4-byte read
            // below.
            long target = intAddress + offset;
            Object pointer;
            try {
                pointer = Class.forName("").getDeclaredConstructor(long.class).newInstance(target);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(pointerBlock, 0L, pointer);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            if (tempBuffer != null) {
                try {
                    tempBuffer.dispose();
                } finally {
                    tempBuffer = null;
                }
            }

            long pointerAddress;
            try {
                pointerAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.pointerBuffer);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // The pointer block's address is masked before it is handed over; tempBuffer keeps the
            // masked block reachable until the next release.
            NativeBlock masked = tempBuffer = allocateMaskedLong(pointerAddress);
            IdpNativeM.library._DfQnnyFarJz3jwtxTC8BNt(masked, flagBuffer);

            // Reads the int at the address that was stored in pointerBuffer.
            int r = this.intBuffer.getInt(offset);
            return r;
        } catch (Throwable thrown) {
            // Rethrows checked and unchecked failures alike, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    public void allocate(int length) {
        try {
            // The field records the count from the latest call.
            this.length = length;

            if (longBuffer != null) {
                try {
                    longBuffer.dispose();
                } finally {
                    longBuffer = null;
                }
            }
            // For 10 longs the buffer gets 8 × 10 + 149 = 229 bytes, and the data occupies bytes
            // 104 to 183.
            this.longBuffer = new NativeBlock(Native.getNativeSize(long.class) * length + maskBits);

            if (mirrorBuffer != null) {
                try {
                    mirrorBuffer.dispose();
                } finally {
                    mirrorBuffer = null;
                }
            }
            NativeBlock mirror = mirrorBuffer = new NativeBlock(Native.getNativeSize(long.class) * 1);

            // Store the address of longBuffer (plus offsetBase) in mirrorBuffer.
            long bufferAddress;
            try {
                bufferAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.longBuffer);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            long l2 = bufferAddress + offsetBase;
            Object pointer;
            try {
                pointer = Class.forName("").getDeclaredConstructor(long.class).newInstance(l2);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            try {
                NativeBlock.class.getMethod("setPointer", long.class, Class.forName("")).invoke(mirror, 0L, pointer);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }

            if (flagBuffer != null) {
                try {
                    flagBuffer.dispose();
                } finally {
                    flagBuffer = null;
                }
            }

            long mirrorAddress;
            try {
                mirrorAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, this.mirrorBuffer);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // flagBuffer now carries the scrambled address of mirrorBuffer, which in turn points
            // into longBuffer, so any later call to allocate replaces the whole chain.
            flagBuffer = allocateLong(mirrorAddress);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets salt and mask to zero, so only key and the mixed key characters change decoded text.
     */
    static void initConstants() {
        salt = '\0';
        mask = 0;
        key = 194248987021735809L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An inner class, so each block holds a reference to its NativeMemoryBridge; dispose is
     * declared public here and delegates to Memory.
     */
    class NativeBlock extends Memory {

        public NativeBlock(long size) {
            super(size);
        }

        @Override
        public void dispose() {
            super.dispose();
        }
    }
}
