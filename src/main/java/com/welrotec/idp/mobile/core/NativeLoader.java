/*
 * Stores an Android context and then loads a native library. initialize rejects a null argument,
 * calls a no-argument method on it by reflection, rejects a null result, stores that result in the
 * static context field and then calls loadNativeLibrary. getContext returns the stored value and
 * throws IllegalStateException while nothing is stored, so initialize has to run before it.
 * loadNativeLibrary gathers several strings through reflection, hands them to SecureChannel,
 * registers one StreamCallback, calls System.loadLibrary and swallows any failure. Error messages
 * and reflective names are built at run time by decodeString and decodeText from tables that the
 * static initializer fills.
 */
package com.welrotec.idp.mobile.core;

import android.content.Context;

import util.a.y.session.SecureChannel;
import util.a.y.session.StreamCallback;

/**
 * Holds the context used by the library and loads the native library.
 */
public class NativeLoader {

    /**
     * Holds the object stored by initialize; it is typed Object, so getContext casts it back to
     * Context.
     */
    private static Object context;
    /**
     * keyOffset is added to decodeString's index, keyShift to its lengthOffset, and charBase to
     * its base when the first char is formed.
     */
    private static int keyOffset;
    private static int keyShift;
    private static int charBase;
    /**
     * decodeString reads byteData when it is non-null and otherwise falls back to shortData.
     */
    private static byte[] byteData;
    private static short[] shortData;
    /**
     * Read by decodeText, and also indexed directly to get the byte arguments passed to decodeText
     * in initialize and loadNativeLibrary.
     */
    private static byte[] encodedData;
    private static int dataLength;
    /**
     * Scratch counters rewritten modulo 128 by most methods.
     */
    private static int counterA;
    private static int counterB;
    /**
     * Created only on the first pass through loadNativeLibrary that reaches it, then sent to
     * SecureChannel; the null check stops a repeated initialize from registering a second
     * callback.
     */
    private static StreamCallback helper;

    static {
        // The tables and keys are filled before anything else, because every message and
        // reflective name is decoded from them.
        initEncodedData();
        counterA = 0;
        counterB = 1;
        initKeys();
        helper = null;
        int n = counterB + 5;
        counterA = n % 128;
        int parity = n % 2;
    }

    /**
     * Get the stored Android context.
     *
     * @return Returns the Android context.
     */
    public static Context getContext() {
        // The counter updates do not affect the result; only the null check on context decides
        // between returning and throwing.
        int n = counterB + 109;
        int current = n % 128;
        counterA = current;
        int parity = n % 2;
        Object value = context;
        boolean f = value == null;
        if (f) {
            // Thrown while initialize has not yet stored a context.
            throw new IllegalStateException(decodeString(-1824742857, (short) -95, -2005927163, (byte) 9, -4).intern());
        }
        int i = current + 75;
        counterB = i % 128;
        int parity2 = i % 2;
        Context result = (Context) value;
        current += 47;
        counterB = current % 128;
        int parity3 = current % 2;
        return result;
    }

