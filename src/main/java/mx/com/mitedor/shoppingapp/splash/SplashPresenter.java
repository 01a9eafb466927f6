/*
 * Runs the splash screen's startup sequence. It checks the backend session, recovers or refreshes
 * Auth0 tokens, exchanges them for a backend login, and then loads home data before asking the
 * view to open the home screen. The steps are asynchronous: requests go through AtgRepository with
 * this presenter as listener, and onSuccessResponse and onErrorResponse switch on the endpoint to
 * pick the next step. CheckProfile results can lead to checkSession, refreshSession and
 * retryLogin, and login results lead to navigateNext, which reads Firebase flags to choose
 * contingency, a direct home, or the recently viewed and home requests that end in showHomePage.
 * accessToken and authAttempts carry state between these callbacks.
 */
package mx.com.mitedor.shoppingapp.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;
import com.auth0.android.jwt.JWT;
import com.facebook.login.LoginManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.params.browse.HomeParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.auth0.AuthListenerException;
import mx.com.mitedor.shoppingapp.auth0.Auth0CredentialsHolder;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager2;
import mx.com.mitedor.shoppingapp.auth0.RetryListener;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ContingencyActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BasePresenter2;
import util.bag.BagCache;
import util.callbacks.ActionListener;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import util.enrollment.EnrollmentPresenter;
import util.navigation2.AtgRepository;
import util.navigation2.SessionManager;
import util.network.ApiClient;

/**
 * Acts as both the repository response listener and the Auth0 logout listener, so every outcome of
 * the startup flow comes back through the override methods below.
 */
