/*
 * Holds one process-wide SdkManager and the application Context behind it. init runs initialize
 * under the class lock, which rejects a null Context and reflectively gets a Context from the one
 * passed in. It then opens a named store on that Context, reads a value from the store handle and
 * passes that value with an entry key to a static two-String method, creating the singleton only
 * when all three store steps succeed. Class, method and message names are rebuilt at run time by
 * decodeName, decodeKeyName and ctx from the static tables, which the static initializer fills
 * before any of those methods can run. getInstance hands out the singleton that initialize
 * created.
 */
package util.loader;

import android.content.Context;

public class SdkManager {
    private static Context appContext;
    private static SdkManager instance;
    /**
     * Source characters for ctx. Each message is a consecutive slice, read at offsets 0, 19, 43,
     * 57 and 62, so the slices do not overlap.
     */
    private static char[] textTable;
    /**
     * Position key for ctx: character i of a slice is XORed with i * mask before being cut down to
     * a char.
     */
    private static long mask;
    /**
     * Delta table read by decodeName. initialize also indexes it directly to derive the length,
     * start and offset codes it passes in.
     */
    private static byte[] map = null;
    private static int mapKey;
    /**
     * flowState and auxState are step counters that are rewritten on almost every call. Their
     * parity picks branches, so the order of earlier calls decides the path a later call takes.
     */
    private static int flowState;
    private static int auxState;
    /**
     * Delta table read by decodeKeyName. initialize indexes it to derive that method's codes.
     */
    private static final byte[] keyBytes;
    private static int keySeed;

