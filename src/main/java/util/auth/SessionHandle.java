package util.auth;

import com.welrotec.idp.mobile.authentication.IdpAuthException;

/**
 * A session that a credential is submitted to and checked against.
 */
public interface SessionHandle {

    /** Submits the credential. */
    void c(String credential) throws IdpAuthException;

    /** Checks the credential. */
    boolean e(String credential) throws IdpAuthException;
}