public class SplashPresenter
        extends BasePresenter2<SplashView>
        implements AuthListener, RetryListener {

    /**
     * Access token handed to the session fetch in retryLogin. It starts empty and is filled by
     * refreshSession, either from a still-valid stored token or from freshly refreshed
     * credentials.
     */
    private String accessToken = "";
    private final AuthListener authListener;
    /**
     * Counts calls to retryLogin across the whole splash run. It is shown in every error dialog
     * and compared with the Firebase retry limit.
     */
    private int authAttempts = 0;
    /**
     * When true, failures on non-login endpoints continue to navigateNext instead of showing the
     * login screen, and cookie restoration is attempted.
     */
    private final boolean recoverSession;

    public SplashPresenter(SplashView view, boolean recoverSession) {
        super(view);
        this.recoverSession = recoverSession;
        // Kept as a field so the anonymous Auth0 callback in refreshSession can register this
        // presenter as logout listener.
        authListener = this;
    }

    /**
     * Creates the credentials manager before reading tokens. With stored tokens it validates or
     * refreshes them; otherwise it wipes cached Auth0 data and local session state and carries on
     * as a guest.
     */
    private void checkSession() {
        Auth0CredentialsHolder.getInstance().createCredentialsManager();
        if (Auth0Manager2.getInstance().hasStoredTokens()) {
            refreshSession(Auth0Manager2.getInstance().getTokenState());
        } else {
            Auth0Manager2.getInstance().clearCachedData();
            clearSession();
            navigateNext();
        }
    }

    /**
     * Wipes every entry in the private "CookiePrefsFile" preferences. apply writes asynchronously,
     * so later reads in this process already see the cleared values.
     */
    private void clearCookies() {
        SharedPreferences preferences = AppSession.getInstance().getAppContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Copies each asset under "keys" into the app's private files directory. An IOException from
     * listing the assets is logged and the whole copy is skipped.
     */
    public void copyKeyFiles() {
        {
            try {
                AssetManager assetManager = getView().getAssets2();
                String[] files = assetManager.list("keys");
                for (String filename : files) {
                    File privateDir = getView().getFilesDir();
                    File outFile = new File(privateDir, filename);
                    // Files already present are kept as they are, so repeated launches copy only
                    // what is missing.
                    if (outFile.exists()){
                        continue;
                    }
                    try (
                            InputStream in = assetManager.open("keys/" + filename);
                            OutputStream out = new FileOutputStream(privateDir + "/" + filename)) {
                        copyStream(in, out);
                    } catch (Exception e) {
                        // Removes a partially written file so it does not count as existing and is
                        // copied again on the next launch.
                        outFile.delete();
                        Log.e("SplashActivity", e.getMessage());
                    }

                }
            } catch (IOException e) {
                Log.e("SplashActivity", e.getMessage());
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It leaves both streams open; the caller's
     * try-with-resources closes them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    /**
     * Entry to cookie recovery. Without recoverSession the login screen is shown at once. With it,
     * the Auth0 session is validated first and the restore decision is made inside the token
     * callback.
     */
    public void restoreCookiesIfNeeded() {
        if (recoverSession) {
            Auth0Manager2.getInstance().validateSession(new Auth0Manager2.TokenCallback() {
                @Override
                public void onTokenReceived(String token) {
                    final Boolean remote = FirebaseManager.getInstance().isCookiesRestoreEnabled();
                    // When the cached flag is not true, the value is read once from the Firebase
                    // reference instead. A cancelled read passes null, which finishCookieRestore
                    // treats as disabled.
                    if (!remote) {
                        FirebaseManager.getInstance().getRestoreCookieReference().addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                final Boolean remote = dataSnapshot.getValue(Boolean.class);
                                finishCookieRestore(remote);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                finishCookieRestore(null);
                            }
                        });
                    } else {
                        finishCookieRestore(remote);
                    }
                }
            }, false);
        } else {
            getView().showLogin();
        }
    }

    /**
     * Cookies are restored only for an explicit true, so null or false skip the restore.
     */
    private void finishCookieRestore(Boolean remote) {
        if (remote != null && remote) {
            AtgRepository.getInstance().restoreCookies();
        }
        // Registers for repository results whether or not cookies were restored, so the flow
        // continues in both cases.
        AtgRepository.getInstance().addListener(this);
    }

    /**
     * Returns the intent extras only when they contain a "goTo" key; with no extras or no such key
     * it returns null.
     */
    public Bundle getGoToBundle() {
        Bundle bundle = getView().getIntentExtras();
        if (bundle != null) {
            if (hasGoToExtra(bundle)) {
                return bundle;
            } else {
                return null;
            }
        }
        return null;
    }

    private boolean hasGoToExtra(Bundle extras) {
        for (String key : extras.keySet())
            if (key.equals("goTo")) return true;
        return false;
    }

    /**
     * Builds dialog text from the response status, falling back to empty strings for missing
     * descriptions and to fixed messages when the status or the whole response is missing.
     */
    public void handleLoginError(AtgAdapterDto response) {
        String error = "";
        String errorDetail = "";

        if (response != null && response.getStatus() != null) {
            if (!TextUtils.isEmpty(response.getStatus().getErrorDescription())){
                error = response.getStatus().getErrorDescription();
            }

            if (!TextUtils.isEmpty(response.getStatus().getDetailedErrorDescription())){
                errorDetail = response.getStatus().getDetailedErrorDescription();
            }

            getView().showErrorDialog(error, errorDetail, authAttempts);
        } else {
            if (response != null) {
                getView().showErrorDialog("Error en servicio de login",
                        "Error en la respuesta del servicio, no viene atributo status, reintentando", authAttempts);
            } else {
                getView().showErrorDialog("Error en servicio de login",
                        "Error en la respuesta del servicio, reintentando", authAttempts);
            }

        }
        // Every login error consumes one attempt, because retryLogin increments the counter before
        // deciding to fetch again or log out.
        retryLogin();
    }

    /**
     * Resets local user state: cookies, the push token registration, the session manager, user
     * fields, custom products, bag cache, Facebook login, Firebase topic subscriptions and the
     * store selection.
     */
    private void clearSession() {
        clearCookies();
        NotificationTokenManager.unregisterToken(true);
        SessionManager.getInstance().logout();
        AppSession.getInstance().setUserEmail("");
        AppSession.getInstance().setUserId("");
        AppSession.getInstance().clearCustomProducts();
        AppSession.getInstance().setUserLoggedIn(false);
        BagCache.getInstance().clearAll();
        LoginManager.getInstance().logOut();
        FirebaseTopics.unsubscribeToAllTopics();
        StoreSelection.getInstance().clearSelection();
    }

    /**
     * Waits 100 ms on a Handler before deciding where to go, so the decision runs as a later
     * message rather than inside the current callback.
     */
    private void navigateNext() {
        getView().getSessionId();
        final FirebaseManager session = FirebaseManager.getInstance();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isStoreEnabled is nullable. When the flag is unknown, the store checks are
                // skipped and only the percentage check picks between home and the recently viewed
                // request.
                if (session != null && session.isStoreEnabled() != null) {
                    getView().hideSplash();
                    if (session.isStoreEnabled() && FirebaseManager.getInstance().isAndroidEnable()) {
                        if (session.validatePercentage()) {
                            getView().navigateToHome();
                        } else {
                            requestRecentlyViewedHome();
                        }
                    } else {
                        // Shows contingency only when the current remote config object is not
                        // already a ContingencyActivity, so it is not opened twice.
                        if (!(AppSession.getInstance().getRemoteConfig() instanceof ContingencyActivity)) {
                            getView().showContingency();
                        }
                    }
                } else {
                    if (session != null && session.validatePercentage()) {
                        getView().navigateToHome();
                    } else {
                        requestRecentlyViewedHome();
                    }
                }
            }
        }, 100);
    }

    /**
     * Increments the attempt count first, then either logs out or asks for the backend session
     * with the current accessToken. The cookie-based fetch is used when Firebase enables cookie
     * restoration.
     */
    public void retryLogin() {
        authAttempts++;
        int intentos = FirebaseManager.getInstance().getAuthenticationIntents();
        // With a Firebase limit of 3, calls one to three fetch the session and the fourth call
        // logs the user out.
        if (authAttempts > intentos) {
            getView().showErrorDialog("intentos superados", "Se desloguea a usuario", authAttempts);
            try {
                // The outcome arrives in onSessionValid, onSessionExpired or onSessionError. If
                // starting the logout throws, the same cleanup is done here by hand.
                Auth0Manager.getInstance().initAuth0().setListener(authListener).logout();
            } catch (AuthListenerException e) {
                e.printStackTrace();
                // Ya debimos salirnos, logout manual
                Auth0Manager2.getInstance().clearCachedData();
                clearSession();
                navigateNext();
            }
        } else {
            if (FirebaseManager.getInstance().isCookiesRestoreEnabled()) {
                AtgRepository.getInstance().fetchSessionWithCookies(this, accessToken, true);
            } else {
                AtgRepository.getInstance().fetchSession(this, accessToken, true);
            }
        }
    }

    /**
     * Decodes the ID token and reads the verification flag from either the namespaced claim or the
     * plain "askForVerification" claim; missing or non-boolean claims count as false.
     */
    public boolean requiresVerification(String newtoken) {
        JWT jwt = new JWT(newtoken);
        final boolean authVerification = BooleanUtils.isTrue(jwt.getClaim("https://mitedor.com.mx/askForVerification").asBoolean());
        final boolean appVerification = BooleanUtils.isTrue(jwt.getClaim("askForVerification").asBoolean());
        final String [] amr = jwt.getClaim("amr").asArray(String.class);
        // Example: askForVerification true with an amr claim of one entry gives true, while the
        // same flag with no amr claim gives false.
        return (appVerification || authVerification) &&
                (amr != null && amr.length>0);
    }

    /**
     * Checks the stored access token's expiry. An expired token is refreshed when a refresh token
     * exists; otherwise the user is signed out locally. A still-valid token is used directly for
     * the backend login.
     */
    public void refreshSession(final Auth0Manager2.TokenState tokenState) {
        Callback<Credentials, AuthenticationException> callback = new Callback<Credentials, AuthenticationException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                // Accepted credentials are saved in both Auth0 holders before retryLogin, so the
                // backend login uses the new access token.
                if (!requiresVerification(credentials.getIdToken())) {
                    Auth0Manager2.getInstance().saveTokens(credentials);
                    Auth0CredentialsHolder.getInstance().saveCredentials(credentials);
                    accessToken = credentials.getAccessToken();
                    retryLogin();
                } else {
                    getView().showErrorDialog("auth0 solicita nuevo login", "Auth0 con atributo askForVerification, se desloguea a usuario", authAttempts);
                    try {
                        Auth0Manager.getInstance().initAuth0().setListener(authListener).logout();
                    } catch (AuthListenerException e) {
                        e.printStackTrace();
                        // Ya debimos salirnos, logout manual
                        Auth0Manager2.getInstance().clearCachedData();
                        clearSession();
                        navigateNext();
                    }
                }
            }

            @Override
            public void onFailure(AuthenticationException error) {
                try {
                    Auth0Manager.getInstance().initAuth0().setListener(authListener).logout();
                } catch (AuthListenerException e) {
                    e.printStackTrace();
                    // Ya debimos salirnos, logout manual
                    Auth0Manager2.getInstance().clearCachedData();
                    clearSession();
                    navigateNext();
                }
                String message = "";
                String errorDescription = "";
                try {
                    if (error.getLocalizedMessage().toString() != null)
                        message = error.getLocalizedMessage().toString();
                } catch (Exception e){
                }

                try {
                    if (error.getDescription().toString() != null)
                        errorDescription = error.getDescription().toString();
                } catch (Exception e){
                }

                // Joins the exception message, localized message and description with "--". Parts
                // that could not be read stay empty.
                String reason = error.getMessage() + "--" + message + "--" + errorDescription;
                // Caps the reason at 99 characters; a 150-character reason keeps its first 99.
                if (reason.length() > 99) {
                    reason = reason.substring(0, 99);
                }
                getView().showErrorDialog("Error al solicitar un nuevo token, se desloguea a usuario",
                        reason, authAttempts);
            }
        };
        // The expiry comes from the token's own exp claim; a time earlier than now counts as
        // expired.
        JWT jwt = new JWT(tokenState.getAccessToken());
        Date expiresAt = jwt.getExpiresAt();
        boolean isExpired = expiresAt.before(new Date());
        if (isExpired) {
            if (!TextUtils.isEmpty(tokenState.getRefreshToken())) {
                Auth0Manager2.getInstance().requestNewToken(tokenState.getRefreshToken(), callback);
            } else {
                Auth0Manager2.getInstance().clearCachedData();
                clearSession();
                navigateNext();
                getView().showErrorDialog("Sin refresh token se desloguea usuario", "Sin refresh token para solicitar nuevo token", authAttempts);
            }
        } else {
            // Skips the refresh round-trip and goes straight to the backend login with the stored
            // token.
            accessToken = tokenState.getAccessToken();
            retryLogin();
        }
    }

    /**
     * Stores the recently viewed products response, then always continues to the regular home
     * request.
     */
    private void saveRecentlyViewedHome(EndecaHomeDto body) {
        AppSession.saveRecentlyProductsResponse(body);
        requestHome();
    }

    //request
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showHomePage() {
        // Opens home with the session id, the "goTo" extras or null, and the install referrer.
        // Enrollment finalization is then started.
        String idSession = getView().getSessionId();
        getView().openHome(idSession, getGoToBundle(), getView().getInstallReferrer());
        EnrollmentPresenter enrollmentPresenter = new EnrollmentPresenter();
        enrollmentPresenter.requestFinalizeEnrollment();
    }

    /**
     * Marks home services as executed before the request. The call uses an empty category and the
     * current logged-in flag, and its result returns under the Home endpoint.
     */
    private void requestHome() {
        AppSession.setHomeServicesExecuted(true);
        HomeParams params = new HomeParams("", true, AppSession.getInstance().isUserLoggedIn());
        params.setLastViewedCategory("");
        AtgRepository.getInstance().fetchHome(params, this);
    }

    private void requestRecentlyViewedHome() {
        ArrayList<String> productIds = getRecentlyViewedProducts();
        // Needs at least five product ids. With five, the recently viewed products are fetched;
        // with four, the plain home request is used instead.
        if (productIds.size() >= 5) {
            HomeParams homeParams = new HomeParams(productIds, false);
            AtgRepository.getInstance().fetchRecentlyViewedProducts(homeParams, this);
        } else {
            requestHome();
        }
    }

    //listeners

    @Override
    public void onSessionValid(String accesstoken) {
        // Each Auth0 logout outcome ends the same way: cached Auth0 data and local session state
        // are cleared, and the flow continues as a guest.
        Auth0Manager2.getInstance().clearCachedData();
        clearSession();
        navigateNext();
    }

    @Override
    public void onSessionExpired() {
        Auth0Manager2.getInstance().clearCachedData();
        clearSession();
        navigateNext();
    }

    @Override
    public void onSessionError(String error) {
        Auth0Manager2.getInstance().clearCachedData();
        clearSession();
        navigateNext();
    }

    @Override
    public void onPrimaryAccountObtained(Credentials credentials) {

    }

    /**
     * A retry request also resets local session state but keeps cached Auth0 data, then continues.
     */
    @Override
    public void onRetryRequested() {
        clearSession();
        navigateNext();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onErrorResponse(ApiClient.Endpoint caller, AtgAdapterDto error) {
        if (error != null) {
            SessionManager.getInstance();
            // An error whose description contains the logged-in text resource is taken as a sign
            // that the user is already logged in, so the flow proceeds instead of handling the
            // error.
            if (error.getStatus() != null && error.getStatus().getErrorDescription() != null
                    && error.getStatus().getErrorDescription().contains(CommonUtils.getStringSafe(R.string.logged_in_contain))) {
                AppSession.getInstance().setUserLoggedIn(true);
                navigateNext();
            } else {
                switch (caller) {
                    case LoginWithtToken:
                    case LoginV5:
                        handleLoginError(error);
                        break;
                    case CheckProfile:
                        if (recoverSession) {
                            navigateNext();
                        } else {
                            getView().showLogin();
                        }
                        break;
                    case HomeRecentlyProducts:
                        requestHome();
                        break;
                    case NewHome:
                        showHomePage();
                        break;
                    case Home:
                        showHomePage();
                        break;
                }
            }
        } else if (caller != ApiClient.Endpoint.LoginWithtToken && caller != ApiClient.Endpoint.LoginV5) {
            // A null error on non-login endpoints continues with recoverSession. Otherwise the
            // login screen is shown only when the view allows a retry.
            if (recoverSession) {
                navigateNext();
            } else if (getView().canRetry()) {
                getView().showLogin();
            }
        } else {
            // A null login response still goes through handleLoginError, so it is counted as an
            // attempt and retried.
            handleLoginError(null);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onSuccessResponse(ApiClient.Endpoint caller, AtgAdapterDto response) {
        switch (caller) {
            case LoginWithtToken:
            case LoginV5: {
                // Login endpoints return a LoginDto. Its data is saved before navigating on.
                LoginDto dto = (LoginDto) response;
                Auth0Manager2.getInstance().saveLoginData(dto, false);
                navigateNext();
                break;
            }
            case CheckProfile: {
                final SessionManager sessionManager = SessionManager.getInstance();
                CheckProfileDto dto = (CheckProfileDto) response;
                final boolean isLoggedIn = dto.isLoggedIn();
                getView().getApp().setUtilManager(sessionManager);
                BagCache.getInstance().clearAll();

                // Proceeds directly only when the backend and the local session both report a
                // logged-in user.
                if (isLoggedIn && AppSession.getInstance().isUserLoggedIn()) {
                    navigateNext();
                } else {
                    // A backend session with stored session data is re-established first;
                    // navigation continues whether sign-in succeeds or fails.
                    if (isLoggedIn && sessionManager.hasSessionData()) {
                        SessionManager.getInstance().startSession(new ActionListener() {
                            @Override
                            public void onSignInSuccess() {
                                navigateNext();
                            }

                            @Override
                            public void onSignInFailure() {
                                navigateNext();
                            }
                        }, "home");
                    } else {
                        boolean isEnabled = true;
                        try {
                            isEnabled = FirebaseManager.getInstance().getIsAuth0Enable();
                        } catch (Exception e) {
                            // keeps Auth0 enabled when the flag can't be read
                        }
                        // Stored credentials lead to another profile check with this presenter as
                        // Auth0 manager. Without them, the Auth0 token path runs when enabled.
                        if (sessionManager.hasCredentials()) {
                            sessionManager.setAuth0Manager(this);
                            sessionManager.checkProfile(this);
                        } else if (isEnabled) {
                            checkSession();
                        } else {
                            // With Auth0 disabled and no credentials, cookies are dropped and the
                            // app continues as a guest, also ending the Facebook login.
                            clearCookies();
                            navigateNext();
                            LoginManager.getInstance().logOut();
                        }
                    }
                }
                break;
            }
            case Home: {
                saveHomeData((EndecaHomeDto) response);
                break;
            }
            case NewHome: {
                saveHomeData((EndecaHomeDto) response);
                break;
            }
            case HomeRecentlyProducts:
                saveRecentlyViewedHome((EndecaHomeDto) response);
                break;
        }
    }

    /**
     * Both Home and NewHome results end here: the response is stored and data refreshed before
     * home opens, so the home screen reads the new content.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void saveHomeData(EndecaHomeDto response) {
        AppSession.saveEndecaResponse(response);
        AppUtils.refreshData();
        showHomePage();
    }

}
