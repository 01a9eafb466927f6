package util.keystore;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.util.Set;

import util.core.storage.errors.StoreException;

/**
 * Opens the entries of the native key store (see {@link KeyStoreManager}).
 */
public final class KeyEntries {

    private KeyEntries() {
    }

    public static native KeyEntry open(String name) throws PasswordManagerException, DeviceFingerprintException, StoreException;

    public static native KeyEntry openWritable(String name) throws PasswordManagerException, DeviceFingerprintException, StoreException;

    public static native KeyEntry openForDelete(String name) throws PasswordManagerException, DeviceFingerprintException, StoreException;

    public static native KeyReference openReference(String name) throws PasswordManagerException, DeviceFingerprintException, StoreException;

    public static native Set<String> listNames();
}
