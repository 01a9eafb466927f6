package util.storage2;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.security.KeyStore;
import java.util.Collections;

/**
 * The Android key store holding the keys of the fingerprint mode.
 */
public final class KeyStoreManager {

    private static KeyStoreManager instance;

    private KeyStoreManager() {
    }

    public static synchronized KeyStoreManager getInstance() {
        if (instance == null) {
            instance = new KeyStoreManager();
        }
        return instance;
    }

    private static KeyStore open() throws IdpStorageException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore;
        } catch (Exception e) {
            throw new IdpStorageException(e, null);
        }
    }

    /** Deletes the key under the alias. */
    public void deleteKey(String alias) throws IdpStorageException {
        KeyStore keyStore = open();
        try {
            keyStore.deleteEntry(alias);
        } catch (Exception e) {
            throw new IdpStorageException(e, null);
        }
    }

    /** Deletes every key of the store. */
    public void deleteAllKeys() throws IdpStorageException {
        KeyStore keyStore = open();
        try {
            for (String alias : Collections.list(keyStore.aliases())) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            throw new IdpStorageException(e, null);
        }
    }
}
