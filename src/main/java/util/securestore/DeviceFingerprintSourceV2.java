/*
 * Produces a device fingerprint through a FingerprintSession and returns it directly.
 * computeFingerprint reuses delegate when set, or otherwise creates a session from the inherited
 * fingerprint source, seeded or not. A DeviceFingerprintException is turned into a
 * FingerprintException with its subcode and a message fetched reflectively under a name from
 * decodeNameA. Any other throwable propagates unchanged through sneakyThrow. Static counters
 * flowState and flowCheck change on every call, and their parity decides whether a reflective call
 * named by decodeNameB is made before a session is chosen or created.
 */
package util.securestore;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import util.storage.SecureStorage;
import util.devicefingerprint.FingerprintCollectorBase;
import util.devicefingerprint.FingerprintException;
import util.devicefingerprint.FingerprintSession;

public class DeviceFingerprintSourceV2 extends SecureStorage {

    /**
     * When non-null, computeFingerprint reads the fingerprint from this session instead of
     * creating one.
     */
    protected FingerprintSession delegate = null;

    DeviceFingerprintSourceV2(String storeName, com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource) throws
            IdpSecureStorageException {
        super(storeName, fingerprintSource);
    }

    @Override
    public byte[] computeFingerprint(boolean useRandomSeed, int seed) {
        try {
            // On the first call flowCheck is 1, so entry is 62: flowState becomes 62 and, since
            // entry is even, only the plain null check on delegate decides.
            int entry = flowCheck + 61;
            flowState = entry % 128;
            FingerprintCollectorBase session;
            IdpException failure;
            try {
                boolean create;
                if (entry % 2 == 0) {
                    create = delegate == null;
                } else {
                    // With an odd entry, delegate is read first and a reflective call named by
                    // decodeNameB is made before that value is checked.
                    FingerprintSession current = delegate;
                    try {
                        ((Integer) Object.class.getMethod(decodeNameB(0, -1, (byte) 0), new Class[0])
                                .invoke(null, new Object[0])).intValue();
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    create = current == null;
                }
                if (!create) {
                    session = delegate;
                    flowCheck = (flowState + 9) % 128;
                } else {
                    // With flowState 62 the guard is 113, which is odd, so no reflective call is
                    // made and flowCheck becomes 113.
                    int guard = flowState + 51;
                    flowCheck = guard % 128;
                    if (guard % 2 == 0) {
                        try {
                            ((Integer) Object.class.getMethod(decodeNameB(0, -1, (byte) 0), new Class[0])
                                    .invoke(null, new Object[0])).intValue();
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                    }
                    // useRandomSeed selects the constructor that receives true and seed; when it
                    // is false, seed is ignored.
                    if (useRandomSeed) {
                        session = new FingerprintSession(fingerprintSource, true, seed);
                        flowCheck = (flowState + 61) % 128;
                    } else {
                        session = new FingerprintSession(fingerprintSource);
                        flowCheck = (flowState + 75) % 128;
                    }
                }
                byte[] fingerprint = session.getFingerprint();
                // flowCheck is updated before returning; for an unseeded session on the first call
                // it becomes 29, that is (62+95)%128.
                flowCheck = (flowState + 95) % 128;
                return fingerprint;
            } catch (Throwable t) {
                // Only device-fingerprint failures fall through to the conversion below;
                // everything else is rethrown and reaches sneakyThrow.
                if (!(t instanceof DeviceFingerprintException)) {
                    throw t;
                }
                failure = (IdpException) t;
            }
            int code = failure.getSubcode();
            String message;
            try {
                message = (String) DeviceFingerprintException.class.getMethod(
                        decodeNameA((byte) 0, 0, (short) 0), new Class[0]).invoke(failure, new Object[0]);
            } catch (Throwable reflectionError) {
                // Rethrows what the invoked method itself threw, not the InvocationTargetException
                // that wraps it.
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            throw new FingerprintException(code, message, failure);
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
        tableB = new byte[]{2, -84, -18, 116, -10, 15, -14, -40, 41, -14, -2};
        tableBLength = 57;
    }

    // Decodes a method name from tableB.
    private static String decodeNameB(int int1, int int2, byte bite3) {

        // Builds a name of 8-int1*3 bytes starting at 104-bite3*2. Each further byte adds the next
        // table entry plus 3, read from index int2+5 onward. For the arguments used, (0, -1, 0),
        // that gives 8 bytes from indexes 4 through 10.
        int index2 = 104 - bite3 * 2;
        int length = 8 - int1 * 3;
        int index1 = int2 + 4;
        byte[] tmp = tableB;
        byte[] result = new byte[length];

        int count = 0;

        if (tmp == null) {
            index2 = length + index1 + 3;
        }

        while (true) {
            index1++;
            int next = count + 1;
            result[count] = (byte) index2;
            if (next == length) {
                // This String constructor sets each char's high byte to the given 0, so every char
                // lies between 0 and 255.
                return new String(result, 0);
            }
            byte oldByte = tmp[index1];
            count = next;
            index2 = index2 + oldByte + 3;
        }
    }

    private static void initStatics() {
        tableA = new byte[]{90, -21, 46, 38, -5, -22, 32, -31, -21, -7, 11, -13, -5};
        tableALength = 31;
    }

    // Decodes a method name from tableA.
    private static String decodeNameA(byte bite1, int int2, short short3) {

        // Builds a name of short3*4+10 bytes starting at int2*3+103. Each further byte subtracts
        // the next table entry and then 7, read from index 4-bite1*2 onward. With all-zero
        // arguments that gives 10 bytes from indexes 4 through 12.
        int length = short3 * 4 + 10;
        int index1 = 3 - bite1 * 2;
        byte[] tmp = tableA;
        int index2 = int2 * 3 + 103;
        byte[] result = new byte[length];

        int lastResult = length - 1;
        int count = 0;

        if (tmp == null) {
            index2 = index2 + -index1 - 7;
        }

        while (true) {
            result[count] = (byte) index2;
            index1++;
            int next = count + 1;
            if (count == lastResult) {
                return new String(result, 0);
            }
            byte oldByte = tmp[index1];
            count = next;
            index2 = index2 + -oldByte - 7;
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
