/*
 * Checks whether the user still has a usable session and, when not, either restores it through the
 * backend or removes the local traces of it. checkLoginStatus picks one path: a profile check with
 * stored credentials, an Auth0 token refresh followed by a backend login, or a local logout.
 * Branches that finish locally call invokeCallback directly; the others hand responseListener to
 * the call they make, and that listener calls invokeCallback on both success and error. All state
 * lives on one static instance, whose completion callback is replaced by every getInstance or
 * getInstanceWithCallback call.
 */
package mx.com.mitedor.shoppingapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.auth0.android.authentication.AuthenticationException;
import com.facebook.login.LoginManager;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.shoppingapp.auth0.Auth0CredentialsHolder;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager2;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.auth0.AuthListenerException;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppLogger;

import com.auth0.android.callback.Callback;
import util.bag.BagCache;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import com.auth0.android.result.Credentials;
import util.navigation2.AtgRepository;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class AuthSessionManager {

    /**
     * Created lazily on first access with no locking, so the null check assumes callers come from
     * a single thread.
     */
    private static AuthSessionManager instance;
    /**
     * Read together with callbackEnabled by invokeCallback. getInstance sets the pair to null and
     * false, and getInstanceWithCallback sets them to the given callback and true.
     */
    private CompletionCallback callback;
    private boolean callbackEnabled;
    /**
     * Assigned in checkLoginStatus and passed to the Auth0 logout when a token refresh fails.
     * refreshToken therefore relies on checkLoginStatus having run first.
     */
    private AuthListener authListener;

    public interface CompletionCallback {
        void onComplete();
    }

    private AuthSessionManager() {}

    /**
     * Wipes every entry in the "CookiePrefsFile" preferences. apply() updates the in-memory copy
     * at once and writes to disk in the background, so this returns without waiting for the write.
     */
    private void clearCookies() {
        SharedPreferences cookiesPrefs = AppSession.getInstance().getAppContext()
                .getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cookiesPrefs.edit();
        editor.clear();
        editor.apply();
    }

    public static AuthSessionManager getInstance() {
        if (instance == null) {
            instance = new AuthSessionManager();
        }
        // Resetting here means a plain getInstance call discards a callback registered earlier by
        // getInstanceWithCallback, even if that flow has not finished yet.
        instance.setCallback(null);
        instance.setCallbackEnabled(false);
        return instance;
    }

    public static AuthSessionManager getInstanceWithCallback(CompletionCallback callback) {
        if (instance == null) {
            instance = new AuthSessionManager();
        }
        instance.setCallback(callback);
        instance.setCallbackEnabled(true);
        return instance;
    }

    private void logoutLocally() {

        logout();
    }

    /**
     * Full local sign-out that resets cookies, the push token, SessionManager state, the
     * AppSession user fields, the bag cache, the Facebook login, Firebase topic subscriptions and
     * the selected store. It does not notify anyone itself, so callers that must notify follow it
     * with invokeCallback.
     */
    private void logout() {
        clearCookies();
        NotificationTokenManager.unregisterToken(true);
        SessionManager.getInstance().logout();
        AppSession session = AppSession.getInstance();
        session.setUserEmail("");
        session.setUserId("");
        session.clearCustomProducts();
        session.setUserLoggedIn(false);
        BagCache.getInstance().resetAndMarkStale();
        LoginManager.getInstance().logOut();
        FirebaseTopics.unsubscribeToAllTopics();
        StoreSelection.getInstance().clear();
    }

    private void invokeCallback() {
        if (callbackEnabled && callback != null) {
            callback.onComplete();
        }
    }

    private AtgAdapterClient.ResponseListener responseListener =
            new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    // Both login endpoints store the returned LoginDto through Auth0Manager2. Any
                    // other endpoint skips the switch and only reaches invokeCallback.
                    switch (endpoint) {
                        case LoginV5:
                            AppLogger.getInstance().log("LOGIN", "ACCESS TOKEN");
                            LoginDto loginDto = (LoginDto) response;
                            Auth0Manager2.getInstance().saveLoginData(loginDto, true);
                            break;
                        case LoginWithtToken:
                            AppLogger.getInstance().log("LOGIN", "ACCESS TOKEN");
                            loginDto = (LoginDto) response;
                            Auth0Manager2.getInstance().saveLoginData(loginDto, true);
                            break;
                    }
                    invokeCallback();
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    // A null error response only skips the check below; the callback runs either
                    // way. If the error text contains the logged_in_contain string, the user is
                    // marked as logged in.
                    if (response != null) {
                        if (response.getStatus().getErrorDescription()
                                .contains(CommonUtils.getStringSafe(R.string.logged_in_contain))) {
                            AppSession.getInstance().setUserLoggedIn(true);
                        }
                    }
                    invokeCallback();

                }
            };

    /**
     * Renews Auth0 credentials from the refresh token in tokenState and, on success, uses the new
     * access token to log in to the backend. On failure, or with no refresh token, the cached
     * Auth0 data is dropped and the callback fires.
     */
    private void refreshToken(Auth0Manager2.TokenState tokenState) {

        AppLogger.getInstance().log("REFRESH TOKEN", "Inicia el método de refreshToken");
        Callback<Credentials, AuthenticationException> authCallback =
                new Callback<Credentials, AuthenticationException>() {

                    // No se puede autenticar con Auth0, se debe cerrar sesión en todos los canales
                    @Override
                    public void onFailure(AuthenticationException exception) {

                        AppLogger.getInstance().log("ERROR ACTUALIZADO", exception.getMessage());
                        try {
                            // The logout goes through Auth0Manager with the listener set in
                            // checkLoginStatus. An AuthListenerException is only printed, so the
                            // local cleanup below still runs.
                            Auth0Manager.getInstance().initAuth0().setListener(authListener).logout();
                        } catch (AuthListenerException e) {
                            e.printStackTrace();
                        }
                        Auth0Manager2.getInstance().clearCachedData();
                        clearCookies();
                        LoginManager.getInstance().logOut();
                        invokeCallback();
                    }

                    // Se autenticó con Auth0, se ejecuta el login con backend.
                    @Override
                    public void onSuccess(Credentials auth0Credentials) {

                        AppLogger.getInstance().log("TOKEN ACTUALIZADO", "Credenciales actualizadas");
                        // Tokens are stored in both Auth0Manager2 and Auth0CredentialsHolder
                        // before the backend call, so they are kept even if that call later fails.
                        Auth0Manager2.getInstance().saveTokens(auth0Credentials);
                        Auth0CredentialsHolder.getInstance().saveCredentials(auth0Credentials);

                        // The Firebase flag chooses between restoring the backend session with
                        // cookies and a plain token login, and responseListener receives the
                        // result either way. When FirebaseManager.getInstance() is null, the flow
                        // falls through to loginWithToken.
                        if (FirebaseManager.getInstance() != null && FirebaseManager.getInstance().isCookiesRestoreEnabled()) {
                            AtgRepository.getInstance().fetchSessionWithCookies(responseListener,
                                    auth0Credentials.getAccessToken(), true);
                        } else {
                            AtgRepository.getInstance().loginWithToken(responseListener,
                                    auth0Credentials.getAccessToken(), true);
                        }


                    }
                };

        // TextUtils.isEmpty covers both null and "", and either case means no renewal is possible.
        // Only cached Auth0 data and the Facebook session are cleared before the caller is
        // notified; the full logout() is not run on this path.
        if (!TextUtils.isEmpty(tokenState.getRefreshToken())) {
            AppLogger.getInstance().log("ASYNC", "Solicitando nuevo token");
            Auth0Manager2.getInstance().requestNewToken(tokenState.getRefreshToken(), authCallback);

        } else {
            Auth0Manager2.getInstance().clearCachedData();
            LoginManager.getInstance().logOut();
            invokeCallback();
        }
    }

    private void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    private void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    public void checkLoginStatus() {

        // Rebuilt on every call. Only onSessionExpired acts, running the full logout and notifying
        // the caller; the other three events are ignored.
        authListener = new AuthListener() {
            @Override
            public void onSessionExpired() {
                Auth0Manager2.getInstance().clearCachedData();
                LoginManager.getInstance().logOut();
                logout();
                invokeCallback();
            }

            @Override
            public void onSessionValid(String audience) {

            }

            @Override
            public void onSessionError(String audience) {

            }

            @Override
            public void onPrimaryAccountObtained(Credentials credentials) {

            }
        };

        AppSession session = AppSession.getInstance();
        // An already logged-in session only triggers the callback. Stored SessionManager
        // credentials are tried before Auth0, and Auth0 is tried only when Firebase enables it.
        if (!session.isUserLoggedIn()) {
            SessionManager sessionManager = SessionManager.getInstance();

            if (sessionManager.hasCredentials()) {
                // SessionManager is handed logoutLocally as a hook that runs the full logout. The
                // profile result goes to responseListener, which invokes the callback.
                sessionManager.setAuth0Manager(() -> logoutLocally());
                sessionManager.checkProfile(responseListener);
            } else {
                if (FirebaseManager.getInstance().getIsAuth0Enable()) {

                    if (Auth0Manager2.getInstance().isLoggedIn()) {
                        // checkTokenExpiration supplies the TokenState whose refresh token
                        // refreshToken uses.
                        refreshToken(Auth0Manager2.getInstance().checkTokenExpiration());
                    } else {
                        Auth0Manager2.getInstance().clearCachedData();
                        logout();
                        invokeCallback();
                    }


                } else {
                    // With Auth0 disabled and no stored credentials there is nothing to restore,
                    // so only cookies and the Facebook session are cleared. AppSession and the
                    // other state reset by logout() are left unchanged.
                    clearCookies();
                    LoginManager.getInstance().logOut();
                    invokeCallback();
                }
            }
        } else {
            invokeCallback();
        }
    }
}
