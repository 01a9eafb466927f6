package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import util.nativemem2.IdpLibraryM;
import util.CipherState.ArrayMixer;

import java.io.IOException;

public class LogUtil {
    private NativeMemory buffer;
    private NativeMemory pointerBlock;
    private NativeMemory block;
    private NativeMemory intCell;
    private NativeMemory pointerCell;
    private NativeMemory longCell;
    private int size;
    private static long mixLong;
    private static int mixInt;
    private static char mixChar;
    // Rolling counters that steer the integrity branches below.
    private static int stateB = 1;
    private static int stateA;
    public static String text;
    private static final int sizeB = 135;
    private static final int offset = 100;
    private static final int intOff = 68;
    private static final int sizeD = 87;

    static {
        initState();
        text = new String(decodeString('\u0000', -121039157, "", "", "").intern());
        stateA = (stateB + 105) % 128;
    }

    @SuppressWarnings("all")
    private NativeMemory newLongCell(long longValue) {
        try {
            NativeMemory memory = new NativeMemory(Native.getNativeSize(long.class) * 1);
            long value = longValue ^ 0xb02f45bL;

            try {
                memory.getClass().getMethod("setLong", long.class, long.class).invoke(memory, 0L, value);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            stateB = (stateA + 55) % 128;
            return memory;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decodeString(char state, int hashCode, String text, String salt, String path) {
        char[] compressed = null;
        if (path != null) {
            int step = stateA + 99;
            stateB = step % 128;
            if (step % 2 == 0) {
                path.toCharArray();
                throw null;
            }
            compressed = path.toCharArray();
            stateB = (stateA + 55) % 128;
        }
        char[] source = salt != null ? salt.toCharArray() : null;
        char[] decompressed = null;
        if (text != null) {
            decompressed = text.toCharArray();
            stateA = (stateB + 121) % 128;
        }

        char[] decompressionBuffer = (char[]) decompressed.clone();
        char[] hashBuffer = (char[]) source.clone();

        decompressionBuffer[0] = (char) (state ^ decompressionBuffer[0]);
        hashBuffer[2] += (char) hashCode;
        char[] result = new char[compressed.length];

        for (int i = 0; i < compressed.length; i++) {
            ArrayMixer.mix(decompressionBuffer, hashBuffer, i);
            result[i] = (char) (compressed[i] ^ decompressionBuffer[(i + 3) % 4] ^ mixLong ^ mixInt ^
                    mixChar);
        }

        return new String(result);
    }

    // Splits the key into bytes, scrambles them with a rolling hash and stores the result in a new cell.
    private NativeMemory newMemoryFrom(long key) {
        try {
            int hash = 1314535937;
            NativeMemory memory = new NativeMemory(Native.getNativeSize(long.class) * 1);
            byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
            stateA = (stateB + 47) % 128;

            int i = 0;
            while (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                int step = stateA + 95;
                stateB = step % 128;
                if (step % 2 != 0) {
                    bytes[i] = (byte) ((255L << i * 8 & key) >> i * 8);
                    i++;
                } else {
                    bytes[i] = (byte) ((255L >> i % 98 & key) >>> i - 44);
                    i += 55;
                }
                stateA = (stateB + 29) % 128;
            }

            stateB = (stateA + 13) % 128;

            for (int index = 0; index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); index++) {
                stateA = (stateB + 5) % 128;
                int original = bytes[index] & 255;
                bytes[index] = (byte) (bytes[index] ^ (byte) (hash & 255));
                int shift = index % (Native.getNativeSize(int.class) * 8);
                hash = (hash << shift | hash >>> Native.getNativeSize(int.class) * 8 - 1 - shift) * ~original;
                stateB = (stateA + 23) % 128;
            }

            stateA = (stateB + 53) % 128;
            long result = 0L;

            for (int index = 0; index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); index++) {
                stateB = (stateA + 55) % 128;
                result |= (long) (bytes[index] & 255) << index * 8;
                stateB = (stateA + 75) % 128;
            }

            try {
                memory.getClass().getMethod("setLong", long.class, long.class).invoke(memory, 0L, result);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            int step = stateA + 85;
            stateB = step % 128;
            if (step % 2 != 0) {
                return memory;
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void releaseAll() {
        int step = stateA + 13;
        stateB = step % 128;

        try {
            this.intCell.dispose();
        } finally {
            this.intCell = null;
        }

        if (step % 2 == 0) {
            throw null;
        }

        stateA = (stateB + 113) % 128;

        try {
            this.pointerCell.dispose();
        } finally {
            this.pointerCell = null;
        }

        stateB = (stateA + 69) % 128;
        step = stateA + 95;
        stateB = step % 128;

        try {
            this.longCell.dispose();
        } finally {
            this.longCell = null;
        }

        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }

        stateB = (stateA + 123) % 128;
    }

    public void storePointer(Pointer pointer) {
        try {
            int step = stateA + 55;
            stateB = step % 128;
            if (step % 2 == 0) {
                this.allocate(Native.POINTER_SIZE);

                try {
                    this.pointerBlock.getClass().getMethod("setPointer", long.class, Class.forName("")).invoke(this.pointerBlock, 1L, pointer);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();

                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }
            } else {
                this.allocate(Native.POINTER_SIZE);

                try {
                    this.pointerBlock.getClass().getMethod("setPointer", long.class, Class.forName("")).invoke(this.pointerBlock, 0L, pointer);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();

                    if (cause != null) {
                        throw cause;
                    }

                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int readInt() throws IOException {
        try {
            int start = stateA;
            stateB = (start + 31) % 128;
            if (block == null) {
                throw new IOException(decodeString('\u0000', 0, "", "", "").intern());
            }

            stateB = (start + 49) % 128;
            if (intCell != null) {
                stateB = (start + 17) % 128;

                try {
                    intCell.dispose();
                } finally {
                    this.intCell = null;
                }

                stateA = (stateB + 19) % 128;
            }

            this.intCell = new NativeMemory(Native.getNativeSize(int.class) * 1 + sizeD);
            if (pointerCell != null) {
                int step = stateB + 31;
                stateA = step % 128;

                try {
                    pointerCell.dispose();
                } finally {
                    this.pointerCell = null;
                }

                if (step % 2 == 0) {
                    throw null;
                }
            }

            this.pointerCell = new NativeMemory(Native.getNativeSize(long.class) * 1);

            long intCellAddress;
            try {
                intCellAddress = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, intCell);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(intCellAddress + intOff);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            try {
                pointerCell.getClass().getMethod("setPointer", long.class, Class.forName("")).invoke(pointerCell, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            if (longCell != null) {
                stateB = (stateA + 99) % 128;

                try {
                    longCell.dispose();
                } finally {
                    this.longCell = null;
                }

                stateB = (stateA + 55) % 128;
            }

            long pointerCellAddress;
            try {
                pointerCellAddress = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, pointerCell);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            this.longCell = newLongCell(pointerCellAddress);
            IdpLibraryM.INSTANCE._7n9w1VQQ9t1sFpBUPoUvQ9(longCell, block);
            int result = intCell.getInt(intOff);
            stateB = (stateA + 49) % 128;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected void disposeBuffers() {
        int step = stateA + 111;
        stateB = step % 128;

        try {
            buffer.dispose();
        } finally {
            buffer = null;
        }

        if (step % 2 == 0) {
            throw null;
        }

        int current = stateB;
        stateA = (current + 29) % 128;
        stateA = (current + 97) % 128;

        try {
            pointerBlock.dispose();
        } finally {
            pointerBlock = null;
        }

        stateB = (stateA + 27) % 128;

        try {
            block.dispose();
        } finally {
            block = null;
        }

        stateA = (stateB + 113) % 128;
        step = stateA + 27;
        stateB = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    protected void finalize() {
        stateA = (stateB + 63) % 128;
        close();
        stateB = (stateA + 111) % 128;
    }

    public void allocate(int size) {
        try {
            int start = stateB;
            stateA = (start + 95) % 128;
            this.size = size;
            if (buffer != null) {
                int step = start + 89;
                stateA = step % 128;
                try {
                    buffer.dispose();
                } finally {
                    buffer = null;
                }
                if (step % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                stateB = (stateA + 47) % 128;
            }

            this.buffer = new NativeMemory(Native.getNativeSize(byte.class) * size + sizeB);

            if (pointerBlock != null) {
                stateB = (stateA + 121) % 128;

                try {
                    pointerBlock.dispose();
                } finally {
                    pointerBlock = null;
                }
                stateA = (stateB + 95) % 128;
            }

            this.pointerBlock = new NativeMemory(Native.getNativeSize(long.class) * 1);

            long bufferAddress;
            try {
                bufferAddress = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, buffer);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            Object target;
            try {
                target = Class.forName("").getDeclaredConstructor(long.class).newInstance(bufferAddress + offset);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            try {
                pointerBlock.getClass().getMethod("setPointer", long.class, Class.forName("")).invoke(pointerBlock, 0L, target);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            if (block != null) {
                stateB = (stateA + 117) % 128;
                try {
                    block.dispose();
                } finally {
                    block = null;
                }
                stateA = (stateB + 35) % 128;
            }

            long pointerBlockAddress;
            try {
                pointerBlockAddress = (Long) Class.forName("").getMethod("nativeValue", Class.forName("")).invoke(null, pointerBlock);
            } catch (Throwable e) {
                Throwable cause = e.getCause();

                if (cause != null) {
                    throw cause;
                }

                throw e;
            }

            this.block = newMemoryFrom(pointerBlockAddress);
            stateB = (stateA + 119) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void close() {
        int step = stateA + 31;
        stateB = step % 128;
        this.disposeBuffers();
        this.releaseAll();
        if (step % 2 != 0) {
            return;
        }
        throw null;
    }

    static void initState() {
        mixChar = '\u5efd';
        mixInt = 0;
        mixLong = 0L;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class NativeMemory extends Memory {
        private static byte[] lookupTable = null;
        private static int lookupSeed;
        private static int counterA;
        private static int counterB;

        static {
            initStatics();
            counterA = 0;
            counterB = 1;
        }

        private static void initStatics() {
            lookupTable = new byte[]{};
            lookupSeed = 224;
        }

        private static String lookupName(short group, short length, int offset) {
            int lookupLength = 8 - offset * 3;
            byte[] lookup = lookupTable;
            int lookupOffset = 104 - group * 4;
            int lookupStart = 4 - length * 3;
            byte[] resultBytes = new byte[lookupLength];
            int len = lookupLength - 1;
            int i = 0;
            if (lookup == null) {
                lookupOffset = lookupOffset + len + 3;
                lookupStart++;
            }

            while (true) {
                resultBytes[i] = (byte) lookupOffset;
                if (i == len) {
                    return new String(resultBytes, 0);
                }

                i++;
                lookupOffset = lookupOffset + lookup[lookupStart] + 3;
                lookupStart++;
            }
        }

        public NativeMemory(long size) {
            super(size);
        }

        @Override
        public void dispose() {
            try {
                int step = counterA + 27;
                counterB = step % 128;
                boolean condition = step % 2 != 0;
                super.dispose();

                if (condition) {
                    int next = counterA + 35;
                    counterB = next % 128;
                    if (next % 2 != 0) {
                        return;
                    }

                    try {
                        byte zero = (byte) 0;
                        ((Integer) Object.class.getMethod(lookupName(zero, zero, zero), (Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();

                        if (cause != null) {
                            throw cause;
                        }

                        throw e;
                    }
                }

                throw null;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }
}
