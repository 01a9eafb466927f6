/*
 * Declares read-only accessors for a session's numeric fields, byte arrays, readiness flag and
 * index list, with no state or behavior of its own. Most accessors declare the same four storage,
 * password-manager, fingerprint and key exceptions. getDigest declares only IdpException and
 * getSalt declares none, so callers of getSalt need no handler.
 */
package util.crypto6;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.a.y.session.KeyException;

public interface SessionState {

    int getVersion() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    byte getKeyType() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    byte getFlags() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    int getLength() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    byte[] getPayload() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    int getOffset() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException;

    byte[] getDigest() throws IdpException;

    int getCount() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException;

    boolean isReady() throws DeviceFingerprintException, PasswordManagerException, IdpStorageException, KeyException;

    int[] getIndexes() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    int getStatus() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;

    byte[] getSalt();
}
