package mx.com.mitedor.shoppingapp.auth0;

import android.content.Context;
import android.text.TextUtils;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.config.FirebaseManager;

/**
 * Opens the Auth0 login page (browser) and its logout. Set the scheme, scope, audience and the
 * listener, call initAuth0(), then one of the login methods or logout(). The outcome reaches the
 * listener: credentials through onPrimaryAccountObtained, a finished logout through onSessionExpired,
 * any failure through onSessionError.
 */
public class Auth0Manager {

    private static final String DATABASE_CONNECTION = "Username-Password-Authentication";

    private static volatile Auth0Manager instance;

    private Auth0 account;
    private AuthListener listener;
    private String scheme;
    private String scope;
    private String audience;

    private Auth0Manager() {
    }

    public static Auth0Manager getInstance() {
        if (instance == null) {
            synchronized (Auth0Manager.class) {
                if (instance == null) {
                    instance = new Auth0Manager();
                }
            }
        }
        return instance;
    }

    /**
     * Same choice of tenant as Auth0Manager2.requestNewToken: custom environment, else Remote
     * Config, else the com_auth0 resources.
     */
    public Auth0Manager initAuth0() {
        Context context = AppSession.getInstance().getAppContext();
        String clientId;
        String domain;
        if (Auth0Config.isCustomEnvironment()) {
            clientId = Auth0Config.getClientId();
            domain = Auth0Config.getAuth0Domain(context);
        } else {
            clientId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Auth0ClientId);
            domain = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Auth0Domain);
        }
        account = Auth0Config.prepare(TextUtils.isEmpty(clientId) || TextUtils.isEmpty(domain)
                ? new Auth0(context) : new Auth0(clientId, domain));
        return this;
    }

    public Auth0 getAccount() {
        return account;
    }

    public Auth0Manager setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public Auth0Manager withScheme(String scheme) {
        return setScheme(scheme);
    }

    public Auth0Manager setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public Auth0Manager setAudience(String audience) {
        this.audience = audience;
        return this;
    }

    public Auth0Manager setListener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public Auth0Manager withListener(AuthListener listener) {
        return setListener(listener);
    }

    public void loginWithBrowser() throws AuthListenerException {
        login(new HashMap<>(), null);
    }

    /**
     * The page asks for the credentials again even when the browser keeps a session.
     */
    public void loginWithBrowserPrompt() throws AuthListenerException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("prompt", "login");
        login(parameters, null);
    }

    /**
     * The page offers only the e-mail and password connection.
     */
    public void loginWithPassword() throws AuthListenerException {
        login(new HashMap<>(), DATABASE_CONNECTION);
    }

    private void login(Map<String, Object> parameters, String connection) throws AuthListenerException {
        final AuthListener authListener = requireListener();
        WebAuthProvider.Builder builder = WebAuthProvider.login(requireAccount())
                .withScheme(valueOr(scheme, R.string.auth0_scheme))
                .withScope(valueOr(scope, R.string.auth0_scope))
                .withAudience(valueOr(audience, R.string.auth0_audience))
                .withParameters(parameters);
        if (connection != null) {
            builder.withConnection(connection);
        }
        builder.start(currentContext(), new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                authListener.onPrimaryAccountObtained(credentials);
            }

            @Override
            public void onFailure(AuthenticationException error) {
                authListener.onSessionError(error.getDescription());
            }
        });
    }

    public void logout() throws AuthListenerException {
        final AuthListener authListener = requireListener();
        WebAuthProvider.logout(requireAccount())
                .withScheme(valueOr(scheme, R.string.auth0_scheme))
                .start(currentContext(), new Callback<Void, AuthenticationException>() {
                    @Override
                    public void onSuccess(Void result) {
                        Auth0CredentialsHolder.getInstance().clearCredentials();
                        authListener.onSessionExpired();
                    }

                    @Override
                    public void onFailure(AuthenticationException error) {
                        authListener.onSessionError(error.getDescription());
                    }
                });
    }

    public void start() throws AuthListenerException {
        logout();
    }

    private AuthListener requireListener() throws AuthListenerException {
        if (listener == null) {
            throw new AuthListenerException("AuthListener no asignado");
        }
        return listener;
    }

    private Auth0 requireAccount() {
        if (account == null) {
            initAuth0();
        }
        return account;
    }

    private String valueOr(String value, int defaultRes) {
        return TextUtils.isEmpty(value) ? AppSession.getInstance().getAppContext().getString(defaultRes) : value;
    }

    private Context currentContext() {
        Context activity = AppSession.getInstance().getCurrentActivity();
        return activity != null ? activity : AppSession.getInstance().getAppContext();
    }
}
