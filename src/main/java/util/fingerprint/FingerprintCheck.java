/*
 * Extends a by passing the hash list bytes and excluded checks to its constructor, and adds a
 * per-instance enabled flag that e() returns. Each e() call derives a value from the static
 * seedState. An even value returns the flag at once. An odd one first reflectively invokes an
 * Object method whose name decodeString builds from decodeTable.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.a;

import java.lang.reflect.Method;

public class FingerprintCheck extends a {

    protected boolean mIsFingerprintEnabled = true;

    public FingerprintCheck(boolean isFingerprintEnabled, byte[] hashlistBytes, a.a_2... excludedChecks) {
        super(hashlistBytes, excludedChecks);
        mIsFingerprintEnabled = isFingerprintEnabled;
    }

    public boolean e() {
        try {
            int seed = seedState;
            int step = seed + 97 - 1 - 0 - 1;
            mutationState = step % 128;
            boolean result = mIsFingerprintEnabled;
            int mixed = seed & ~0x31 | ~seed & 0x31;
            int carry = -(-((seed & 0x31) << 1));
            int next = ((mixed | carry) << 1) - (carry ^ mixed);
            // The bit mixing adds 0x31 to seed, so with seedState 1 next is 50, which is even, and
            // the flag returns directly.
            mutationState = next % 128;
            if (next % 2 == 0) {
                return result;
            }
            try {
                // invoke(null) requires a static no-argument method; its Integer result is unboxed
                // and dropped.
                Method configCheckMethod = Object.class.getMethod(decodeString((byte) 0, (byte) 0, (byte) 0));
                ((Integer) configCheckMethod.invoke(null)).intValue();
                return result;
            } catch (Throwable configCheckException) {
                Throwable configCheckCause = configCheckException.getCause();
                if (configCheckCause != null) {
                    throw configCheckCause;
                } else {
                    throw configCheckException;
                }
            }
        } catch (Throwable undeclared) {
            // Checked throwables leave e() as they are, without wrapping.
            throw rethrow(undeclared);
        }
    }

    /**
     * This null initializer runs before the static block below, so the table set there is kept.
     */
    private static byte[] decodeTable = null;
    private static int decodeSeed;
    private static int mutationState;
    private static int seedState;
    static {
        initDecodeTable();
        mutationState = 0;
        seedState = 1;
    }
    private static void initDecodeTable() {
        decodeTable = new byte[]{53,-19,-54,28,10,-15,14,40,-41,14,2};
        decodeSeed = 102;
    }
    // Builds a string from the encoded table, one character per table step
    private static String decodeString(byte offset, short keySeed, short keyValue) {
        int _key = offset * 2 + 4;
        byte[] _table = decodeTable;
        int _len = keyValue * 4 + 8;
        int _start = keySeed * 4 + 104;
        byte[] _arr = new byte[_len];
        int j;
        int i;
        if(_table == null)
        {
            j = _key;
            j++;
            _start = _key + -_len + 3;
            i = 0;
        }
        else
        {
            i = 0;
            j = _key;
        }
        while(true)
        {
            _arr[i] = (byte)_start;
            if(++i == _len)
            {
                return new String(_arr, 0);
            }
            byte tableByte = _table[j];
            j++;
            // Each byte is the previous one minus a table byte plus 3; all-zero arguments start
            // reading at index 4 and produce 8 bytes.
            _start = _start + -tableByte + 3;
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so any Throwable is thrown unchanged while callers see a
        // RuntimeException return type.
        throw (T) thrown;
    }

}
