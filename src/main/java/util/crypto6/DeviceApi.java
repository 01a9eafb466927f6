/*
 * Wraps a set of native device operations behind one shared instance. Each public method builds a
 * request object from util.memory, passes it the caller's handle, name, arrays and lengths, calls
 * execute(), and returns that int, or -100 when an IOException is caught. Outputs reach the caller
 * by copying the request's arrays into the caller's arrays or by setting a PointerByReference or
 * IntByReference. Around each wrapped call, the two static ints state and stateB are recomputed
 * from each other and reduced % 128. In many methods the parity of the new value decides whether
 * the result is returned or an ArithmeticException or NullPointerException is thrown instead,
 * while the last group of methods only returns util.memory.IdpShared.call().
 */
package util.crypto6;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.fingerprint2.FingerprintCallback;
import util.memory.ArrayReader;
import util.memory.BlockReader;
import util.memory.ByteReader;
import util.memory.CountQuery;
import util.memory.DeviceCounter;
import util.memory.FileOpener;
import util.memory.FileSelector;
import util.memory.FlagsQuery;
import util.memory.NativeBlock;
import util.memory.NativeBridge;
import util.memory.NativeBuffer;
import util.memory.NativeBuffer2;
import util.memory.NativeBuffer3;
import util.memory.NativeBuffer4;
import util.memory.NativeBuffers;
import util.memory.NativeBuffers2;
import util.memory.NativeCache;
import util.memory.NativeCache2;
import util.memory.NativeChannel;
import util.memory.NativeHandle;
import util.memory.NativeIntArray;
import util.memory.NativeRecord;
import util.memory.NativeRequest;
import util.memory.NativeSession;
import util.memory.NativeStore;
import util.memory.NativeStore2;
import util.memory.NativeStringBuffer;
import util.memory.NativeStringBuffer2;
import util.memory.NativeStruct;
import util.memory.StatusQuery;
import util.memory.VersionQuery;

/**
 * Only one instance exists, because the constructor is private and callers reach the methods
 * through INSTANCE. Every method reads and rewrites the two static counters, so all calls from any
 * caller share them.
 */
public class DeviceApi {
    // Rolling state mixed on every call; some values trigger deliberate exceptions.
    private static int state = 1;
    /**
     * Created during class initialization, after state has been set to 1 but before the static
     * block runs. If that block throws, the class fails to initialize and INSTANCE cannot be
     * reached.
     */
    public static DeviceApi INSTANCE = new DeviceApi();
    /**
     * Partner of state; it holds 0 until the static block sets it. Most methods compute one of the
     * pair from the other, so the order of earlier calls decides which branch a later call takes.
     */
    private static int stateB;

