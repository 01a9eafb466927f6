package util.keystore;

import util.cipher.CipherInput;

/**
 * An entry of the native key store.
 */
public interface KeyEntry {

    byte[] getKeyMaterial();

    CipherInput getCipherParameter();

    byte[] getEncryptedData();

    /** The binding flags of the entry; see {@code util.binding.BindingPolicies}. */
    byte[] getBindingData();

    byte getFlags();

    /** Format version of the entry: major, minor. */
    byte[] getVersion();

    void delete();
}
