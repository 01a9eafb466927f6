/*
 * Allocates native buffers and stores in one of them a pointer built from another buffer's native
 * value plus 90. It then hands a masked copy of the holder's native value to a native routine and
 * returns the int at that same offset. readIntValue drives the sequence, reusing three instance
 * buffers that it frees and replaces on each call, and createBuffer does the masking. release,
 * disposeBuffers and finalize free all three buffers. Static initialization sets the decode key
 * before decodeText runs, then fixes the buffer size and offset.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NativeBuffer2 {
    /**
     * XOR key for decodeText, set by initKey before the first decode.
     */
    private static long decodeKey;
    public static String label;
    private static int bufferSize;
    /**
     * With bufferSize 123, intBuffer spans 4 + 123 = 127 bytes, so the int read at offset 90
     * (bytes 90 to 93) lies inside it.
     */
    private static int pointerOffset;
    /**
     * The three buffers below stay null until the first readIntValue, are replaced on each later
     * call and are freed by disposeBuffers.
     */
    private NativeMemory intBuffer = null;
    private NativeMemory pointerHolder = null;
    private NativeMemory derivedBuffer = null;

    static {
        // Runs first so that decodeKey is set when decodeText runs on the next line.
        initKey();
        label = new String(decodeText("").intern());
        bufferSize = 123;
        pointerOffset = 90;
    }

    // Stores the given value, with each byte masked by a rolling key, in a new native buffer.
    private NativeMemory createBuffer(long l) {
        try {
            int key = 1072701509;
            // One native long, which JNA sizes at 8 bytes, receives the masked value.
            NativeMemory mem = new NativeMemory(Native.getNativeSize(Long.TYPE) * 1);
            byte[] bValues = new byte[Native.getNativeSize(Long.TYPE) / Native.getNativeSize(byte.class)];

            // split the value into its bytes, lowest first
            for (int index = 0; index < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(byte.class); index++) {
                int shift1 = index * 8;
                // 255L shifted left binds before the &, so one byte is selected and then shifted
                // down; the byte cast keeps only the low 8 bits, so sign extension of the top byte
                // has no effect.
                bValues[index] = (byte) ((l & 255L << shift1) >> shift1);
            }

            // the key is rotated and multiplied by the complement of the original byte after each step
            for (int index = 0; index < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(byte.class); index++) {
                // Saved before masking because the key update below uses the unmasked byte.
                int original = bValues[index] & 0xFF;
                // For index 0 the key 1072701509 is 0x3FF02045, so the first byte is XORed with
                // 0x45.
                bValues[index] = (byte) (bValues[index] ^ (byte) (key & 0xFF));
                int bits = Native.getNativeSize(Integer.TYPE) * 8;
                int left = key << index % bits;
                int right = key >>> (bits - 1) - index % bits;
                // At index 0 the shifts are 0 and 31, and a positive key gives a right part of 0,
                // so the new key is key times ~original; an original byte of 0 gives -key.
                key = (left | right) * ~original;
            }

            long tempLong = 0L;
            for (int index = 0; index < Native.getNativeSize(Long.TYPE) / Native.getNativeSize(byte.class); index++) {
                // & 0xFF stops a negative byte from sign-extending over higher bytes; bytes rejoin
                // lowest first, as they were split.
                tempLong |= (long) (bValues[index] & 0xFF) << index * 8;
            }

            try {
                Method putMethod = NativeMemory.class.getMethod("setLong", Long.TYPE, Long.TYPE);
                // The masked long is written at offset 0 of the new buffer.
                putMethod.invoke(mem, 0L, tempLong);
            } catch (Throwable throwable) {
                // An InvocationTargetException wraps what the invoked method threw, so its cause
                // is rethrown; a throwable without a cause, such as a lookup failure, is rethrown
                // as is.
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            return mem;
        } catch (Throwable throwable) {
            // Passes any failure on unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    private static String decodeText(String text) {
        char[] chars = text != null ? text.toCharArray() : (char[]) (Object) text;
        // The first char serves as the seed and is not part of the result.
        char ch = chars[0];
        char[] newChars = new char[chars.length - 1];
        for (int index = 1; index < chars.length; index++) {
            // Each later char is XORed with its index times the seed and with decodeKey, and the
            // cast keeps the low 16 bits; the result is one char shorter than the input.
            newChars[index - 1] = (char) (int) (chars[index] ^ index * ch ^ decodeKey);
        }

        return new String(newChars);
    }

    public void release() {
        disposeBuffers();
    }

    /**
     * Each step uses buffers allocated earlier in the same call, so allocation, pointer storage,
     * the native call and the final read must keep this order.
     */
    public int readIntValue() throws IOException {
        try {
            int offset;

            if (intBuffer != null) {
                try {
                    // The finally block clears the field even if dispose throws, so the same
                    // memory is never disposed twice.
                    intBuffer.dispose();
                } finally {
                    intBuffer = null;
                }
            }

            intBuffer = new NativeMemory(Native.getNativeSize(Integer.TYPE) * 1 + bufferSize);

            if (pointerHolder != null) {
                try {
                    pointerHolder.dispose();
                } finally {
                    pointerHolder = null;
                }
            }
            // Holds the one pointer that setPointer stores below.
            pointerHolder = new NativeMemory(Native.getNativeSize(Long.TYPE) * 1);

            long pointerResult;
            try {
                Class<?> obj1_clazz = Class.forName("");
                Method method = obj1_clazz.getMethod("nativeValue", Class.forName(""));
                // The static nativeValue method is called reflectively on intBuffer, and its long
                // result is the base value.
                pointerResult = (Long) method.invoke(null, intBuffer);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            // Adding 90 moves the value to the int slot that getInt reads at the end.
            pointerResult += pointerOffset;

            Object pointer;
            try {
                Class<?> obj1_clazz = Class.forName("");
                Constructor<?> constructor = obj1_clazz.getDeclaredConstructor(Long.TYPE);
                // A one-long constructor turns the adjusted value into the pointer object that
                // setPointer stores.
                pointer = constructor.newInstance(pointerResult);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            try {
                Method putMethod = NativeMemory.class.getMethod("setPointer", Long.TYPE, Class.forName(""));
                putMethod.invoke(pointerHolder, 0L, pointer);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            if (derivedBuffer != null) {
                try {
                    derivedBuffer.dispose();
                } finally {
                    derivedBuffer = null;
                }
            }

            try {
                Class<?> obj1_clazz = Class.forName("");
                Method method = obj1_clazz.getMethod("nativeValue", Class.forName(""));
                // The same nativeValue lookup now yields pointerHolder's value, which createBuffer
                // masks before the native call.
                pointerResult = (Long) method.invoke(null, pointerHolder);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            derivedBuffer = createBuffer(pointerResult);
            // The native routine gets only the masked copy; the int is then read from intBuffer at
            // pointerOffset, the spot the stored pointer refers to.
            IdpLibraryK.INSTANCE._LxszSeRZ2Ex3wW4X3CcYHiaQTbjcb3QK4(derivedBuffer);
            try {
                Method getMethod = NativeMemory.class.getMethod("getInt", Long.TYPE);
                offset = (Integer) getMethod.invoke(intBuffer, (long) pointerOffset);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }

            return offset;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each finally block clears its field even when dispose throws; the fields are used without
     * null checks, so readIntValue must have allocated all three first.
     */
    protected void disposeBuffers() {
        try {
            intBuffer.dispose();
        } finally {
            intBuffer = null;
        }
        try {
            pointerHolder.dispose();
        } finally {
            pointerHolder = null;
        }
        try {
            derivedBuffer.dispose();
        } finally {
            derivedBuffer = null;
        }
    }

    @Override
    protected void finalize() {
        // Frees the buffers when the object is collected without an explicit release.
        release();
    }

    static void initKey() {
        decodeKey = -7776146185742148077L;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; callers write throw
        // rethrow(...) only so the compiler sees that the path ends.
        throw (T) thrown;
    }

    /**
     * Being an inner class, each buffer holds a reference to its NativeBuffer2; the outer class
     * calls dispose to free a buffer before replacing or releasing it.
     */
    class NativeMemory extends Memory {

        public NativeMemory(long l) {
            super(l);
        }

        @Override
        public void dispose() {
            super.dispose();
        }
    }
}