    static {
        // Field initializers and static blocks run in textual order, so seed reads 1 here. The mix
        // equals seed + 0x13: both = 1, either = 19, next = (1 ^ 19) + ((19 & 1) << 1) = 18 + 2 =
        // 20, so stateB becomes 20.
        int seed = state;
        int both = seed & 0x13;
        int either = -(-(seed | 0x13));
        int next = (both ^ either) + ((either & both) << 1);
        stateB = next % 128;
        // An even next picks 98 and initialization continues, as it does for 20. An odd next would
        // reach the division by zero, and the rethrown ArithmeticException would fail class
        // initialization.
        if ((next % 2 != 0 ? 64 : 98) == 64) {
            try {
                int trap = 85 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private DeviceApi() {}

    /**
     * Sends all four arrays through a NativeCache and copies the cache's arrays back into the same
     * caller arrays. Each caller array must therefore be at least as long as the array returned
     * for it. An IOException yields -100 and skips every copy after the throwing call.
     */
    public int processData(byte[] data,
                           int[] first,
                           int[] second,
                           int[] third) {
        int result;
        try {
            NativeCache cache = new NativeCache();
            cache.setData(data);
            cache.setFirstValues(first);
            cache.setSecondValues(second);
            cache.setThirdValues(third);
            // The return of execute becomes the method's result. The copies below are the only way
            // the cache's output reaches the caller's arrays.
            result = cache.execute();
            byte[] dataOut = cache.getData();
            System.arraycopy(dataOut, 0, data, 0, dataOut.length);
            int[] firstOut = cache.getFirstValues();
            System.arraycopy(firstOut, 0, first, 0, firstOut.length);
            int[] secondOut = cache.getSecondValues();
            System.arraycopy(secondOut, 0, second, 0, secondOut.length);
            int[] thirdOut = cache.getThirdValues();
            System.arraycopy(thirdOut, 0, third, 0, thirdOut.length);
            int seed = state;
            int both = seed & 0x47;
            int either = -(-(seed | 0x47));
            // ((both | either) << 1) - (either ^ both) equals both + either, which is state +
            // 0x47. With state 1 this gives 72 for stateB.
            int next = ((both | either) << 1) - (either ^ both);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int sum = state + 88;
        // ~sum + (sum << 1) is sum - 1, so next = state + 87. With state 1, next is 88, which is
        // even, so the result is returned. An odd next reaches the division by zero, and the
        // ArithmeticException leaves the method instead of the result.
        int next = ~sum + ((sum & ~0) << 1);
        stateB = next % 128;
        if ((next % 2 != 0 ? 51 : 6) != 51) {
            return result;
        }
        try {
            int trap = 15 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes the handle, index, data and length to a NativeBuffer4 and returns its execute code;
     * nothing is copied back into data. Because result starts at -100, an IOException leaves that
     * value as the answer.
     */
    public int writeBlock(Pointer pointer,
                          int index,
                          byte[] data,
                          int length) {
        int result = -100;
        try {
            NativeBuffer4 buffer = new NativeBuffer4();
            buffer.setHandle(pointer);
            buffer.setIndex(index);
            buffer.setData(data);
            buffer.setLength(length);
            result = buffer.execute();
            int seed = stateB;
            // (seed & 0xc) + (seed | 0xc) is seed + 12, so state becomes stateB + 11.
            int next = (seed & 0xc) + (seed | 0xc) + 0 - 1;
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = state;
        // ~-x equals x - 1, and the bracketed terms are (seed | 0x5d) and (seed ^ 0x5d), so next
        // reduces to state + 0x5d (93). For example, state 1 gives stateB 94. This method has no
        // throwing branch of its own.
        int next = ((seed ^ 0x5d | seed & 0x5d) << 1) - ~-(~seed & 0x5d | seed & ~0x5d) - 1;
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Hands data to a ByteReader and copies back exactly data.length bytes from reader.getData(),
     * so that array must be at least as long as the caller's.
     */
    public int fetchBytes(Pointer pointer,
                          byte[] data) {
        int result;
        try {
            ByteReader reader = new ByteReader();
            reader.setHandle(pointer);
            reader.setData(data);
            result = reader.execute();
            System.arraycopy(reader.getData(), 0, data, 0, data.length);
            int seed = stateB;
            int both = seed & 0x67;
            int doubled = (seed ^ 0x67 | both) << 1;
            int negated = -((seed | 0x67) & ~both);
            // The operand pair sums to 2(seed | 0x67) - (seed ^ 0x67), which is stateB + 0x67
            // (103).
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        // state becomes stateB + 41. An odd sum returns the result, while an even one reaches
        // throw null, which throws NullPointerException. For example, stateB 72 gives 113, which
        // is odd, so the result is returned.
        int sum = stateB + 41;
        state = sum % 128;
        if ((sum % 2 != 0 ? 1 : 0) == 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sends the name to a FileSelector bound to the handle. Only the execute code comes back, or
     * -100 if an IOException is caught.
     */
    public int selectFile(Pointer pointer,
                          String name) {
        int result = -100;
        try {
            FileSelector selector = new FileSelector();
            selector.setHandle(pointer);
            selector.setName(name);
            result = selector.execute();
            int seed = state;
            int doubled = (seed | 0x17) << 1;
            int negated = -(seed ^ 0x17);
            // doubled + negated is 2(seed | 0x17) - (seed ^ 0x17), so stateB = state + 23.
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = state;
        int diff = seed ^ 0x75;
        int doubled = (seed & 0x75 | diff) << 1;
        int negated = -diff;
        // (a & b) + (a | b) is a + b, so stateB = state + 0x75 (117). There is no throwing branch
        // here.
        int next = (doubled & negated) + (doubled | negated);
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Returns the FlagsQuery code for the handle, or -100 on IOException.
     */
    public int getFlags(Pointer pointer) {
        int result = -100;
        try {
            FlagsQuery query = new FlagsQuery();
            query.setHandle(pointer);
            result = query.execute();
            int seed = stateB;
            int either = seed | 0x1d;
            int doubled = either << 1;
            int negated = -(~(seed & 0x1d) & either);
            // Equals 2(seed | 0x1d) - (seed ^ 0x1d), which is stateB + 29.
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = stateB;
        int both = seed & 0x29;
        // both - ~x - 1 is both + x, and both + (seed | 0x29) is stateB + 41. An even next picks
        // 42, skips the return and throws NullPointerException through throw null. An odd next
        // returns the result.
        int next = both - ~(seed ^ 0x29 | both) - 1;
        state = next % 128;
        if ((next % 2 == 0 ? 42 : 5) == 5) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fills a NativeStore2 with the name, then either the data or, when data is null, a Pointer at
     * address 0, then the length. It executes the store and puts the store's result pointer into
     * reference. If an IOException is caught, reference keeps its earlier value and -100 is
     * returned. Any other throwable, checked ones included, reaches the outer catch and is
     * rethrown unchanged through sneakyThrow.
     */
    public int connectReader(PointerByReference reference,
                             String name,
                             byte[] data,
                             int length) {
        try {
            int result;
            try {
                NativeStore2 store = new NativeStore2();
                store.init();
                store.setName(name);
                int next;
                if (data == null) {
                    // Without data a null Pointer is handed over.
                    Pointer nullPointer;
                    try {
                        Object[] arguments = {0L};
                        // The Pointer(long) constructor is called reflectively with 0L.
                        nullPointer = (Pointer) Class.forName("com.sun.jna.Pointer")
                                .getDeclaredConstructor(long.class).newInstance(arguments);
                    } catch (Throwable reflectionError) {
                        // A failure inside a reflectively called constructor arrives wrapped in
                        // InvocationTargetException. The underlying cause is thrown when there is
                        // one; otherwise the reflection error itself is thrown.
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    store.setDataPointer(nullPointer);
                    int seed = stateB;
                    int both = seed & 0x4f;
                    // both + (seed ^ 0x4f | both) is stateB + 79, which is written to state.
                    next = both + (seed ^ 0x4f | both);
                } else {
                    store.setData(data);
                    // With data present, state becomes stateB + 115 instead.
                    next = stateB + 116 - 1;
                }
                state = next % 128;
                int parity = next % 2;
                store.setLength(length);
                result = store.execute();
                // Runs only after execute has returned normally, so a failed call leaves reference
                // untouched.
                reference.setValue(store.getResult());
                int sum = state + 3;
                stateB = sum % 128;
                int sumParity = sum % 2;
            } catch (IOException e) {
                result = -100;
            }
            int seed = stateB;
            int both = seed & 7;
            int either = seed ^ 7 | both;
            // Reduces to stateB + 7.
            int next = (both & either) + (either | both);
            state = next % 128;
            int parity = next % 2;
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reports NativeBuffers' execute answer for the name. The answer is false whenever an
     * IOException is caught.
     */
    public boolean isValid(String name) {
        boolean valid = false;
        try {
            NativeBuffers buffers = new NativeBuffers();
            buffers.setName(name);
            valid = buffers.execute();
            int seed = stateB;
            int doubled = (seed ^ 0x35 | seed & 0x35) << 1;
            int negated = -(~seed & 0x35 | seed & ~0x35);
            // Equals stateB + 0x35 (53).
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // valid stays false
        }
        int seed = stateB;
        // ((seed | 7) << 1) - (seed ^ 7) is stateB + 7; no branch here throws.
        int next = ((seed | 7) << 1) - (seed ^ 7);
        state = next % 128;
        int parity = next % 2;
        return valid;
    }

    /**
     * Fills a NativeHandle with both arrays, their lengths and the mode, executes it and stores
     * the handle's result pointer in reference. The lengths are passed as given and are not
     * compared with the arrays here.
     */
    public int encrypt(PointerByReference reference,
                       byte[] data,
                       int dataLength,
                       byte[] extra,
                       int extraLength,
                       int mode) {
        int result;
        try {
            NativeHandle handle = new NativeHandle();
            handle.init();
            handle.setData(data);
            handle.setDataLength(dataLength);
            handle.setExtraData(extra);
            handle.setExtraLength(extraLength);
            handle.setMode(mode);
            result = handle.execute();
            reference.setValue(handle.getResult());
            int seed = state;
            int both = seed & 0x67;
            int diff = (seed | 0x67) & ~both;
            int doubled = -(-(both << 1));
            // diff is seed ^ 0x67 and doubled is twice the common bits, so next = state + 0x67
            // (103).
            int next = ((diff | doubled) << 1) - (diff ^ doubled);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int both = seed & 0x4b;
        int diff = (seed | 0x4b) & ~both;
        int doubled = -(-(both << 1));
        int next = ((diff | doubled) << 1) - (diff ^ doubled);
        stateB = next % 128;
        // The same pattern with 0x4b gives next = state + 75. An odd next selects 17 and throws
        // NullPointerException, while an even one returns. For example, state 1 gives 76, which is
        // even, so the result is returned.
        if ((next % 2 != 0 ? 17 : 5) != 17) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs a NativeBridge with the callback. An IOException is swallowed, so the caller gets no
     * sign of failure.
     */
    public void logout(FingerprintCallback callback) {
        try {
            NativeBridge bridge = new NativeBridge();
            bridge.setCallback(callback);
            bridge.execute();
            int seed = state;
            int both = seed & 1;
            // ((seed | 1) << 1) minus (seed ^ 1) is state + 1.
            int next = ((seed ^ 1 | both) << 1) - ~-((seed | 1) & ~both) - 1;
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // failures are ignored
        }
        int seed = stateB;
        int next = (seed & 0x57) + (seed | 0x57);
        state = next % 128;
        // next = stateB + 0x57 (87). An odd value picks 81 and returns, and an even value reaches
        // throw null and NullPointerException.
        if ((next % 2 == 0 ? 22 : 81) != 22) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Unlike the other methods, the IOException path returns -100 from inside the catch. It still
     * sets stateB to state + 51 first.
     */
    public int getStatus(Pointer pointer) {
        int result = -100;
        try {
            StatusQuery query = new StatusQuery();
            query.setHandle(pointer);
            result = query.execute();
        } catch (IOException e) {
            int next = state + 52 - 1;
            stateB = next % 128;
            int parity = next % 2;
            return result;
        }
        int seed = state;
        int both = seed & 0x35;
        int either = -(-(seed | 0x35));
        int mixed = (both & either) + (either | both);
        stateB = mixed % 128;
        int mixedParity = mixed % 2;
        // Whatever the lines above stored, stateB ends as state + 51 on success, the same value
        // the failure path sets.
        int next = state + 52 - 1;
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes values to a NativeChannel and copies values.length ints back from
     * channel.getValues(), which must be at least that long.
     */
    public int readRecords(Pointer pointer,
                           int[] values) {
        int result;
        try {
            NativeChannel channel = new NativeChannel();
            channel.setHandle(pointer);
            channel.setValues(values);
            result = channel.execute();
            System.arraycopy(channel.getValues(), 0, values, 0, values.length);
            int seed = stateB;
            int diff = seed ^ 0x4f;
            int doubled = (seed & 0x4f | diff) << 1;
            int negated = -diff;
            // Equals 2(seed | 0x4f) - (seed ^ 0x4f), which is stateB + 79.
            int next = (doubled ^ negated) + ((doubled & negated) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = stateB;
        int next = ((seed | 0x4c) << 1) - (seed ^ 0x4c) - 0 - 1;
        state = next % 128;
        // next = stateB + 0x4c - 1 = stateB + 75. An odd next returns the result, while an even
        // one reaches 56 / 0 and throws ArithmeticException.
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            int trap = 56 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Copies the whole array from buffers.getValues() into values, so values must be at least as
     * long as that output.
     */
    public int readKeys(Pointer pointer,
                        int[] values) {
        int result;
        try {
            NativeBuffers2 buffers = new NativeBuffers2();
            buffers.setHandle(pointer);
            buffers.setValues(values);
            result = buffers.execute();
            int[] output = buffers.getValues();
            System.arraycopy(output, 0, values, 0, output.length);
            int seed = state;
            int both = seed & 0x57;
            int either = seed | 0x57;
            // (a & b) + (a | b) is a + b, giving state + 0x57.
            int next = (both & either) + (either | both);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        // Reduces to state + 0x73 (115); there is no throwing branch.
        int next = ((seed ^ 0x73 | seed & 0x73) << 1) - ~-(~seed & 0x73 | seed & ~0x73) - 1;
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Returns the CountQuery code for the handle, or -100 on IOException.
     */
    public int getCount(Pointer pointer) {
        int result = -100;
        try {
            CountQuery query = new CountQuery();
            query.setHandle(pointer);
            result = query.execute();
            int seed = stateB;
            // -(-x) is x, and ~x is -x - 1, so the expression is (seed ^ 0x29) + 2(seed & 0x29),
            // which is stateB + 41.
            int next = (seed ^ 0x29) - ~-(-((seed & 0x29) << 1)) - 1;
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = state;
        int next = ((seed | 0x34) << 1) - (seed ^ 0x34) - 1;
        stateB = next % 128;
        // next = state + 0x34 - 1 = state + 51. An even next returns, and an odd one throws
        // NullPointerException. For example, state 1 gives 52, so the result is returned.
        if ((next % 2 != 0 ? 0 : 1) == 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fills a NativeBlock with two handles, two arrays and their lengths. Only the execute code
     * comes back; neither array is copied back.
     */
    public int transform(Pointer pointer,
                         Pointer secondPointer,
                         byte[] data,
                         int dataLength,
                         byte[] extra,
                         int extraLength) {
        int result = -100;
        try {
            NativeBlock block = new NativeBlock();
            block.setHandle(pointer);
            block.setSecondHandle(secondPointer);
            block.setData(data);
            block.setDataLength(dataLength);
            block.setExtraData(extra);
            block.setExtraLength(extraLength);
            result = block.execute();
            int seed = state;
            // (a & b) + (a | b) gives state + 25.
            int next = (seed & 0x19) + (seed | 0x19);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = state;
        int both = seed & 0x79;
        int either = seed ^ 0x79 | both;
        // Reduces to state + 0x79 (121); there is no throwing branch.
        int next = (both & either) + (either | both);
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Runs a NativeSession for the name and puts its result pointer into reference only after
     * execute returns normally.
     */
    public int openByName(PointerByReference reference,
                          String name) {
        int result;
        try {
            NativeSession session = new NativeSession();
            session.init();
            session.setName(name);
            result = session.execute();
            reference.setValue(session.getResult());
            int seed = state;
            // (seed ^ 0x49) + ((seed & 0x49) << 1) is state + 73.
            int next = (seed ^ 0x49) + ((seed & 0x49) << 1);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = stateB;
        int doubled = (seed ^ 0x61 | seed & 0x61) << 1;
        int negated = -(~seed & 0x61 | seed & ~0x61);
        int next = (doubled & negated) + (negated | doubled);
        state = next % 128;
        // next = stateB + 0x61 (97). An even next throws ArithmeticException from 55 / 0, while an
        // odd one returns. For example, stateB 72 gives 169, which stores 41 and, being odd,
        // returns the result.
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            try {
                int trap = 55 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Runs a NativeStringBuffer2 for the name and stores its result pointer in reference after a
     * normal execute.
     */
    public int openSession(PointerByReference reference,
                           String name) {
        int result;
        try {
            NativeStringBuffer2 buffer = new NativeStringBuffer2();
            buffer.init();
            buffer.setName(name);
            result = buffer.execute();
            reference.setValue(buffer.getResult());
            int seed = stateB;
            int sum = (seed ^ 0x4c) + ((seed & 0x4c) << 1);
            // sum = stateB + 0x4c, and (sum & ~0) + (sum | -1) is sum - 1, so state = stateB + 75.
            int next = (sum & ~0) + (sum | 0xffffffff);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int next = (seed & ~0x61 | ~seed & 0x61) + ((seed & 0x61) << 1);
        stateB = next % 128;
        // next = state + 97. An even next returns, and an odd one reaches 47 / 0 and throws
        // ArithmeticException.
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            int trap = 47 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes values to a NativeIntArray and copies its whole output back, so values must be at
     * least as long as that output.
     */
    public int readBlocks(Pointer pointer,
                          int[] values) {
        int result;
        try {
            NativeIntArray array = new NativeIntArray();
            array.setHandle(pointer);
            array.setValues(values);
            result = array.execute();
            int[] output = array.getValues();
            System.arraycopy(output, 0, values, 0, output.length);
            int seed = state;
            int diff = seed ^ 0xf;
            int doubled = (seed & 0xf | diff) << 1;
            int negated = -diff;
            // Equals 2(seed | 0xf) - (seed ^ 0xf), which is state + 15.
            int next = ((doubled | negated) << 1) - (doubled ^ negated);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int both = seed & 0x25;
        int either = seed | 0x25;
        int next = ((both | either) << 1) - (either ^ both);
        stateB = next % 128;
        // next = state + 0x25 (37). An even next returns, and an odd one throws
        // NullPointerException.
        if ((next % 2 != 0 ? 22 : 23) == 23) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Queries a NativeBuffer3 into a one-element scratch array. Only when execute returns 0 are
     * the result pointer and the first value written to reference and valueReference. Any other
     * code is returned with both references left as they were.
     */
    public int getInfo(Pointer pointer,
                       PointerByReference reference,
                       IntByReference valueReference) {
        int result;
        try {
            NativeBuffer3 buffer = new NativeBuffer3();
            buffer.setHandle(pointer);
            // This array is local, not the caller's; its single slot is read back through
            // getValue(0).
            int[] values = new int[1];
            buffer.init();
            buffer.setValues(values);
            result = buffer.execute();
            if (result == 0) {
                int seed = stateB;
                // next = stateB + 21. Both branches below read the same slot.
                int next = ((seed | 0x15) << 1) - (seed ^ 0x15);
                state = next % 128;
                int parity = next % 2;
                int value;
                // Either parity of next reads getValue(0).
                if ((parity == 0 ? 1 : 0) != 1) {
                    reference.setValue(buffer.getResult());
                    value = buffer.getValue(0);
                } else {
                    reference.setValue(buffer.getResult());
                    value = buffer.getValue(0);
                }
                valueReference.setValue(value);
                int current = state;
                int both = current & 0x3b;
                // Equals 2(current | 0x3b) - (current ^ 0x3b), which is state + 59, stored in
                // stateB.
                int mixed = ((current ^ 0x3b | both) << 1) - ((current | 0x3b) & ~both);
                stateB = mixed % 128;
                int mixedParity = mixed % 2;
            }
            int seed = stateB;
            // x - ~d - 1 is x + d, so state = stateB + 37. This runs whether or not execute
            // returned 0.
            int next = (seed & ~0x25 | ~seed & 0x25) - ~((seed & 0x25) << 1) - 1;
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int both = seed & 0xf;
        int next = both + (seed ^ 0xf | both);
        stateB = next % 128;
        // next = state + 15. An even next returns, and an odd one throws NullPointerException.
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Hands data to a NativeCache2 and copies the whole output back, so output must not be longer
     * than data.
     */
    public int readData(Pointer pointer,
                        byte[] data) {
        int result;
        try {
            NativeCache2 cache = new NativeCache2();
            cache.setHandle(pointer);
            cache.setData(data);
            result = cache.execute();
            byte[] output = cache.getData();
            System.arraycopy(output, 0, data, 0, output.length);
            int seed = state;
            int diff = seed ^ 0x47;
            int doubled = -(-((seed & 0x47) << 1));
            // (seed ^ 0x47) plus twice the common bits is state + 71.
            int next = (diff ^ doubled) + ((doubled & diff) << 1);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = stateB;
        int either = seed | 0xb;
        // ~-x is x - 1, so next = 2(seed | 0xb) - (seed ^ 0xb) = stateB + 11. There is no throwing
        // branch.
        int next = (either << 1) - ~-(~(seed & 0xb) & either) - 1;
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Returns the VersionQuery code for the handle, or -100 on IOException.
     */
    public int getVersion(Pointer pointer) {
        int result = -100;
        try {
            VersionQuery query = new VersionQuery();
            query.setHandle(pointer);
            result = query.execute();
            int seed = stateB;
            int next = (seed & 0x19) + (seed | 0x19);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = stateB;
        int sum = (seed ^ 0x38) + ((seed & 0x38) << 1);
        // sum = stateB + 0x38, and ~sum + 2·sum is sum - 1, so state = stateB + 55. There is no
        // throwing branch.
        int next = ~sum + ((sum & ~0) << 1);
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Needs no handle; it returns whatever DeviceCounter.execute() reports, or -100 on
     * IOException.
     */
    public int countDevices() {
        int result = -100;
        try {
            result = new DeviceCounter().execute();
            int seed = state;
            int diff = seed ^ 0x3b;
            int doubled = -(-((seed & 0x3b) << 1));
            // diff + doubled is state + 0x3b (59).
            int next = (diff & doubled) + (doubled | diff);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = stateB;
        int doubled = (seed ^ 0x23 | seed & 0x23) << 1;
        int negated = -(~seed & 0x23 | seed & ~0x23);
        // Reduces to stateB + 0x23 (35); there is no throwing branch.
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Runs a FileOpener for the name and writes its result pointer into reference after a normal
     * execute.
     */
    public int openFile(PointerByReference reference,
                        String name) {
        int result;
        try {
            FileOpener opener = new FileOpener();
            opener.init();
            opener.setName(name);
            result = opener.execute();
            reference.setValue(opener.getResult());
            int seed = stateB;
            int both = seed & 0x4b;
            int diff = (seed | 0x4b) & ~both;
            int doubled = both << 1;
            // diff + doubled is stateB + 0x4b (75).
            int next = (diff ^ doubled) + ((diff & doubled) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int both = seed & 0x27;
        int either = -(-(seed | 0x27));
        int next = (both ^ either) + ((either & both) << 1);
        stateB = next % 128;
        // next = state + 0x27 (39). An even next returns, and an odd one throws
        // NullPointerException.
        if ((next % 2 != 0 ? 74 : 79) == 79) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs a NativeStore over values. When execute returns 0, only values[0] is written here, from
     * store.getValue(0). Any other code is returned without this method writing into values.
     */
    public int queryStatus(Pointer pointer,
                           int[] values) {
        int result;
        try {
            NativeStore store = new NativeStore();
            store.setHandle(pointer);
            store.setValues(values);
            result = store.execute();
            if (result == 0) {
                int seed = stateB;
                int both = seed & 0x75;
                int either = -(-(seed ^ 0x75 | both));
                // either equals seed | 0x75, so next = stateB + 117.
                int next = ((both | either) << 1) - (either ^ both);
                state = next % 128;
                int parity = next % 2;
                // Either parity writes values[0].
                if ((parity == 0 ? 19 : 48) != 48) {
                    values[0] = store.getValue(0);
                } else {
                    values[0] = store.getValue(0);
                }
                // state = stateB + 41, set only on the 0 path.
                int sum = stateB + 41;
                state = sum % 128;
                int sumParity = sum % 2;
            }
            int current = state;
            int diff = current ^ 0x63;
            int doubled = (current & 0x63 | diff) << 1;
            int negated = -diff;
            // Equals state + 0x63 (99) and runs on every normal path.
            int mixed = ((doubled | negated) << 1) - (doubled ^ negated);
            stateB = mixed % 128;
            int mixedParity = mixed % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int both = seed & 0x53;
        int either = seed ^ 0x53 | both;
        // Reduces to state + 0x53 (83); there is no throwing branch.
        int next = (both & either) + (either | both);
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes values to an ArrayReader and copies its whole output back; values must be at least
     * that long.
     */
    public int readArray(Pointer pointer,
                         int[] values) {
        int result;
        try {
            ArrayReader reader = new ArrayReader();
            reader.setHandle(pointer);
            reader.setValues(values);
            result = reader.execute();
            int[] output = reader.getValues();
            System.arraycopy(output, 0, values, 0, output.length);
            int seed = stateB;
            int both = seed & 0x6f;
            int diff = (seed | 0x6f) & ~both;
            int doubled = both << 1;
            // diff + doubled gives stateB + 0x6f (111).
            int next = (diff ^ doubled) + ((diff & doubled) << 1);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = stateB;
        // (a & b) + (a | b) gives stateB + 63; there is no throwing branch.
        int next = (seed & 0x3f) + (seed | 0x3f);
        state = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Sends a name, two arrays and one length through a NativeRequest without any handle. Only the
     * execute code comes back.
     */
    public int sendRequest(String name,
                           byte[] data,
                           byte[] extra,
                           int length) {
        int result = -100;
        try {
            NativeRequest request = new NativeRequest();
            request.setName(name);
            request.setData(data);
            request.setExtraData(extra);
            request.setLength(length);
            result = request.execute();
            int seed = stateB;
            // ((seed | c) << 1) - (seed ^ c) is seed + c, so state = stateB + 83.
            int next = ((seed | 0x53) << 1) - (seed ^ 0x53);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            // result stays -100
        }
        int seed = state;
        int both = seed & 0x29;
        // Reduces to state + 41; there is no throwing branch.
        int next = ((seed | 0x29) & ~both) + (both << 1);
        stateB = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Copies the BlockReader's output into values only when execute returns 0. Any other code is
     * returned without this method copying anything into values.
     */
    public int readValues(Pointer pointer,
                          int[] values) {
        int result;
        try {
            BlockReader reader = new BlockReader();
            reader.setHandle(pointer);
            reader.setValues(values);
            result = reader.execute();
            if (result == 0) {
                int seed = state;
                // x - ~d - 1 is x + d, so stateB = state + 103.
                int next = (seed & ~0x67 | ~seed & 0x67) - ~((seed & 0x67) << 1) - 1;
                stateB = next % 128;
                int parity = next % 2;
                int[] output = reader.getValues();
                System.arraycopy(output, 0, values, 0, output.length);
                int current = stateB;
                int doubled = ((current | 0x7e) << 1) - (current ^ 0x7e);
                // The first line gives stateB + 0x7e, and (x & ~0) + (x | -1) subtracts 1, so
                // state = stateB + 125.
                int mixed = (doubled & ~0) + (doubled | 0xffffffff);
                state = mixed % 128;
                int mixedParity = mixed % 2;
            }
            // state = stateB + 91 on every normal path, overriding the value set inside the 0
            // branch.
            int next = stateB + 92 - 1;
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        // state = stateB + 77; there is no throwing branch.
        int sum = stateB + 77;
        state = sum % 128;
        int sumParity = sum % 2;
        return result;
    }

    /**
     * Runs a NativeRecord over both arrays and copies each output back, so each caller array must
     * be at least as long as its output.
     */
    public int readRecord(Pointer pointer,
                          byte[] data,
                          int[] values) {
        int result;
        try {
            NativeRecord record = new NativeRecord();
            record.setHandle(pointer);
            record.setData(data);
            record.setValues(values);
            result = record.execute();
            byte[] dataOut = record.getData();
            System.arraycopy(dataOut, 0, data, 0, dataOut.length);
            int[] valuesOut = record.getValues();
            System.arraycopy(valuesOut, 0, values, 0, valuesOut.length);
            // state + 113 - 1 - 1 is state + 111.
            int next = state + 113 - 1 - 1;
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int sum = state + 43;
        stateB = sum % 128;
        // sum = state + 43. An odd sum reaches 66 / 0 and throws ArithmeticException, while an
        // even one returns. For example, state 1 gives 44, so the result is returned.
        if ((sum % 2 != 0 ? 23 : 87) != 87) {
            try {
                int trap = 66 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Passes values to a NativeBuffer and copies its whole output back into values.
     */
    public int readBuffer(Pointer pointer,
                          int[] values) {
        int result;
        try {
            NativeBuffer buffer = new NativeBuffer();
            buffer.setHandle(pointer);
            buffer.setValues(values);
            result = buffer.execute();
            int[] output = buffer.getValues();
            System.arraycopy(output, 0, values, 0, output.length);
            int seed = state;
            int both = seed & 0x11;
            int diff = (seed | 0x11) & ~both;
            int doubled = -(-(both << 1));
            // Equals state + 0x11 (17).
            int next = ((diff | doubled) << 1) - (diff ^ doubled);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = stateB;
        int next = (seed & ~0x27 | ~seed & 0x27) + ((seed & 0x27) << 1);
        state = next % 128;
        // next = stateB + 39. An odd next returns, and an even one throws NullPointerException.
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs a NativeStruct over values. When execute returns 0, only values[0] is written here,
     * from struct.getValue(0).
     */
    public int readStruct(Pointer pointer,
                          int[] values) {
        int result;
        try {
            NativeStruct struct = new NativeStruct();
            struct.setHandle(pointer);
            struct.setValues(values);
            result = struct.execute();
            if (result == 0) {
                // next = state + 14 - 1 = state + 13. Either parity puts getValue(0) in values[0].
                int sum = state + 14;
                int next = (sum & ~0) + (sum | 0xffffffff);
                stateB = next % 128;
                int parity = next % 2;
                if ((parity != 0 ? 99 : 65) != 65) {
                    values[0] = struct.getValue(0);
                } else {
                    values[0] = struct.getValue(0);
                }
                int current = state;
                int diff = current ^ 0x2b;
                int doubled = -(-((current & 0x2b) << 1));
                // diff plus twice the common bits is state + 43.
                int mixed = (diff ^ doubled) + ((doubled & diff) << 1);
                stateB = mixed % 128;
                int mixedParity = mixed % 2;
            }
            int current = state;
            // state + 71, computed whether or not execute returned 0.
            int next = (current & 0x47) + (current | 0x47);
            stateB = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int seed = state;
        int next = ((seed | 0x3e) << 1) - (seed ^ 0x3e) - 0 - 1;
        stateB = next % 128;
        // next = state + 0x3e - 1 = state + 61. An even next returns, and an odd one throws
        // NullPointerException.
        if ((next % 2 == 0 ? 52 : 62) == 52) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Runs a NativeStringBuffer for the name and stores its result pointer in reference after a
     * normal execute.
     */
    public int openResource(PointerByReference reference,
                            String name) {
        int result;
        try {
            NativeStringBuffer buffer = new NativeStringBuffer();
            buffer.init();
            buffer.setName(name);
            result = buffer.execute();
            reference.setValue(buffer.getResult());
            int seed = stateB;
            // (a & b) + (a | b) gives stateB + 111.
            int next = (seed & 0x6f) + (seed | 0x6f);
            state = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int sum = stateB + 54;
        // (sum | -1) is -1, and -2 - ~sum is sum - 1, so state = stateB + 53.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        state = next % 128;
        // An odd next returns, and an even one reaches 16 / 0 and throws ArithmeticException.
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return result;
        }
        try {
            int trap = 16 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Follows the shape of connectReader with a NativeBuffer2. The null-data branch sets state
     * from stateB, while the data branch sets stateB from state. Throwables other than IOException
     * leave through sneakyThrow unchanged.
     */
    public int connectDevice(PointerByReference reference,
                             String name,
                             byte[] data,
                             int length) {
        try {
            int result;
            try {
                NativeBuffer2 buffer = new NativeBuffer2();
                buffer.init();
                buffer.setName(name);
                if (data == null) {
                    // Without data a null Pointer is handed over.
                    Pointer nullPointer;
                    try {
                        Object[] arguments = {0L};
                        nullPointer = (Pointer) Class.forName("com.sun.jna.Pointer")
                                .getDeclaredConstructor(long.class).newInstance(arguments);
                    } catch (Throwable reflectionError) {
                        // Unwraps the constructor failure so that its own cause, if any, is
                        // thrown.
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    buffer.setDataPointer(nullPointer);
                    int sum = stateB + 17 - 1;
                    // sum = stateB + 16, and ((sum | -1) << 1) - ~sum is sum - 1, so state =
                    // stateB + 15.
                    int next = ((sum | 0xffffffff) << 1) - ~sum;
                    state = next % 128;
                    int parity = next % 2;
                } else {
                    buffer.setData(data);
                    // With data present, stateB = state + 21 instead.
                    int next = state + 22 - 1;
                    stateB = next % 128;
                    int parity = next % 2;
                }
                buffer.setLength(length);
                result = buffer.execute();
                reference.setValue(buffer.getResult());
                int current = state;
                // (current ^ 0x27) plus twice the common bits is state + 39.
                int mixed = (current ^ 0x27) + ((current & 0x27) << 1);
                stateB = mixed % 128;
                int mixedParity = mixed % 2;
            } catch (IOException e) {
                result = -100;
            }
            int sum = stateB + 40;
            // next = sum - 1 = stateB + 39. An even next throws ArithmeticException from 13 / 0,
            // while an odd one returns.
            int next = ~sum + ((sum & ~0) << 1);
            state = next % 128;
            if ((next % 2 == 0 ? 0 : 1) != 1) {
                try {
                    int trap = 13 / 0;
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is and
        // the compiler does not require it to be declared. The RuntimeException return type only
        // lets callers write throw sneakyThrow(e); the method never returns normally.
        throw (T) thrown;
    }

    // Requests of the key opener and of the secure element handle. Which native request each one is
    // cannot be told from this build; they all go to the native library through IdpShared.

    public int open(PointerByReference reference, String name, byte[] data, int length) {
        // None of the arguments is read and reference is not set here, so the returned code is the
        // caller's only output.
        return nativeRequest();
    }

    public int openWithCallback(PointerByReference reference, String name) {
        return nativeRequest();
    }

    public int openKernel(PointerByReference reference, String name) {
        return nativeRequest();
    }

    public int openSecured(PointerByReference reference, String name) {
        return nativeRequest();
    }

    /**
     * Like open, this returns the shared native result without using its arguments.
     */
    public int openAlloc(PointerByReference reference, String name, byte[] data, int length) {
        return nativeRequest();
    }

    public int connect(PointerByReference reference, String name) {
        return nativeRequest();
    }

    public int readIds(Pointer pointer, int[] values) {
        return nativeRequest();
    }

    public int fetchInts(Pointer pointer, int[] values) {
        return nativeRequest();
    }

    public int readChunk(Pointer pointer, int[] values) {
        return nativeRequest();
    }

    /**
     * command and values are neither read nor written; only the returned code comes back.
     */
    public int exchangeApdu(Pointer pointer, byte[] command, int[] values) {
        return nativeRequest();
    }

    public int getSlots(Pointer pointer, int[] values) {
        return nativeRequest();
    }

    private static int nativeRequest() {
        // Returns IdpShared.call() unchanged. The methods that use it leave state and stateB as
        // they are and have no parity branch.
        return util.memory.IdpShared.call();
    }
}
