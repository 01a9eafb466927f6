/*
 * Produces a device fingerprint through a FingerprintSession. It reuses delegate when that is set,
 * or otherwise builds a session from the inherited fingerprint source, reads the fingerprint and
 * clears the session's key data before returning. A DeviceFingerprintException becomes a
 * FingerprintException carrying its subcode and a message fetched reflectively under a name from
 * decodeNameA. Every throwable leaves through sneakyThrow without being declared. Static counters
 * flowState and flowCheck change throughout, and their parity selects extra branches, one of which
 * makes a reflective call named by decodeNameB.
 */
package util.securestore;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import util.storage.SecureStorage;
import util.devicefingerprint.FingerprintException;
import util.devicefingerprint.FingerprintSession;

public class DeviceFingerprintSource extends SecureStorage {

    /**
     * When non-null, this session is used as is instead of a new one, and its key data is still
     * cleared after the read.
     */
    protected FingerprintSession delegate = null;

    DeviceFingerprintSource(String storeName, com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource) throws
            IdpSecureStorageException {
        super(storeName, fingerprintSource);
    }

    /**
     * useRandomSeed selects the constructor that receives true and seed; when it is false, seed is
     * ignored.
     */
    @Override
    public byte[] computeFingerprint(boolean useRandomSeed, int seed) {
        try {
            // On the first call flowState is 0, so flowCheck becomes 75.
            int state = flowState;
            flowCheck = (state + 75) % 128;
            FingerprintSession session = null;
            byte[] fingerprint;
            try {
                FingerprintSession current = delegate;
                if (current == null) {
                    // An even guard throws a NullPointerException instead of creating a session.
                    // With flowState 0 the guard is 113, which is odd, so creation goes ahead.
                    int guard = state + 113;
                    flowCheck = guard % 128;
                    if (guard % 2 == 0) {
                        throw null;
                    }
                    if (useRandomSeed) {
                        current = new FingerprintSession(fingerprintSource, true, seed);
                        flowCheck = (flowState + 31) % 128;
                    } else {
                        current = new FingerprintSession(fingerprintSource);
                        flowCheck = (flowState + 53) % 128;
                    }
                } else {
                    flowCheck = (state + 69) % 128;
                }
                // session is assigned before the read, so a failing getFingerprint still has its
                // key data cleared in the catch; a failing constructor leaves session null.
                session = current;
                fingerprint = session.getFingerprint();
            } catch (Throwable t) {
                Throwable failure = t;
                // The FingerprintException thrown below is caught again right away, so the cleanup
                // after this block still runs before it propagates.
                if (t instanceof DeviceFingerprintException) {
                    IdpException error = (IdpException) t;
                    try {
                        int code = error.getSubcode();
                        String message;
                        try {
                            message = (String) DeviceFingerprintException.class.getMethod(
                                    decodeNameA((short) 0, (byte) 0, (byte) 0), new Class[0]).invoke(error, new Object[0]);
                        } catch (Throwable reflectionError) {
                            // Rethrows what the invoked method itself threw, not the
                            // InvocationTargetException that wraps it.
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        throw new FingerprintException(code, message, error);
                    } catch (Throwable wrapped) {
                        failure = wrapped;
                    }
                }
                // The session is only released once it was obtained.
                if (session != null) {
                    session.clearKeyData();
                    flowCheck = (flowState + 41) % 128;
                }
                throw failure;
            }
            int guard = flowState + 5;
            flowCheck = guard % 128;
            // Key data is cleared on success as well; the returned array is the one read before
            // the clear.
            session.clearKeyData();
            // An even guard makes a reflective no-argument call, named by decodeNameB, on Object
            // with a null receiver; its result is discarded and its exceptions are rethrown.
            if (guard % 2 == 0) {
                try {
                    ((Integer) Object.class.getMethod(decodeNameB((byte) 0, (byte) 0, (byte) 0), new Class[0])
                            .invoke(null, new Object[0])).intValue();
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
            }
            flowCheck = (flowState + 19) % 128;
            int next = flowCheck + 5;
            // flowState is derived from flowCheck here, which carries the counter state into the
            // next call.
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 74 / 0;
            }
            return fingerprint;
        } catch (Throwable thrown) {
            // Checked and unchecked throwables alike pass through sneakyThrow, so the method needs
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    static {
        // Runs once at class load: both tables are filled and the counters start at 0 and 1.
        initStatics();
        initTableB();
        flowState = 0;
        flowCheck = 1;
    }

    private static byte[] tableA;

    private static int tableALength;

    private static byte[] tableB;

    private static int tableBLength;

    // Counters advanced on every call; their parity steers the guard branches.
    private static int flowState;

    private static int flowCheck;

    private static void initTableB() {
        tableB = new byte[]{73, 74, -28, -33, -10, 15, -14, -40, 41, -14, -2};
        tableBLength = 210;
    }

    // Decodes a method name from tableB.
    private static String decodeNameB(byte bite1, byte bite2, byte bite3) {

        // Builds a name of bite2*2+8 bytes. It starts at bite3*4+104, and each further byte adds
        // the next table entry plus 3, read from index 4-bite1*2 onward. With all-zero arguments
        // that gives 8 bytes from table indexes 4 through 10.
        int index2 = bite3 * 4 + 104;
        int length = bite2 * 2 + 8;
        byte[] tmp = tableB;
        int index1 = 3 - bite1 * 2;
        byte[] result = new byte[length];

        int lastResult = length - 1;
        int count = 0;

        if (tmp == null) {
            index2 = index1 + index2 + 3;
        }

        while (true) {
            result[count] = (byte) index2;
            int next = count + 1;
            if (count == lastResult) {
                // This String constructor sets each char's high byte to the given 0, so every char
                // lies between 0 and 255.
                return new String(result, 0);
            }
            index1++;
            byte oldByte = tmp[index1];
            count = next;
            index2 = index2 + oldByte + 3;
        }
    }

    private static void initStatics() {
        tableA = new byte[]{40, 32, 53, 78, -5, -22, 32, -31, -21, -7, 11, -13, -5};
        tableALength = 63;
    }

    // Decodes a method name from tableA.
    private static String decodeNameA(short short1, byte bite2, byte bite3) {

        // Builds a name of 10-short1*2 bytes starting at 103-bite2*2. Each further byte subtracts
        // the next table entry and then 7. With all-zero arguments that gives 10 bytes from table
        // indexes 4 through 12, the last entry.
        int index1 = 3 - bite3 * 4;
        byte[] tmp = tableA;
        int length = 10 - short1 * 2;
        int index2 = 103 - bite2 * 2;
        byte[] result = new byte[length];

        int count = 0;

        if (tmp == null) {
            index2 = length + -index1 - 7;
        }

        while (true) {
            result[count] = (byte) index2;
            if (++count == length) {
                return new String(result, 0);
            }
            index1++;
            index2 = index2 + -tmp[index1] - 7;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
