package com.welrotec.idp.mobile.securestorage;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.util.Set;

import util.secure.KeyEntry;

/**
 * A secure storage: entries of sensitive bytes under byte keys; it must be opened before use.
 */
public interface a {

    void open() throws PasswordManagerException, DeviceFingerprintException, IdpSecureStorageException;

    void close() throws IdpSecureStorageException;

    /** The entry under the key, or null. */
    KeyEntry a(byte[] key) throws IdpSecureStorageException;

    /** The keys of every entry. */
    Set<byte[]> b() throws IdpSecureStorageException;

    /** Stores the entry under the key. */
    void c(byte[] key, KeyEntry entry, boolean shared) throws IdpSecureStorageException;

    /** Removes the entry under the key. */
    void d(byte[] key) throws IdpSecureStorageException;
}
