package com.welrotec.idp.mobile.securestorage;

/**
 * Opens secure storages by name.
 */
public interface b {

    a a(String name) throws IdpSecureStorageException;
}