    /**
     * Stores a context obtained from the given one and loads the native library.
     *
     * @param applicationContext the Android context.
     */
    public static void initialize(Context applicationContext) {
        try {
            int n = counterB + 89;
            counterA = n % 128;
            // Only an even sum does the work. For example, counterB 1 gives 90, which is even, so
            // the argument is checked and the context is stored.
            if ((n % 2 != 0 ? 85 : 84) == 84) {
                if (applicationContext == null) {
                    throw new IllegalArgumentException(decodeString(-1824742881, (short) 54, -2005927163, (byte) -106, -4).intern());
                }
                Object androidContext;
                try {
                    byte[] data = encodedData;
                    // The class and method names come from decodeText over encodedData bytes. The
                    // method invoked on applicationContext takes no arguments, and its result is
                    // what gets stored.
                    byte first = (byte) (data[2] + 1);
                    androidContext = Class.forName(decodeText(first, (byte) (first + 1), (byte) data[23]))
                            .getMethod(decodeText((byte) data[10], (byte) -data[60], (byte) data[21]), null)
                            .invoke(applicationContext, null);
                } catch (Throwable e) {
                    // If the caught throwable carries a cause, as InvocationTargetException does
                    // for a failure inside the invoked method, that cause is rethrown so callers
                    // see the original exception.
                    Throwable e_ = e.getCause();
                    if (e_ != null) {
                        throw e_;
                    }
                    throw e;
                }
                // A null result from the reflective call is rejected with the same message as a
                // null argument.
                if (androidContext == null) {
                    throw new IllegalArgumentException(decodeString(-1824742881, (short) 54, -2005927163, (byte) -106, -4).intern());
                }
                context = androidContext;
                // Loading comes after the assignment because loadNativeLibrary reads the context
                // back through getContext.
                loadNativeLibrary();
                int c = counterA + 31;
                counterB = c % 128;
                int parity = c % 2;
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked lets the checked throwables from reflection escape a method that
            // declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Configures the secure channel and loads the native library; failures are ignored.
     */
    private static void loadNativeLibrary() {
        // Everything up to System.loadLibrary shares one try, so any failure in reflection,
        // SecureChannel or loading ends the method quietly, with whatever steps before it already
        // done.
        try {
            Context appContext = getContext();
            // This decoded string is the single String argument of the reflective call whose
            // result is resolved.
            String argument = decodeString(-1824742838, (short) 63, -2005927133, (byte) 89, -4).intern();
            int falseValue;
            byte[] data;
            Object resolved;
            try {
                Object[] args = new Object[1];
                falseValue = 0;
                args[0] = argument;
                data = encodedData;
                byte first = (byte) (data[2] + 1);
                resolved = Class.forName(decodeText(first, (byte) (first + 1), (byte) data[23]))
                        .getMethod(decodeText((byte) data[10], (byte) data[22], (byte) data[63]), String.class)
                        .invoke(appContext, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A second getContext call returns the same stored object; contextObject comes from a
            // no-argument method on it.
            Context appContextAgain = getContext();
            Object contextObject;
            try {
                byte first = (byte) (data[2] + 1);
                contextObject = Class.forName(decodeText(first, (byte) (first + 1), (byte) data[23]))
                        .getMethod(decodeText((byte) data[10], (byte) 97, (byte) (data[2] + 1)), null)
                        .invoke(appContextAgain, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object derived;
            try {
                // derived comes from a no-argument call on resolved, and derivedName from a
                // String-returning call on derived. Both calls use the class decoded from the
                // data[4], data[34], data[2] triple.
                derived = Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]))
                        .getMethod(decodeText((byte) data[10], (byte) data[0], (byte) data[114]), null)
                        .invoke(resolved, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String derivedName;
            try {
                derivedName = (String) Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]))
                        .getMethod(decodeText((byte) data[10], (byte) (data[7] + 1), (byte) data[63]), null)
                        .invoke(derived, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object rebuilt;
            try {
                Object[] args = {derivedName};
                // A new instance of that same class is built with derivedName as its only
                // constructor argument.
                rebuilt = Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]))
                        .getDeclaredConstructor(String.class)
                        .newInstance(args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int present;
            try {
                Class<?> type = Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]));
                byte first = (byte) data[63];
                // present becomes 1 when the Boolean method on rebuilt returns true, and otherwise
                // falseValue, which is 0.
                present = ((Boolean) type.getMethod(decodeText(first, (byte) (first | 0x54), (byte) data[26]), null)
                        .invoke(rebuilt, null)).booleanValue() ? 1 : falseValue;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Only when that check is false is a second Boolean method called on rebuilt, and its
            // result is dropped.
            if (present != 1) {
                try {
                    Class<?> type = Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]));
                    byte first = (byte) data[23];
                    ((Boolean) type.getMethod(decodeText(first, (byte) (first | 0x6b), (byte) data[18]), null)
                            .invoke(rebuilt, null)).booleanValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            SecureChannel channel = SecureChannel.instance;
            String sourceIdentifier;
            try {
                // sourceIdentifier and chainName come from the same decoded method called on
                // contextObject. The first goes to setSourceIdentifier, and the second goes to
                // setChain together with derivedName.
                sourceIdentifier = (String) Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]))
                        .getMethod(decodeText((byte) data[10], (byte) (data[7] + 1), (byte) data[63]), null)
                        .invoke(contextObject, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            channel.setSourceIdentifier(sourceIdentifier);
            SecureChannel channelAgain = SecureChannel.instance;
            String chainName;
            try {
                chainName = (String) Class.forName(decodeText((byte) data[4], (byte) data[34], (byte) data[2]))
                        .getMethod(decodeText((byte) data[10], (byte) (data[7] + 1), (byte) data[63]), null)
                        .invoke(contextObject, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            channelAgain.setChain(derivedName, chainName);
            if (helper == null) {
                helper = new StreamCallback();
                SecureChannel.instance.sendCallback(helper);
            }
            // The native library is loaded last, after SecureChannel has its identifier, chain and
            // callback.
            System.loadLibrary(decodeString(-1824742835, (short) 83, -2005927125, (byte) -6, -4).intern());
        } catch (Throwable e) {
            // The failure is not rethrown, so the caller of initialize cannot tell whether the
            // library was loaded.
            int n = counterB + 125;
            counterA = n % 128;
            int parity = n % 2;
            return;
        }
        int b = counterB + 35;
        counterA = b % 128;
        int parity = b % 2;
        int a_ = counterB + 125;
        counterA = a_ % 128;
        int parity2 = a_ % 2;
    }

    /**
     * Builds a string one char at a time. The first char is base plus charBase, and each later
     * char adds (table entry + step) XOR mask to the char before it. The length is lengthOffset
     * plus keyShift unless that sum is -1, in which case the length is read from the table at
     * keyOffset + index. Every call here passes -4, and keyShift is 3, so the sum is -1 and the
     * length always comes from the table.
     */
    private static String decodeString(int index, short step, int base, byte mask, int lengthOffset) {
        StringBuilder sb = new StringBuilder();
        int shift = keyShift;
        int length = lengthOffset + shift;
        int extra = 0;
        int count = 1;
        int fromTable;
        if (length == -1) {
            int n = counterB + 1;
            counterA = n % 128;
            int parity = n % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        // The length is read from the key table when the offset resolves to -1.
        if (fromTable != 0) {
            byte[] bytes = byteData;
            if (bytes != null) {
                int n = counterB + 51;
                counterA = n % 128;
                int parity = n % 2;
                length = (byte) (bytes[keyOffset + index] + shift);
            } else {
                length = (short) (shortData[keyOffset + index] + shift);
            }
        }
        // A length of zero or less skips the loop and yields an empty string.
        if ((length > 0 ? 0 : 1) != 1) {
            int start = index + length - 2 + keyOffset;
            if (fromTable != 0) {
                int n = counterA + 81;
                counterB = n % 128;
                int parity = n % 2;
                extra = 1;
            }
            // With a length read from the table, extra moves the start one place, so reading
            // begins at index + keyOffset + length - 1.
            int pos = start + extra;
            char c = (char) (base + charBase);
            sb.append(c);
            while (count < length) {
                int n = counterA + 113;
                counterB = n % 128;
                if ((n % 2 == 0 ? 3 : 27) != 3) {
                    byte[] bytes = byteData;
                    int next;
                    short delta;
                    if ((bytes != null ? 21 : 40) != 40) {
                        // pos falls by one on each step, so entries are read from the top of the
                        // range down to index + keyOffset + 1, just above the entry that holds the
                        // length.
                        next = pos - 1;
                        delta = (byte) (bytes[pos] + step);
                    } else {
                        short[] shorts = shortData;
                        next = pos - 1;
                        delta = (short) (shorts[pos] + step);
                    }
                    // Because c is a char, the running sum wraps modulo 65536.
                    c += delta ^ mask;
                    pos = next;
                    sb.append(c);
                    count++;
                    int m = counterB + 41;
                    counterA = m % 128;
                    int parity = m % 2;
                    continue;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return sb.toString();
    }

    private static void initEncodedData() {
        encodedData = new byte[]{80, 113, 11, 27, 3, 20, -43, 34, 24, -14, 6, 4, 23, -9, -16, 22, 24, -7, 18, -5, 19, 2, -1, 0,
                -49, 58, 17, 4, 11, -10, 14, 11, -65, 26, 49, 4, 11, -10, 24, 1, 3, 20, -46, 38, 22, 1, 2, 14, 4, -10,
                -16, 22, 24, -7, -4, 26, -16, -46, 64, 11, -60, 29, 40, 8, -2, 3, 20, -46, 52, 5, 1, 2, -1, 3, 24, -6,
                11, 4, -38, 49, 4, 11, -10, 24, 1, 3, 20, -31, 22, 22, -8, 14, 11, -41, 40, 8, -2, 24, -10, 15, 6, 4, 3,
                20, -41, 40, 8, -2, 19, -42, 42, 14, 3, -2, 10, 14};
        dataLength = 180;
    }

    /**
     * keyOffset cancels the large index arguments passed to decodeString; for example, -1824742857
     * + 1824742881 gives table position 24.
     */
    static void initKeys() {
        byteData = new byte[]{21, -19, 96, 43, 91, -94, -9, 95, -98, 4, 93, 97, -94, -18, 101, 50, -97, 4, 52, 79, 49, 90, 51,
                -124, 16, 3, 101, 90, -71, 4, 107, 103, -90, 3, 98, -97, 4, 84, 121, 87, 110, 85, -124, 0, 25, 25, 7,
                -78, -74, -104, -80, -68, 105, -12, -93, -82};
        keyShift = 3;
        keyOffset = 1824742881;
        charBase = 2005927230;
    }

    /**
     * Produces a string of 23 - size bytes. The first byte is 109 - base, and each later byte adds
     * the next encodedData entry minus 5, reading from position start + 5 upward.
     */
    private static String decodeText(byte base, short start, short size) {
        int index = start + 4;
        int length = 23 - size;
        int value = 109 - base;
        byte[] data = encodedData;
        byte[] buffer = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = index + last - 5;
            position = -1;
        }
        while (true) {
            position++;
            buffer[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte
                // becomes one char from 0 to 255.
                return new String(buffer, 0);
            }
            index++;
            value = value + data[index] - 5;
        }
    }

    /**
     * The cast to T erases to Throwable, so the original throwable is thrown unchanged while the
     * compiler treats it as unchecked. The RuntimeException return type lets callers write throw
     * rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
