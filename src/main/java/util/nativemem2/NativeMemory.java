/*
 * Keeps six JNA-allocated native buffers and links them so that a native routine receives masked
 * addresses instead of plain ones. allocateBuffers builds the first chain: a padded byte buffer, a
 * one-pointer cell aimed inside it, and a cell holding that cell's address scrambled byte by byte.
 * readIntValue needs that chain to exist; it builds a second chain in the same way with an
 * XOR-masked address, passes both masked cells to the native library and reads an int back.
 * releaseAll frees all six buffers, and finalize calls it.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import util.CipherState.CharCipher;

import java.io.IOException;

public class NativeMemory {
    /**
     * Set by allocateBuffers to the capacity it was given; no shown method reads it back.
     */
    private int size = 0;

    private NativeBuffer keys = null;
    private NativeBuffer values = null;
    private NativeBuffer pointers = null;
    private NativeBuffer offsets = null;
    private NativeBuffer lengths = null;
    private NativeBuffer data = null;

    private static int bufferMask;
    private static int pointerOffset;
    private static int intOffset;
    private static int longOffset;

    /**
     * Stores the value XORed with a fixed constant in one native long, so XORing the stored long
     * with the same constant gives the value back.
     */
    private NativeBuffer allocateKeyed(long capacity) {
        NativeBuffer buffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);

        long key = 0x557f8325;
        buffer.setLong(0, capacity ^ key);
        return buffer;
    }

    /**
     * Scrambles the eight bytes of the value, lowest byte first, by XORing each with the low byte
     * of a running seed. The seed changes after each byte, depending on that byte's unscrambled
     * value, so each later byte's output depends on all the bytes before it.
     */
    private NativeBuffer allocateNative(long capacity) {
        int seRandom = 1362684836;
        NativeBuffer buffer = new NativeBuffer(Native.getNativeSize(long.class) * 1);
        byte[] srcbytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // Masks out byte i and shifts it down. For example, value 0x1234 at i = 1 gives 0x12;
            // the byte cast keeps only the low 8 bits, so the sign of the top byte does not
            // matter.
            srcbytes[i] = (byte) ((capacity & 0xffL << i * 8) >> i * 8);
        }

        // Scramble every byte with a seed that is rotated and multiplied after each step
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The unscrambled byte is saved before the XOR because the seed update below needs it.
            int original = srcbytes[i] & 0xff;
            srcbytes[i] ^= (byte) (seRandom & 0xff);
            int bits = Native.getNativeSize(int.class) * 8;
            // bits is 32, so step i ORs the seed shifted left by i with the seed shifted right by
            // 31 - i, then multiplies by the complement of the original byte; int overflow simply
            // wraps.
            seRandom = ((seRandom << (i % bits)) | (seRandom >>> (bits - 1 - i % bits))) * ~original;
        }

        long value = 0L;
        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The & 0xff stops negative bytes from sign-extending over the higher bytes as they
            // are reassembled.
            value |= (long) (srcbytes[i] & 0xff) << i * 8;
        }
        buffer.setLong(0, value);
        return buffer;

    }

    public static String decodedText;

    /**
     * Decrypts the chars two at a time with CharCipher and the four static keys, then treats the
     * first decoded char as the text length and takes that many following chars. The input must
     * therefore have an even length and carry a length no larger than its remaining chars.
     */
    private static String decodeString(String encodingString) {
        char[] encodings = encodingString.toCharArray();
        char[] encodeData = new char[encodings.length];
        char[] modeData = new char[2];

        for (int index = 0; index < encodings.length; ) {
            modeData[0] = encodings[index];
            modeData[1] = encodings[index + 1];

            CharCipher.decrypt(modeData, xorKeyA, xorKeyB, xorKeyC, xorKeyD);

            encodeData[index] = modeData[0];
            encodeData[index + 1] = modeData[1];

            index += 2;
        }

        // The first decoded char holds the length of the text
        int size = encodeData[0];
        String decoded = new String(encodeData, 1, size);
        return decoded;
    }

    /**
     * decodeString reads these keys, so they must be set before any decoding.
     */
    private static char xorKeyA;
    private static char xorKeyB;
    private static char xorKeyC;
    private static char xorKeyD;

    static {
        // Must run before decodeString, because decoding uses the keys this call sets.
        initXorKeys();
        decodedText = new String(decodeString("").intern());
    }

    static void initXorKeys() {
        xorKeyD = ('\u679c');
        xorKeyA = ('\u6ed1');
        xorKeyC = ('\u9e56');
        xorKeyB = ('\u0cb8');
    }

    /**
     * Each existing buffer is disposed before it is replaced, so calling this again does not keep
     * the earlier native memory. Clearing the field in finally means it never points at freed
     * memory, even if dispose throws. For example, capacity 1 gives keys 1 + 0x89 = 138 bytes, and
     * values points at byte 0x58 = 88 inside it.
     */
    public void allocateBuffers(int capacity) {
        try {
            this.size = capacity;
            if (this.keys != null) {
                try {
                    this.keys.dispose();
                } finally {
                    this.keys = null;
                }
            }
            this.keys = new NativeBuffer(Native.getNativeSize(byte.class) * capacity + bufferMask);
            if (this.values != null) {
                try {
                    this.values.dispose();
                } finally {
                    this.values = null;
                }
            }
            this.values = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            long keysAddress;
            // When the reflective call fails, the cause is rethrown if there is one, so callers
            // see the exception raised inside the call and not the reflection wrapper.
            try {
                keysAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, new Object[]{this.keys});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object keysPointer;
            try {
                keysPointer = Class.forName("").getDeclaredConstructor(long.class).newInstance(keysAddress + pointerOffset);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(this.values, 0L, keysPointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.pointers != null) {
                try {
                    this.pointers.dispose();
                } finally {
                    this.pointers = null;
                }
            }
            long valuesAddress;
            try {
                valuesAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, new Object[]{this.values});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // pointers ends up holding the scrambled address of values and not the address itself.
            this.pointers = allocateNative(valuesAddress);
        } catch (Throwable e) {
            // rethrow lets checked throwables pass out of a method that declares none.
            throw rethrow(e);
        }
    }

    public void storePointer(Pointer pointer) {
        try {
            // Builds a fresh chain, then overwrites the values cell with the caller's pointer. The
            // scrambled address in pointers stays valid because the values buffer itself is not
            // replaced.
            this.allocateBuffers(Native.POINTER_SIZE);
            try {
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(this.values, 0L, pointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public int readIntValue() throws IOException {
        try {
            // The first chain must already exist, through allocateBuffers, storePointer or
            // allocateNative; otherwise an IOException is thrown.
            if ((this.pointers == null)) {
                String message = decodeString("").intern();
                throw new IOException(message);
            }
            if (!(this.offsets == null)) {
                try {
                    this.offsets.dispose();
                } finally {
                    this.offsets = null;
                }
            }
            // 4 + 0x67 = 107 bytes, so the int at longOffset 0x4a = 74 occupies bytes 74 to 77,
            // well inside the buffer.
            this.offsets = new NativeBuffer(Native.getNativeSize(int.class) * 1 + intOffset);
            if (this.lengths != null) {
                try {
                    this.lengths.dispose();
                } finally {
                    this.lengths = null;
                }
            }
            this.lengths = new NativeBuffer(Native.getNativeSize(long.class) * 1);
            long offsetsAddress;
            try {
                offsetsAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, new Object[]{this.offsets});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object offsetsPointer;
            try {
                offsetsPointer = Class.forName("").getDeclaredConstructor(long.class).newInstance(offsetsAddress + longOffset);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                NativeBuffer.class.getMethod("setPointer", long.class, Class.forName("")).invoke(this.lengths, 0L, offsetsPointer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (this.data != null) {
                try {
                    this.data.dispose();
                } finally {
                    this.data = null;
                }
            }
            long lengthsAddress;
            try {
                lengthsAddress = (Long) Class.forName("")
                        .getMethod("nativeValue", Class.forName("")).invoke(null, new Object[]{this.lengths});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.data = allocateKeyed(lengthsAddress);
            // Receives both masked cells; the int returned below is read from offsets at
            // longOffset, which is the address the lengths cell holds.
            IdpLibraryC.INSTANCE._61Fb47uRs8GoF8Gi6yrbsXpBFodFaMW9o(this.data, this.pointers);
            int capacity = this.offsets.getInt(longOffset);
            return capacity;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Needs all six buffers to be allocated: a null field makes its dispose call throw
     * NullPointerException. The finally block still clears that field, but the exception stops the
     * remaining buffers from being disposed.
     */
    public void releaseAll() {
        disposeBuffers();
        disposeTail();
    }

    protected void disposeBuffers() {
        try {
            this.keys.dispose();
        } finally {
            this.keys = null;
        }
        try {
            this.values.dispose();
        } finally {
            this.values = null;
        }
        try {
            this.pointers.dispose();
        } finally {
            this.pointers = null;
        }
    }

    protected void disposeTail() {
        try {
            this.offsets.dispose();
        } finally {
            this.offsets = null;
        }
        try {
            this.lengths.dispose();
        } finally {
            this.lengths = null;
        }
        try {
            this.data.dispose();
        } finally {
            this.data = null;
        }
    }

    @Override
    protected void finalize() {
        // Runs when the garbage collector finalizes the object, so it depends on the same
        // preconditions as releaseAll.
        releaseAll();
    }

    /**
     * An inner class, so each buffer keeps a reference to its NativeMemory; dispose only delegates
     * to Memory and is made public.
     */
    class NativeBuffer extends Memory {

        public NativeBuffer(long capacity) {
            super(capacity);
        }

        @Override
        public void dispose() {
            super.dispose();
        }
    }

    static {
        // Used as padding sizes and interior offsets. This block runs after the earlier static
        // block, but only instance methods read these values, so the order does not matter here.
        bufferMask = 0x89;
        pointerOffset = 0x58;
        intOffset = 0x67;
        longOffset = 0x4a;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The cast is erased at runtime, so e is thrown unchanged; the declared RuntimeException
        // return type lets callers write throw rethrow(e) and satisfy the compiler.
        throw (T) e;
    }

    private Pointer result;

    /** Allocates the buffers for a single handle. */
    public void allocateNative() {
        // Capacity 1 gives a keys buffer of 1 + 0x89 bytes, the same chain as allocateBuffers(1).
        allocateBuffers(1);
    }

    /** The handle the call stored; null before the call. */
    public Pointer getPointer() {
        return result;
    }
}
