/*
 * Callbacks registered through Auth0Manager.setListener that receive session outcomes and
 * primary-account credentials.
 */
package mx.com.mitedor.shoppingapp.auth0;

import com.auth0.android.result.Credentials;

public interface AuthListener {
    void onSessionValid(String existingToken);
    void onSessionExpired();
    void onSessionError(String message);
    void onPrimaryAccountObtained(Credentials credentials);
}
