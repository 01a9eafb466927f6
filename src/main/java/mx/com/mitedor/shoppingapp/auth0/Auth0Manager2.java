/*
 * Keeps the Auth0 tokens of the signed-in user and turns them into a usable access token.
 * validateSession reads the stored access and refresh tokens and hands back the access token while
 * its JWT expiry lies ahead. Otherwise it renews the token through requestNewToken and saves the
 * result with saveTokens; in automatic mode it then confirms the new token with an ATG session
 * call before delivering it. Failures deliver an empty string. In automatic mode, a failed renewal
 * starts an Auth0Manager logout whose listener callbacks clear the cached tokens and reset the app
 * session, and a failed session call does that clearing directly. checkTokenExpiration gives a
 * second expiry test based on the expiration text that saveTokens stores.
 */
package mx.com.mitedor.shoppingapp.auth0;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.jwt.JWT;
import com.facebook.login.LoginManager;

import java.util.Date;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppLogger;

import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.bag.BagCache;
import com.auth0.android.callback.Callback;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import com.auth0.android.result.Credentials;
import util.login.LoginModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.SessionManager;
import util.securepin.CreditWalletManager;

public class Auth0Manager2 {

    /**
     * getInstance reads this without locking on its fast path; volatile makes the fully built
     * object visible to other threads once it is assigned.
     */
    public static volatile Auth0Manager2 instance;

    public String pendingMessage = "";

    private Auth0Manager2() {
    }

