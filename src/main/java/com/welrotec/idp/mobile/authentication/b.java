package com.welrotec.idp.mobile.authentication;

/**
 * A way to authenticate the user (PIN, biometrics); {@link #a()} tells which.
 */
public interface b {

    /** The authentication mode of this authenticator. */
    int a();
}
