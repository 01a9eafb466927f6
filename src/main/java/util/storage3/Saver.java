/*
 * Contract for persisting a Record along with a byte payload; a save may fail with storage,
 * password-manager, device-fingerprint or key exceptions.
 */
package util.storage3;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.a.y.session.KeyException;

public interface Saver {
    void save(Record record, byte[] bytes) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException;
}
