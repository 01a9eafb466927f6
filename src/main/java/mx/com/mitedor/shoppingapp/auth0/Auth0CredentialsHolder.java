package mx.com.mitedor.shoppingapp.auth0;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.result.Credentials;

import mx.com.mitedor.shoppingapp.common.AppSession;

/**
 * Keeps the Auth0 credentials manager of the app: the last credentials obtained (login or refresh)
 * are stored through it, and a logout clears them.
 */
public class Auth0CredentialsHolder {

    private static volatile Auth0CredentialsHolder instance;
    private CredentialsManager credentialsManager;

    private Auth0CredentialsHolder() {
    }

    public static Auth0CredentialsHolder getInstance() {
        if (instance == null) {
            synchronized (Auth0CredentialsHolder.class) {
                if (instance == null) {
                    instance = new Auth0CredentialsHolder();
                }
            }
        }
        return instance;
    }

    public CredentialsManager createCredentialsManager() {
        if (credentialsManager == null) {
            Auth0 account = Auth0Config.prepare(new Auth0(AppSession.getInstance().getAppContext()));
            credentialsManager = new CredentialsManager(new AuthenticationAPIClient(account),
                    new SharedPreferencesStorage(AppSession.getInstance().getAppContext()));
        }
        return credentialsManager;
    }

    /**
     * Credentials with neither an access nor an id token are refused by the manager; they are not
     * kept.
     */
    public void saveCredentials(Credentials credentials) {
        try {
            createCredentialsManager().saveCredentials(credentials);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasValidCredentials() {
        return createCredentialsManager().hasValidCredentials();
    }

    public void clearCredentials() {
        createCredentialsManager().clearCredentials();
    }
}