    private void clearCookies() {
        // Empties the whole private CookiePrefsFile preferences rather than single keys; apply
        // changes the in-memory copy at once and writes to disk in the background.
        SharedPreferences spCookiesPrefsFileRead = AppSession.getInstance().getAppContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorRead = spCookiesPrefsFileRead.edit();
        editorRead.clear();
        editorRead.apply();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static Auth0Manager2 getInstance() {
        if (instance == null) {
            synchronized (Auth0Manager2.class) {
                if (instance == null) {
                    instance = new Auth0Manager2();
                }
            }
        }
        return instance;
    }


    /**
     * Resets everything tied to the signed-in user: the cookie store, push token registration,
     * stored session, user fields in AppSession, cached bag, Facebook login, Firebase topic
     * subscriptions and chosen store. It leaves the Auth0 tokens alone, which is why every caller
     * here runs clearCachedData first.
     */
    private void logout() {
        clearCookies();
        NotificationTokenManager.unregisterToken(true);
        SessionManager.getInstance().logout();
        AppSession.getInstance().setUserEmail("");
        AppSession.getInstance().setUserId("");
        AppSession.getInstance().clearCustomProducts();
        AppSession.getInstance().setUserLoggedIn(false);
        BagCache.getInstance().resetAndMarkStale();
        LoginManager.getInstance().logOut();
        FirebaseTopics.unsubscribeToAllTopics();
        StoreSelection.getInstance().clear();
    }

    /**
     * Removes the three Auth0 values that saveTokens writes; the user profile stays until logout
     * runs.
     */
    public void clearCachedData() {
        SessionManager.getInstance().clearAuth0AccessToken();
        SessionManager.getInstance().clearAuth0RefreshToken();
        SessionManager.getInstance().clearAuth0ExpirationToken();
    }

    /**
     * True only when both the access and the refresh token are non-empty; expiry is not checked,
     * so an expired access token still counts as logged in while a refresh token is stored.
     */
    public Boolean isLoggedIn() {
        if (TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken)) ||
                TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0RefreshAccessToken))) {
            return false;
        }
        return true;
    }

    /**
     * Results reach callback as the current access token, a renewed one, or an empty string
     * meaning no usable session. When validateAutomatic is true, a renewed token is confirmed with
     * an ATG session call before delivery and failures log the user out; when false, the renewed
     * token is delivered directly and failures are only reported.
     */
    public void validateSession(@NonNull TokenCallback callback, boolean validateAutomatic) {
        if (isLoggedIn()) {
            String existingToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken);
            String refreshToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0RefreshAccessToken);

            if (!TextUtils.isEmpty(existingToken)) {
                try {
                    // A token that cannot be decoded, or one without an expiry claim, ends in the
                    // catch below, which delivers an empty string.
                    JWT jwt = new JWT(existingToken);

                    // An expiry equal to the current instant still counts as valid; only an expiry
                    // strictly in the past goes on to renewal.
                    if (!jwt.getExpiresAt().before(new Date())) {
                        callback.onTokenReceived(existingToken);
                        return;
                    }

                    // Access token expired: request a new one with the stored refresh token
                    Callback<Credentials, AuthenticationException> authTokenCallback = new Callback<Credentials, AuthenticationException>() {
                        @Override
                        public void onFailure(AuthenticationException error) {

                            // Only automatic validation ends the Auth0 session. Its valid, expired
                            // and error outcomes, and a failure to start it, clear the cached
                            // tokens and run the private logout.
                            if (validateAutomatic) {

                                try {
                                    Auth0Manager.getInstance().initAuth0().setListener(new AuthListener() {
                                        @Override
                                        public void onSessionValid(String existingToken) {
                                            getInstance().clearCachedData();
                                            logout();
                                        }

                                        @Override
                                        public void onSessionExpired() {
                                            getInstance().clearCachedData();
                                            logout();
                                        }

                                        @Override
                                        public void onSessionError(String message) {
                                            getInstance().clearCachedData();
                                            logout();
                                        }

                                        @Override
                                        public void onPrimaryAccountObtained(Credentials credentials) {

                                        }
                                    }).logout();
                                } catch (AuthListenerException e) {
                                    getInstance().clearCachedData();
                                    logout();
                                }
                            }
                            String errorMessage = "";
                            String errorLocalized = "";
                            // If getLocalizedMessage returns null, the toString call throws and
                            // the catch turns that into an empty string; the same holds for
                            // getDescription below.
                            try {
                                errorMessage = error.getLocalizedMessage().toString() != null ? error.getLocalizedMessage().toString() : "";
                            } catch (Exception ex) {
                                errorMessage = "";
                            }
                            try {
                                errorLocalized = error.getDescription().toString() != null ? error.getDescription().toString() : "";
                            } catch (Exception ex) {
                                errorLocalized = "";
                            }
                            // Joins the three texts with -- and keeps at most 99 characters; for
                            // example, a 140-character detail is cut to its first 99.
                            String errorDetail = error.getMessage() + "--" + errorMessage + "--" + errorLocalized;
                            if (errorDetail.length() > 99) {
                                errorDetail = errorDetail.substring(0, 99);
                            }

                            // Reported in both modes; the screen value in the event tells which
                            // mode failed.
                            Auth0Manager2.this.publishLoginError("Error al solicitar un nuevo token, se desloguea a usuario", errorDetail, validateAutomatic);
                            // The empty string tells the caller that no session token is
                            // available.
                            callback.onTokenReceived("");

                        }

                        @Override
                        public void onSuccess(Credentials payload) {   //Get new access token
                            // Saved before any session call, so the renewed tokens persist until a
                            // failed ATG call below clears them.
                            getInstance().saveTokens(payload);
                            Auth0CredentialsHolder.getInstance().saveCredentials(payload);
                            String newToken = payload.getAccessToken();

                            if (validateAutomatic) {
                                // The remote flag picks how the ATG session is rebuilt with the
                                // new token: restoreSessionWithToken when cookie restoring is on,
                                // loginWithToken otherwise. Both treat an error response as a lost
                                // session.
                                if (FirebaseManager.getInstance().isCookiesRestoreEnabled()) {
                                    AtgRepository.getInstance().restoreSessionWithToken(new AtgAdapterClient.ResponseListener() {
                                        @Override
                                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
                                            callback.onTokenReceived(newToken);
                                        }

                                        @Override
                                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
                                            getInstance().clearCachedData();
                                            logout();
                                            callback.onTokenReceived("");
                                        }
                                    }, newToken, false);
                                } else {
                                    AtgRepository.getInstance().loginWithToken(new AtgAdapterClient.ResponseListener() {
                                        @Override
                                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
                                            callback.onTokenReceived(newToken);
                                        }

                                        @Override
                                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
                                            getInstance().clearCachedData();
                                            logout();
                                            callback.onTokenReceived("");
                                        }
                                    }, newToken, false);
                                }
                            } else {
                                callback.onTokenReceived(newToken);
                            }
                        }
                    };
                    // Starts the refresh; its outcome arrives only through authTokenCallback.
                    getInstance().requestNewToken(refreshToken, authTokenCallback);
                } catch (Exception ex) {
                    // Reached when the token cannot be decoded or requestNewToken throws while
                    // starting; no logout happens on this path.
                    callback.onTokenReceived("");
                }

            } else {
                callback.onTokenReceived("");
            }
        } else {
            // No stored pair of tokens, so no session is reported without contacting Auth0.
            callback.onTokenReceived("");
        }
    }

    /**
     * Receives the access token to use, or an empty string when no valid session could be
     * obtained.
     */
    public interface TokenCallback {
        void onTokenReceived(String newAccessToken);
    }

    /**
     * Judges expiry from the stored expiration text rather than from the JWT, and fills the state
     * with the stored access and refresh tokens.
     */
    public TokenState checkTokenExpiration() {
        TokenState state = new TokenState();
        try {

            String savedExpToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0ExpirationToken);
            String accessToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken);
            String refreshToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0RefreshAccessToken);
            state.setAccessToken(accessToken);
            state.setRefreshToken(refreshToken);

            // The pattern must match the one saveTokens writes; a missing or unreadable value
            // throws, and the catch marks the state expired.
            Date expDate = DateFormatter.getInstance().parseDate("dd-M-yyyy hh:mm:ss", savedExpToken);
            Date today = new Date();
            // Today is formatted and parsed again so it has the same precision as the stored
            // value; for example, 10:15:30.750 becomes 10:15:30 before the comparison.
            String todayStr = DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", today);
            Date todayDate = DateFormatter.getInstance().parseDate("dd-M-yyyy hh:mm:ss", todayStr);


            AppLogger.getInstance().log("FECHA EXPIRACION", DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", expDate));
            AppLogger.getInstance().log("FECHA DE HOY", DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", todayDate));


            // Only an expiry strictly after now counts as valid; equal times count as expired.
            if (expDate.compareTo(todayDate) > 0) {
                state.setExpired(false);
            } else {
                state.setExpired(true);
            }
            return state;
        } catch (Exception ex) {
            // Any exception, including a null stored value, marks the state expired and keeps
            // whatever tokens were already set.
            state.setExpired(true);
        }
        return state;
    }

    /**
     * Result holder for checkTokenExpiration; by default it is not expired and has empty tokens.
     */
    public static class TokenState {
        private Boolean expired;
        private String accessToken;
        private String refreshToken;

        public TokenState() {
            expired = false;
            accessToken = "";
            refreshToken = "";
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setExpired(Boolean expired) {
            this.expired = expired;
        }
    }

    /**
     * Stores a completed ATG login in the app session. Unlike
     * LinkingAccountsPresenter.handleLoginSuccess, it does not set the user id and it publishes
     * check-enrolls only behind a flag. dto.getEventDetails must be non-null, since its size is
     * read.
     */
    public void saveLoginData(LoginDto dto, Boolean isNotificationOn) {
        AppSession.getInstance().setUserEmail(dto.getEmailId());
        AppSession.getInstance().setUserFirstName(dto.getFirstName() + " " + dto.getLastName());
        AppSession.getInstance().setUserLoggedIn(true);
        SessionManager.getInstance().clearDataCredit();
        LoginModel loginModel = new LoginModel();
        loginModel.setUsername(dto.getEmailId());
        loginModel.setToken(dto.getToken());

        SessionManager.getInstance().saveLoginData(loginModel, dto);

        GetUserEventsDto userEventsDto = new GetUserEventsDto();
        userEventsDto.setEventList(dto.getEventDetails());
        userEventsDto.setTotalEvents(dto.getEventDetails().size());
        AppSession.saveUserEvents(userEventsDto);
        // Firebase sign-in gets the ATG token, or an empty string when the DTO carries none.
        FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(dto.getToken()) ?
                        dto.getToken() : "", null);
        CreditWalletManager creditWalletManager = new CreditWalletManager();
        // The check-enrolls analytics event is published only when the remote auto-enrollment flag
        // is on.
        if (FirebaseManager.getInstance().getAutoEnrollmentMedLoginEnabled()) {
            Bundle bundleCheckEnrolls = new Bundle();
            bundleCheckEnrolls.putString("methodType", "get");
            bundleCheckEnrolls.putString("class", "auth0.Auth0Validates");
            bundleCheckEnrolls.putString("methodView", "loadLoginDataUser");
            bundleCheckEnrolls.putString("process", "checkEnrolls - login");
            bundleCheckEnrolls.putString("statusResponse", "");
            bundleCheckEnrolls.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.CHECK_ENROLLS_EVENT, bundleCheckEnrolls, ShoppingAppApplication.getAppContext());
        }
    }


    /**
     * Renews the access token from a refresh token; callback receives the new Credentials or the
     * AuthenticationException.
     */
    public void requestNewToken(String refreshToken, Callback<Credentials, AuthenticationException> callback) {
        String tempAuth0ClientId = "";
        String tempAuth0Domain = "";

        // Client id and domain come from Auth0Config in a custom environment, and from remote
        // configuration otherwise.
        if (Auth0Config.isCustomEnvironment()) {
            tempAuth0ClientId = Auth0Config.getClientId();
            tempAuth0Domain = Auth0Config.getAuth0Domain(AppSession.getInstance().getAppContext());
        } else {
            tempAuth0ClientId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Auth0ClientId);
            tempAuth0Domain = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Auth0Domain);
        }

        String auth0ClientId = AppSession.getInstance().getAppContext().getString(R.string.com_auth0_client_id);
        String auth0Domain = AppSession.getInstance().getAppContext().getString(R.string.com_auth0_domain);
        // When the chosen values equal the app's resource values, ignoring case, the Auth0 object
        // is built from the context, which reads those same com_auth0 resources.
        if (tempAuth0ClientId.equalsIgnoreCase(auth0ClientId) &&
                tempAuth0Domain.equalsIgnoreCase(auth0Domain)) {
            final Auth0 accountMgr =
                    Auth0Config.prepare(new Auth0(AppSession.getInstance().getAppContext()));
            AuthenticationAPIClient authentication = new AuthenticationAPIClient(accountMgr);
            // The offline_access scope asks the OAuth server to include a refresh token in the
            // renewal.
            authentication
                    .renewAuth(refreshToken)
                    .addParameter("scope", "offline_access")
                    .start(callback);
        } else {
            // An empty id or domain also falls back to the resource-based configuration, so a
            // blank remote value never reaches the Auth0 constructor.
            if (tempAuth0ClientId.equals("") || tempAuth0Domain.equals("")) {
                final Auth0 accountMgr =
                        Auth0Config.prepare(new Auth0(AppSession.getInstance().getAppContext()));
                AuthenticationAPIClient authentication = new AuthenticationAPIClient(accountMgr);
                authentication
                        .renewAuth(refreshToken)
                        .addParameter("scope", "offline_access")
                        .start(callback);
            } else {
                // Only here do differing, non-empty values select another client or domain.
                final Auth0 accountMgr =
                        Auth0Config.prepare(new Auth0(tempAuth0ClientId, tempAuth0Domain));
                AuthenticationAPIClient authentication = new AuthenticationAPIClient(accountMgr);
                authentication
                        .renewAuth(refreshToken)
                        .addParameter("scope", "offline_access")
                        .start(callback);
            }

        }

    }

    /**
     * Publishes login_error; the screen label is the splash text when validateAutomatic is false
     * and the purchases text when it is true.
     */
    public void publishLoginError(String error_message, String error_detail_message, boolean validateAutomatic) {
        Bundle login_error_bundle = new Bundle();
        String screen = "";
        if (!validateAutomatic) {
            screen = "Splash (antes de cookies)";
        } else {
            screen = "Mis Compras";
        }
        login_error_bundle.putString("screen", screen);
        login_error_bundle.putString("error_message", error_message);
        login_error_bundle.putString("error_detail_message", error_detail_message);
        LiverpoolAnalytics.publish("login_error", login_error_bundle, AppSession.getInstance().getAppContext());
    }

    /**
     * Writes the access token and the expiry, in the pattern checkTokenExpiration parses. The
     * refresh token is written only when present, so a renewal without a new one keeps the old
     * value. An exception stops the remaining writes and is swallowed.
     */
    public void saveTokens(Credentials credentials) {
        try {
            SessionManager.getInstance().setAuth0AccessToken(credentials.getAccessToken());
            if (!TextUtils.isEmpty(credentials.getRefreshToken()))
                SessionManager.getInstance().setAuth0RefreshAccessToken(credentials.getRefreshToken());
            SessionManager.getInstance().setAuth0ExpirationToken(DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", credentials.getExpiresAt()));
        } catch (Exception e) {
        }
    }

    /**
     * Same test as isLoggedIn: both the access and the refresh values are stored.
     */
    public boolean hasStoredTokens() {
        return isLoggedIn();
    }

    /**
     * The stored tokens with their expiration, as checkTokenExpiration reads them.
     */
    public TokenState getTokenState() {
        return checkTokenExpiration();
    }
}
