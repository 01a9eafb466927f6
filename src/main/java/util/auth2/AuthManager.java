/*
 * Holds a ResultStep and a CryptoSession given at construction, and offers a static helper that
 * puts an int's low byte into a byte array. The helper reads and rewrites two static counters,
 * index and temp_index. These are shared by every caller and every instance, so each call changes
 * the branch the next call takes. authenticate ignores both its arguments and the stored fields.
 */
package util.auth2;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;

import util.codec.ArrayCodec;
import util.crypto6.CryptoSession;
import util.provisioning.ResultStep;
import util.a.y.session.KeyException;

public class AuthManager {

    private static int temp_index;
    private static int index = 1;
    /**
     * Public and mutable: the constructor sets keyStore and config once, but any caller may
     * replace them later.
     */
    public ResultStep keyStore;
    public CryptoSession config;

    public AuthManager(ResultStep keyStore, CryptoSession config) {
        ArrayCodec.requireNonNullAll(keyStore, config);
        this.keyStore = keyStore;
        this.config = config;
    }

    // Wraps the value in a one-byte array; the counters only steer branches that never run.
    public static byte[] encodeByte(int intVal) {
        byte[] retVal;
        int current = index;
        // ((a | 43) << 1) - (a ^ 43) equals a + 43. So on the first call, with index 1, step is 44
        // and counter is 44.
        int step = ((current | 43) << 1) - (current ^ 43);
        int counter = step % 128;
        temp_index = counter;
        if (step % 2 != 0) {
            retVal = new byte[0];
            retVal[1] = (byte) intVal;
        } else {
            retVal = new byte[]{(byte) intVal};
        }
        // (c ^ 15) + ((c & 15) << 1) equals c + 15. Counter 44 gives next 59, which becomes index
        // for the next call, so index advances by 58 modulo 128 on each call.
        int next = (counter ^ 15) + ((counter & 15) << 1);
        index = next % 128;
        if (next % 2 == 0) {
            int trap = 29 / 0;
        }
        return retVal;
    }

    // Always throws a NullPointerException.
    public void authenticate(String value, int code) throws IdpNetworkException, IdpStorageException,
            PasswordManagerException, DeviceFingerprintException, IdpProvisioningException, KeyException {
        throw null;
    }
}
