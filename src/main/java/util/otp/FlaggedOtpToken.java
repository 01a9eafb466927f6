package util.otp;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.a.y.session.KeyException;
import util.crypto6.KeyHandle;
import util.crypto6.SessionState;
import util.keystore.KeyStoreAccess;

/**
 * A one-time-password token whose stored record carries the flag 0x40.
 */
public class FlaggedOtpToken extends KeyStoreAccess {

    public FlaggedOtpToken(String label, SessionState sessionState, KeyHandle keyHandle)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        super(label, sessionState, keyHandle);
    }
}