    static {
        // The tables must be filled here, before any decoding method runs. loadNameTable sets map
        // and mapKey, and loadTextTable sets textTable and mask.
        loadNameTable();
        flowState = 0;
        auxState = 1;
        loadTextTable();
        keyBytes = new byte[]{};
        keySeed = 174;
        // auxState is 1 here, so step is 4 and flowState becomes 4. The even parity selects 69, so
        // the initializer finishes without throwing.
        int step = auxState + 3;
        flowState = step % 128;
        if ((step % 2 != 0 ? 37 : 69) != 69) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Builds len characters from textTable starting at off, XORing each with i * mask and with
     * kex. The long result is cast to char, so only its low 16 bits survive. Every caller interns
     * the returned string.
     */
    private static String ctx(int off, char kex, int len) {
        int step = auxState + 67;
        flowState = step % 128;
        int parity = step % 2;
        char[] result = new char[len];
        // The comparison with 17 only expresses i < len, so the loop runs exactly len times. The
        // auxState update inside does not affect the characters.
        for (int i = 0; (i < len ? 29 : 17) != 17; i++) {
            int loopStep = flowState + 69;
            auxState = loopStep % 128;
            int loopParity = loopStep % 2;
            result[i] = (char) (int) (textTable[off + i] ^ i * mask ^ kex);
        }
        return new String(result);
    }

    /**
     * When auxState + 49 is even, this method checks the singleton. A missing instance raises
     * IllegalStateException with the 19-character message from slice 0. Otherwise the instance is
     * returned if the following step also has the expected parity.
     */
    private static synchronized SdkManager requireInstance() {
        int pre = auxState + 49;
        int post = pre % 128;
        flowState = post;
        if ((pre % 2 != 0 ? 1 : 0) == 0) {
            SdkManager current = instance;
            if (current == null) {
                throw new IllegalStateException(ctx(0, '\0', 19).intern());
            }
            post += 43;
            auxState = post % 128;
            if ((post % 2 == 0 ? 20 : 56) == 56) {
                return current;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Delegates to requireInstance, so a call before a successful init can surface the
     * IllegalStateException from there. Both methods lock the class, and the nested lock is
     * reentrant.
     */
    public static synchronized SdkManager getInstance() {
        int pre = auxState + 3;
        flowState = pre % 128;
        int parity = pre % 2;
        SdkManager current = requireInstance();
        int post = flowState + 39;
        auxState = post % 128;
        if ((post % 2 == 0 ? 94 : 44) == 44) {
            return current;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * When an instance already exists, nothing in the labelled block runs, so repeated init calls
     * leave the singleton unchanged.
     */
    private static void initialize(Context ctx) throws ProtocolException {
        try {
            synchronized (SdkManager.class) {
                int pre = auxState + 91;
                flowState = pre % 128;
                int parity = pre % 2;
                ready: {
                    // The 0/1 ternary only tests instance == null.
                    if ((instance == null ? 0 : 1) == 0) {
                        // A null Context is rejected with a ProtocolException carrying the
                        // 24-character slice at offset 19, before any reflection runs.
                        if (ctx == null) {
                            throw new ProtocolException(ctx(19, '\uc433', 24).intern());
                        }
                        byte[] table;
                        Context applicationContext;
                        try {
                            table = map;
                            // The class-name codes come from map[2]: the length code is map[2] +
                            // 1, the start code is its negation, and the offset code is that
                            // negation with bits 0x30 set.
                            byte classLength = (byte) (table[2] + 1);
                            byte classKey = (byte) -table[2];
                            Class<?> contextClass = Class.forName(decodeName(classLength, classKey, (byte) (classKey | 0x30)));
                            byte methodLength = (byte) table[8];
                            // Looks up a no-argument method on the decoded class and invokes it on
                            // the caller's Context. The object it returns becomes the Context
                            // stored below.
                            applicationContext = (Context) contextClass.getMethod(decodeName(methodLength, (byte) (methodLength - 2), (byte) table[12]), null)
                                    .invoke(ctx, null);
                        } catch (Throwable th) {
                            // Reflection wraps failures of the invoked method in
                            // InvocationTargetException, so the underlying cause is rethrown when
                            // one exists. Failures in this first step are not turned into code
                            // 10402; they leave through sneakyThrow.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        // appContext is assigned before the store steps, so it stays set even if
                        // those steps fail and no instance is created.
                        appContext = applicationContext;
                        // Any Exception from the three store steps breaks out of this block and
                        // ends in the ProtocolException with code 10402 below. A Throwable that is
                        // not an Exception is not caught here and propagates.
                        failed: {
                            String entryKey;
                            Exception failure;
                            Object storeHandle;
                            try {
                                entryKey = ctx(43, '\u585c', 14).intern();
                                Context context = appContext;
                                String storeName = ctx(57, '\0', 5).intern();
                                try {
                                    // The arguments are the store name and the int 0, matching the
                                    // (String, int) signature looked up below on the same decoded
                                    // Context class.
                                    Object[] args = new Object[2];
                                    args[1] = 0;
                                    args[0] = storeName;
                                    byte classLength = (byte) (table[2] + 1);
                                    byte classKey = (byte) -table[2];
                                    Class<?> contextClass = Class.forName(decodeName(classLength, classKey, (byte) (classKey | 0x30)));
                                    byte methodLength = (byte) table[16];
                                    byte methodKey = (byte) (table[2] + 1);
                                    storeHandle = contextClass.getMethod(decodeName(methodLength, methodKey, (byte) methodKey), String.class, int.class).invoke(context, args);
                                } catch (Throwable th) {
                                    Throwable cause = th.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw th;
                                }
                            } catch (Exception error) {
                                failure = error;
                                break failed;
                            }
                            int step = flowState + 3;
                            auxState = step % 128;
                            int stepParity = step % 2;
                            byte[] keys;
                            Object storeValue;
                            try {
                                keys = keyBytes;
                                // The handle's class and its no-argument method are named by
                                // decodeKeyName using codes from keyBytes. The method runs on
                                // storeHandle, and its result becomes storeValue.
                                Class<?> handleClass = Class.forName(decodeKeyName((byte) keys[10], (byte) -keys[15], (byte) keys[3]));
                                byte methodLength = (byte) keys[33];
                                byte methodKey = (byte) (keys[3] - 1);
                                storeValue = handleClass.getMethod(decodeKeyName(methodLength, methodKey, (byte) methodKey), null).invoke(storeHandle, null);
                            } catch (Throwable th) {
                                // On failure, a no-argument Throwable method named from map is
                                // invoked on the caught throwable. A non-null result is rethrown
                                // in place of the caught throwable, and an Exception from either
                                // attempt becomes the failure.
                                Throwable target;
                                try {
                                    Class<Throwable> throwableClass = Throwable.class;
                                    byte[] nameTable = map;
                                    target = (Throwable) throwableClass.getMethod(decodeName((byte) (nameTable[14] + 1), (byte) (nameTable[2] + 1),
                                            (byte) nameTable[24]), null).invoke(th, null);
                                } catch (Throwable inner) {
                                    try {
                                        Throwable cause = inner.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw inner;
                                    } catch (Exception error) {
                                        failure = error;
                                        break failed;
                                    }
                                }
                                try {
                                    if (target != null) {
                                        throw target;
                                    }
                                    throw th;
                                } catch (Exception error) {
                                    failure = error;
                                    break failed;
                                }
                            }
                            int nextStep = flowState + 69;
                            auxState = nextStep % 128;
                            int nextParity = nextStep % 2;
                            try {
                                // The static method is invoked with a null receiver and the
                                // arguments (entryKey, storeValue) against a (String, String)
                                // signature. storeValue must therefore be a String or null for the
                                // invocation to proceed.
                                Object[] args = new Object[2];
                                args[1] = storeValue;
                                args[0] = entryKey;
                                Class<?> targetClass = Class.forName(decodeKeyName((byte) keys[40], (byte) keys[18], (byte) keys[3]));
                                byte methodLength = (byte) keys[26];
                                byte methodKey = (byte) keys[28];
                                targetClass.getMethod(decodeKeyName(methodLength, methodKey, (byte) methodKey), String.class, String.class).invoke(null, args);
                            } catch (Throwable th) {
                                Throwable target;
                                try {
                                    Class<Throwable> throwableClass = Throwable.class;
                                    byte[] nameTable = map;
                                    target = (Throwable) throwableClass.getMethod(decodeName((byte) (nameTable[14] + 1), (byte) (nameTable[2] + 1),
                                            (byte) nameTable[24]), null).invoke(th, null);
                                } catch (Throwable inner) {
                                    try {
                                        Throwable cause = inner.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw inner;
                                    } catch (Exception error) {
                                        failure = error;
                                        break failed;
                                    }
                                }
                                try {
                                    if (target != null) {
                                        throw target;
                                    }
                                    throw th;
                                } catch (Exception error) {
                                    failure = error;
                                    break failed;
                                }
                            }
                            // The singleton is created only after the Context lookup and all three
                            // store steps have succeeded.
                            instance = new SdkManager();
                            break ready;
                        }
                        // Reached only through break failed. The recorded failure is replaced by a
                        // ProtocolException with code 10402 and the 24-character slice at offset
                        // 62.
                        throw new ProtocolException(ctx(62, '\0', 24).intern(), 10402);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, including the ProtocolExceptions above, is rethrown unchanged.
            // sneakyThrow only gets around the compiler's checked-exception rule.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both parity branches call initialize; the value of pre only decides what happens after it
     * returns.
     */
    public static synchronized void init(Context ctx) throws ProtocolException {
        int pre = auxState + 51;
        flowState = pre % 128;
        if ((pre % 2 != 0 ? 0 : 1) == 1) {
            initialize(ctx);
            int post = auxState + 39;
            flowState = post % 128;
            int parity = post % 2;
            return;
        }
        initialize(ctx);
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Returns the shared static appContext, not per-instance state. step equals flowState + 0x5D,
     * and its parity decides whether the return is reached.
     */
    public Context getContext() {
        int post = flowState;
        int step = (post ^ 0x5D) + ((post & 0x5D) << 1);
        auxState = step % 128;
        if ((step % 2 == 0 ? 42 : 71) == 71) {
            return appContext;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Called once from the static initializer, after loadNameTable. ctx needs both values set
     * before it can run.
     */
    static void loadTextTable() {
        textTable = new char[]{};
        mask = -1377681953391846626L;
    }

    // Rebuilds an obfuscated class or method name from the name table.
    private static String decodeName(byte lengthCode, byte startCode, short offsetCode) {
        byte[] table = map;
        // The codes are offsets from fixed bases: the first byte is 103 - 6 * startCode, the
        // length is 23 - lengthCode and the table position is 52 - offsetCode. For example,
        // lengthCode 21 and startCode 1 give two bytes, the first being 97.
        int value = 103 - startCode * 6;
        int length = 23 - lengthCode;
        int offset = 52 - offsetCode;
        byte[] res = new byte[length];
        int dim = length - 1;
        int index;
        // With no table, the first byte is shifted by offset - 8. With a table, the first byte is
        // used as is.
        if (table == null) {
            value = offset + value - 8;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // offset advances before each read, so the first delta comes from table[53 -
            // offsetCode]. Each later byte is the previous one plus that delta minus 8.
            offset++;
            res[index] = (byte) value;
            if (index == dim) {
                // String(byte[], int) puts the given high byte, here 0, above each byte, so every
                // byte maps to exactly one char from 0 to 255.
                return new String(res, 0);
            }
            byte next = table[offset];
            index++;
            value = value + next - 8;
        }
    }

    // Rebuilds an obfuscated class or method name from the key table.
    private static String decodeKeyName(short offsetCode, int lengthCode, short startCode) {
        // The bases differ from decodeName: the first byte is 3 * startCode + 103, the length is
        // lengthCode + 7, the table position is offsetCode + 4, and each step adds the next delta
        // minus 1. The parameter order is offset, length, start, unlike decodeName's length,
        // start, offset.
        int value = startCode * 3 + 103;
        int offset = offsetCode + 4;
        int length = lengthCode + 7;
        byte[] table = keyBytes;
        byte[] res = new byte[length];
        int dim = length - 1;
        int zero = 0;
        int index;
        // With a null table, the first byte is raised by length - 2 and the step counters advance.
        if ((table == null ? 0 : 1) != 1) {
            int step = auxState + 81;
            flowState = step % 128;
            int parity = step % 2;
            index = 0;
            value = dim + value - 1;
        } else {
            index = 0;
        }
        while (true) {
            res[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == dim) {
                String result = new String(res, 0);
                int step = auxState + 23;
                flowState = step % 128;
                if ((step % 2 != 0 ? 1 : zero) != 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            // The increment comes before the read, so the first delta is keyBytes[offsetCode + 5].
            offset++;
            byte next = table[offset];
            index = nextIndex;
            value = value + next - 1;
        }
    }

    /**
     * Runs first in the static initializer, so map exists before any decodeName call reads it.
     */
    private static void loadNameTable() {
        map = new byte[]{};
        mapKey = 93;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at run time,
        // so a checked exception passes through undeclared. The RuntimeException return type lets
        // callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
