package util.activation;

import com.welrotec.idp.mobile.authentication.IdpAuthException;

/**
 * An authentication mode a user is activated for.
 */
public interface UserActivation {

    /** Deactivates the mode for the user. */
    void deactivate(String userId) throws IdpAuthException;

    boolean isActivated(String userId) throws IdpAuthException;
}
