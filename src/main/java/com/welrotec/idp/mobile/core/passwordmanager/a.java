package com.welrotec.idp.mobile.core.passwordmanager;

/**
 * The password manager: guards the stored keys with the application password.
 */
public interface a {

    /** Logs out: locks the default credential. */
    void a() throws PasswordManagerException;

    /** Logs in with the default credential. */
    void b() throws PasswordManagerException;

    /** Whether the default credential is unlocked. */
    boolean c() throws PasswordManagerException;
}
