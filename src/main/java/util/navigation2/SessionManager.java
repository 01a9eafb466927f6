/*
 * Tracks the signed-in user's session on top of PropertiesManager: it saves login responses as
 * stored properties, rebuilds the in-memory session and the tracking profiles from them in
 * startSession, and deletes them in logout. A remote boolean flag, watched from the constructor,
 * starts or stops a shared Timer that repeats a background request every nine minutes. As its own
 * response listener, it sends CheckProfile results through onCheckProfileResponse, which updates
 * loggedIn and passes the result once to the caller that checkProfile stored. The singleton must
 * exist before the timer methods run, because the constructor creates the Timer.
 */
package util.navigation2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Melvalor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.DataCreditDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.RetryListener;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import util.bag.BagCache;
import util.callbacks.ActionListener;
import util.config.FirebaseManager;
import util.details.Details;
import util.login.LoginModel;
import util.navigation2.PropertiesManager.PropertyKey;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.securepin.CreditWalletManager;

public class SessionManager implements AtgAdapterClient.ResponseListener {

    /**
     * Replaced by a new task on every schedule, because a cancelled TimerTask cannot be scheduled
     * again.
     */
    private static RefreshTask refreshTask;
    /**
     * Created once by the constructor; scheduleRefresh assumes it is non-null.
     */
    private static Timer timer;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SessionManager instance;
    /**
     * One-shot caller for the next CheckProfile result; cleared once it has been notified.
     */
    private AtgAdapterClient.ResponseListener responseListener;
    /**
     * Last login state seen from the server or AppSession; a change from true to false triggers
     * clearSession.
     */
    public boolean loggedIn = false;
    /**
     * Asked to retry on every Logout response; it is set through setAuth0Manager.
     */
    private RetryListener auth0Manager;

    private SessionManager() {
        refreshTask = new RefreshTask();
        timer = new Timer("session_refresher_thread");

        // The listener stays registered, so the timer follows every later change of the remote
        // value, not only the first one.
        FirebaseManager.getInstance().getNewLogin(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    Boolean value = (Boolean) dataSnapshot.getValue();
                    // A null or non-boolean value throws here and is swallowed, leaving the timer
                    // as it was.
                    if (value) {
                        SessionManager.startRefreshing();
                    } else {
                        SessionManager.stopRefreshing();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    static void startRefreshing() {
        scheduleRefresh();
    }

    static void stopRefreshing() {
        cancelRefresh();
    }

    /** Session values kept in PropertiesManager under the same names. */
    public enum Key {
        /**
         * Names must match PropertyKey constants exactly, because getValue converts by name.
         */
        SessionId, ProfileId
    }

    /**
     * True when an Auth0 session is stored and its access token has expired, so the app must
     * go through the splash again to renew it.
     */
    public boolean isSessionExpired() {
        // No stored token means there is no Auth0 session, which is reported as not expired.
        String token = PropertiesManager.getInstance().getProperty(PropertyKey.Auth0AccessToken);
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        try {
            // Uses a leeway of zero seconds; a token that cannot be parsed is treated as expired.
            return new com.auth0.android.jwt.JWT(token).isExpired(0);
        } catch (Exception e) {
            return true;
        }
    }

    /** After a login: the session starts over, with the keep-alive timer restarted. */
    public void resetSessionState() {
        // Drops any pending caller so it does not receive a result from the earlier session.
        responseListener = null;
        loggedIn = AppSession.getInstance().isUserLoggedIn();
        if (timer != null) {
            // Restarts the nine-minute countdown from now, cancelling the previous task first.
            scheduleRefresh();
        }
    }

    /**
     * Example: Key.ProfileId gives the name "ProfileId", which maps to PropertyKey.ProfileId and
     * its entry user_pro; it is read through getProperty, so SessionId comes back decrypted.
     */
    public String getValue(Key key) {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.valueOf(key.name()));
    }

    /**
     * The synchronized block runs only while the instance is still null, so later calls take no
     * lock.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private void notifyListener(@NonNull ApiClient.Endpoint endpoint,
                                @NonNull AtgAdapterDto justDto,
                                boolean success) {
        // With no caller registered, for example after the checkProfile(null) in clearSession, the
        // result is dropped.
        if (responseListener == null) {
            return;
        }
        if (success) {
            responseListener.onSuccessResponse(endpoint, justDto);
        }
        else {
            responseListener.onErrorResponse(endpoint, justDto);
        }
        // Cleared so that a later response does not notify the same caller again.
        responseListener = null;
    }

    /**
     * The first run comes 540000 ms (9 minutes) after scheduling, then again every 9 minutes at a
     * fixed rate, on the timer's own thread.
     */
    private static void scheduleRefresh() {
        if (refreshTask != null) {
            cancelRefresh();
        }
        refreshTask = new RefreshTask();
        timer.scheduleAtFixedRate(refreshTask, 540000L, 540000L);
    }

    private static void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            // purge takes the cancelled task out of the timer queue, so repeated rescheduling does
            // not pile up dead tasks.
            timer.purge();
            refreshTask = null;
        }
    }

    /**
     * Each of the four clear methods removes its one entry if present and leaves all others
     * untouched.
     */
    public void clearAuth0AccessToken() {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertyKey.Auth0AccessToken)) {
            propertiesManager.removeProperty(PropertyKey.Auth0AccessToken);
        }
    }

    public void clearAuth0ExpirationToken() {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertyKey.Auth0ExpirationToken)) {
            propertiesManager.removeProperty(PropertyKey.Auth0ExpirationToken);
        }
    }

    public void clearAuth0RefreshToken() {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertyKey.Auth0RefreshAccessToken)) {
            propertiesManager.removeProperty(PropertyKey.Auth0RefreshAccessToken);
        }
    }

    public void clearDataCredit() {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertyKey.DataCredit)) {
            propertiesManager.removeProperty(PropertyKey.DataCredit);
        }
    }

    /**
     * Removes identity, credential and credit entries; the Auth0 tokens have their own clear
     * methods and are not removed here.
     */
    public void logout() {
        AppUtils.getInstance().setLoggedUserEmail(null);
        AppSession.clearGiftRegistry();
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        propertiesManager.removeProperty(PropertyKey.UserEmail);
        propertiesManager.removeProperty(PropertyKey.UserPassword);
        propertiesManager.removeProperty(PropertyKey.UserFirstName);
        propertiesManager.removeProperty(PropertyKey.UserLastName);
        propertiesManager.removeProperty(PropertyKey.Token);
        propertiesManager.removeProperty(PropertyKey.SocialMediaId);
        propertiesManager.removeProperty(PropertyKey.UserMotherLastName);
        propertiesManager.removeProperty(PropertyKey.ProfileId);
        propertiesManager.removeProperty(PropertyKey.SessionId);

        propertiesManager.removeProperty(PropertyKey.EmailId);
        propertiesManager.removeProperty(PropertyKey.Gender);
        propertiesManager.removeProperty(PropertyKey.Birthday);
        propertiesManager.removeProperty(PropertyKey.DataCredit);

        // The viewed lists are set to empty strings rather than removed, so readers find the keys
        // present but blank; ExistsSolicitude in MyPrefs is reset to "0".
        Context context = AppSession.getInstance().getAppContext();
        SharedPreferences preferencesList = context
                .getSharedPreferences("PDPViewed", Context.MODE_PRIVATE);
        SharedPreferences.Editor editList = preferencesList.edit();
        editList.putString("PDPViewed", "");
        editList.putString("CATEGORY_VIEWED", "");
        editList.commit();

        SharedPreferences.Editor editor = context
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit();
        editor.putString("ExistsSolicitude", "0");
        editor.commit();
    }

    /**
     * Returns without storing the listener when the email or password is missing. Otherwise it
     * keeps the listener for the next CheckProfile response and builds a login model from stored
     * values, adding the social id and token only when they are non-empty.
     */
    public void checkProfile(AtgAdapterClient.ResponseListener responseListener) {
        if (!hasCredentials()) {
            return;
        }

        this.responseListener = responseListener;
        LoginModel loginDto = new LoginModel();
        loginDto.setUsername(PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail));
        loginDto.setPassword(PropertiesManager.getInstance().getProperty(PropertyKey.UserPassword));
        if (PropertiesManager.getInstance().getProperty(PropertyKey.SocialMediaId) != null && !PropertiesManager.getInstance().getProperty(PropertyKey.SocialMediaId).equalsIgnoreCase("")) {
            loginDto.setSocialMediaId(PropertiesManager.getInstance().getProperty(PropertyKey.SocialMediaId));
        }
        if (PropertiesManager.getInstance().getProperty(PropertyKey.Token) != null && !PropertiesManager.getInstance().getProperty(PropertyKey.Token).equalsIgnoreCase("")) {
            loginDto.setToken(PropertiesManager.getInstance().getProperty(PropertyKey.Token));
        }
        // The username is blanked when a social id is present and IsFacebook is absent or "true".
        // Example: IsFacebook "false" with a social id keeps the email as username.
        if (PropertiesManager.getInstance().getProperty(PropertyKey.IsFacebook) != null) {
            if (PropertiesManager.getInstance().getProperty(PropertyKey.IsFacebook).equalsIgnoreCase("true")) {
                if (loginDto.getSocialMediaId() != null && !loginDto.getSocialMediaId().equalsIgnoreCase("")) {
                    loginDto.setUsername("");
                }
            }
        }
        else {
            if (loginDto.getSocialMediaId() != null  && !loginDto.getSocialMediaId().equalsIgnoreCase("")) {
                loginDto.setUsername("");
            }
        }
    }

    /**
     * The login name is taken from the EmailId entry; the caller's listener gets the repository
     * result directly, not through this class.
     */
    public void loginWithStoredCredentials(AtgAdapterClient.ResponseListener responseListener) {
        String email = PropertiesManager.getInstance().getProperty(PropertyKey.EmailId);
        String password = PropertiesManager.getInstance().getProperty(PropertyKey.UserPassword);
        AtgRepository.getInstance().login(email, password, responseListener);
    }

    /**
     * Checks presence only, so an entry that no longer decrypts still counts.
     */
    public boolean hasCredentials() {
        boolean hasUsername = PropertiesManager.getInstance().hasProperty(PropertyKey.UserEmail);
        boolean hasPassword = PropertiesManager.getInstance().hasProperty(PropertyKey.UserPassword);
        return hasUsername && hasPassword;
    }

    /**
     * All four values must be non-empty after reading; SessionId is encrypted, so a failed
     * decryption counts as missing.
     */
    public boolean hasSessionData() {
        PropertiesManager manager = PropertiesManager.getInstance();
        String userName = manager.getProperty(PropertyKey.UserFirstName);
        String emailId = manager.getProperty(PropertyKey.EmailId);
        String profileId = manager.getProperty(PropertyKey.ProfileId);
        String sessionId = manager.getProperty(PropertyKey.SessionId);
        boolean hasUserName = !TextUtils.isEmpty(userName);
        boolean hasEmailId = !TextUtils.isEmpty(emailId);
        boolean hasProfileId = !TextUtils.isEmpty(profileId);
        boolean hasSessionId = !TextUtils.isEmpty(sessionId);
        return hasUserName && hasEmailId && hasProfileId && hasSessionId;
    }

    /**
     * A response of any other type is logged, and the caller is dropped without a callback.
     */
    public void onCheckProfileResponse(@NonNull AtgAdapterDto responseDto, boolean success) {
        CheckProfileDto castDto;
        try {
            castDto = (CheckProfileDto) responseDto;
        }
        catch (ClassCastException e) {
            Log.wtf("SessionManager",
                    "onCheckProfileResponseObtained: Got a response with a non CheckProfileDto " +
                            "responseDto");
            responseListener = null;
            return;
        }

        // An unsuccessful check is passed on with the given flag and leaves loggedIn unchanged.
        if (!castDto.isSuccessful()) {
            notifyListener(ApiClient.Endpoint.CheckProfile, responseDto, success);
            return;
        }
        //Clean the session if the flag goes from true to false.
        if (loggedIn && !castDto.isLoggedIn()) {
            // clearSession may call checkProfile(null), which overwrites responseListener; the
            // caller is saved and restored around it so it still gets this result.
            AtgAdapterClient.ResponseListener listener = responseListener;
            clearSession();
            responseListener = listener;
        }
        else {
            // Otherwise loggedIn simply mirrors the server flag.
            loggedIn = castDto.isLoggedIn();
        }
        notifyListener(ApiClient.Endpoint.CheckProfile, responseDto, success);
    }

    public void clearSession() {
        // Stops the nine-minute refresh; it resumes only through the remote flag or
        // resetSessionState.
        cancelRefresh();
        if (hasCredentials()) {
            // Runs only when credentials are stored; passing null means no caller is kept.
            checkProfile(null);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
        // CheckProfile results arriving here are handled as failures, with success set to false.
        if (ApiClient.Endpoint.CheckProfile == endpoint) {
            onCheckProfileResponse(responseDto, false);
        } else if (ApiClient.Endpoint.Logout == endpoint){
            // Every Logout response, error or success, asks the retry listener to try again;
            // setAuth0Manager must have been called first.
            auth0Manager.onRetryRequested();
        } else  {
            // Every other endpoint is ignored.
            String message = "Behavior not implemented for operation: " + endpoint.name();
            // Not implemented
        }

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseDto) {
        if (ApiClient.Endpoint.CheckProfile == endpoint) {
            onCheckProfileResponse(responseDto, true);
        } else if (ApiClient.Endpoint.Logout == endpoint){
            auth0Manager.onRetryRequested();
        } else  {
            String message = "Behavior not implemented for operation: " + endpoint.name();
            // Not implemented
        }
    }

    /**
     * setProperty ignores null or empty values, so these setters cannot clear a token; the clear
     * methods do that.
     */
    public void setAuth0ExpirationToken(String Auth0ExpirationToken) {
        PropertiesManager.getInstance().setProperty(PropertyKey.Auth0ExpirationToken,Auth0ExpirationToken);
    }

    public void setAuth0AccessToken(String Auth0AccessToken) {
        PropertiesManager.getInstance().setProperty(PropertyKey.Auth0AccessToken, Auth0AccessToken);
    }

    public void setAuth0RefreshAccessToken(String Auth0RefreshAccessToken) {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // Empty refresh tokens are also skipped here, which keeps the stored one.
        if (!TextUtils.isEmpty(Auth0RefreshAccessToken)) {
            propertiesManager.setProperty(PropertyKey.Auth0RefreshAccessToken,
                    Auth0RefreshAccessToken);
        }
    }

    public void setDataCredit(DataCreditDto dataCredit) {
        if (dataCredit != null) {
            // Stored as Gson JSON; a null object leaves any previous entry in place.
            PropertiesManager.getInstance().setProperty(PropertyKey.DataCredit, new Gson().toJson(dataCredit));
        }
    }

    public void saveCredentials(@NonNull Details details) {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // getFirst() is stored lowercased as the email and getThird() as the password; AppUtils
        // receives the email with its original case.
        propertiesManager.setProperty(PropertyKey.UserEmail, details.getFirst().toLowerCase());
        propertiesManager.setProperty(PropertyKey.UserPassword, details.getThird());
        AppUtils.getInstance().setLoggedUserEmail(details.getFirst());
    }

    public void saveLoginData(LoginModel loginDto, LoginDto loginResponse) {
        // Marks the bag cache stale before the new user's data is written.
        BagCache.getInstance().markStale();
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (loginDto.getUsername() != null) {
            propertiesManager.setProperty(PropertyKey.UserEmail, loginDto.getUsername().toLowerCase());
            AppUtils.getInstance().setLoggedUserEmail(loginDto.getUsername());
        }
        propertiesManager.setProperty(PropertyKey.UserPassword, loginDto.getPassword());
        propertiesManager.setProperty(PropertyKey.Token, loginDto.getToken());
        // Written as "false" first and replaced by "true" only when the request carried a
        // non-empty social id.
        propertiesManager.setProperty(PropertyKey.IsFacebook, "false");
        if (loginDto.getSocialMediaId() != null) {
            if (!loginDto.getSocialMediaId().equalsIgnoreCase("")) {
                propertiesManager.setProperty(PropertyKey.IsFacebook, "true");
                propertiesManager.setProperty(PropertyKey.SocialMediaId, loginDto.getSocialMediaId());
                propertiesManager.setProperty(PropertyKey.SocialMediaName, loginDto.getSocialMediaId());
            }
        } else {
            // The Facebook id from the response is used only when the request had no social id at
            // all; an empty one skips both branches. Example: a socialMediaId of "" stores no id
            // and leaves IsFacebook as "false".
            if (loginResponse.getSocialMediaInfo() != null) {
                if (loginResponse.getSocialMediaInfo().getFacebook() != null
                        && !loginResponse.getSocialMediaInfo().getFacebook().equalsIgnoreCase("")) {
                    propertiesManager.setProperty(PropertyKey.SocialMediaId,
                            loginResponse.getSocialMediaInfo().getFacebook());
                }
            }
        }
        // setProperty skips null or empty fields from the response, so values from an earlier
        // login stay in place.
        propertiesManager.setProperty(PropertyKey.UserFirstName, loginResponse.getFirstName());
        propertiesManager.setProperty(PropertyKey.EmailId, loginResponse.getEmailId());
        propertiesManager.setProperty(PropertyKey.Gender, loginResponse.getGender());
        propertiesManager.setProperty(PropertyKey.Birthday, loginResponse.getBirthday());
        propertiesManager.setProperty(PropertyKey.ProfileId, loginResponse.getProfileId());
        // SessionId is taken from getGtmUserId() and stored encrypted.
        propertiesManager.setProperty(PropertyKey.SessionId, loginResponse.getGtmUserId());
        propertiesManager.setProperty(PropertyKey.UserLastName, loginResponse.getLastName());
        propertiesManager.setProperty(PropertyKey.UserMotherLastName, loginResponse.getMaternalName());
        // Missing credit data passes null, which setProperty ignores.
        propertiesManager.setProperty(PropertyKey.DataCredit, loginResponse.getDataCredit() != null ? new Gson().toJson(loginResponse.getDataCredit()) : null);
        propertiesManager.setProperty(PropertyKey.MonederoAccNumber, loginResponse.getMonederoAccNumber());
    }

    /**
     * Same as saveLoginData, except that SocialMediaName gets providerName instead of the social
     * id.
     */
    public void saveSocialLoginData(LoginModel loginDto, LoginDto loginResponse, String providerName) {
        BagCache.getInstance().markStale();
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (loginDto.getUsername() != null) {
            propertiesManager.setProperty(PropertyKey.UserEmail, loginDto.getUsername().toLowerCase());
            AppUtils.getInstance().setLoggedUserEmail(loginDto.getUsername());
        }
        propertiesManager.setProperty(PropertyKey.UserPassword,loginDto.getPassword());
        propertiesManager.setProperty(PropertyKey.Token, loginDto.getToken());
        propertiesManager.setProperty(PropertyKey.IsFacebook, "false");
        // Written before the social-id check, so the provider is recorded whatever the social id
        // turns out to be.
        propertiesManager.setProperty(PropertyKey.SocialMediaName, providerName);
        if (loginDto.getSocialMediaId() != null) {
            if (!loginDto.getSocialMediaId().equalsIgnoreCase("")) {
                propertiesManager.setProperty(PropertyKey.IsFacebook,"true");
                propertiesManager.setProperty(PropertyKey.SocialMediaId, loginDto.getSocialMediaId());
            }
        }
        else {
            if (loginResponse.getSocialMediaInfo() != null) {
                if (loginResponse.getSocialMediaInfo().getFacebook() != null
                        && !loginResponse.getSocialMediaInfo().getFacebook().equalsIgnoreCase("")) {
                    propertiesManager.setProperty(PropertyKey.SocialMediaId,
                            loginResponse.getSocialMediaInfo().getFacebook());
                }
            }
        }
        propertiesManager.setProperty(PropertyKey.UserFirstName, loginResponse.getFirstName());
        propertiesManager.setProperty(PropertyKey.EmailId, loginResponse.getEmailId());
        propertiesManager.setProperty(PropertyKey.Gender, loginResponse.getGender());
        propertiesManager.setProperty(PropertyKey.Birthday, loginResponse.getBirthday());
        propertiesManager.setProperty(PropertyKey.ProfileId, loginResponse.getProfileId());
        propertiesManager.setProperty(PropertyKey.SessionId, loginResponse.getGtmUserId());
        propertiesManager.setProperty(PropertyKey.UserLastName, loginResponse.getLastName());
        propertiesManager.setProperty(PropertyKey.UserMotherLastName, loginResponse.getMaternalName());
        propertiesManager.setProperty(PropertyKey.DataCredit,
                loginResponse.getDataCredit() != null ? new Gson().toJson(loginResponse.getDataCredit()) : null);
        propertiesManager.setProperty(PropertyKey.MonederoAccNumber, loginResponse.getMonederoAccNumber());
    }

    public void setAuth0Manager(RetryListener auth0Manager) {
        this.auth0Manager = auth0Manager;
    }

    /**
     * A static nested class, so the queued task holds no SessionManager reference; each run, on
     * the timer thread, asks the repository for the country data with the singleton as listener.
     */
    private static class RefreshTask extends TimerTask {
        @Override
        public void run() {
            AtgRepository.getInstance().getSepomexCountry(SessionManager.getInstance());
        }
    }

    /**
     * Copies the stored profile into AppSession, signs in to Firebase with the stored token (an
     * empty string when there is none), removes stored credit data and publishes a restore event
     * to analytics, then sets up the tracking clients.
     */
    public void startSession(ActionListener actionListener, String idToken) {
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        final String firstName = propertiesManager.getProperty(PropertiesManager.PropertyKey.UserFirstName);
        final String lastName = propertiesManager.getProperty(PropertiesManager.PropertyKey.UserLastName);
        final String token = propertiesManager.getProperty(PropertiesManager.PropertyKey.Token);
        final String sessionId = propertiesManager.getProperty(PropertiesManager.PropertyKey.SessionId);
        final String profileId = propertiesManager.getProperty(PropertiesManager.PropertyKey.ProfileId);
        final String monederoAccNumber = propertiesManager.getProperty(PropertiesManager.PropertyKey.MonederoAccNumber);

        // Save user info in the app session
        AppSession.getInstance().setUserEmail(propertiesManager.getProperty(PropertiesManager.PropertyKey.EmailId));
        // Example: "Ana" and "Ruiz" become "Ana Ruiz".
        AppSession.getInstance().setUserFirstName(firstName + " " + lastName);
        AppSession.getInstance().setUserLoggedIn(true);
        AppSession.getInstance().setCardNumber(monederoAccNumber);
        FirebaseManager.getInstance().signIn(TextUtils.isEmpty(token) ? "" : token, actionListener);

        // Credit data is removed on every session start and is written again only by a later login
        // or by setDataCredit.
        clearDataCredit();
        new CreditWalletManager();

        Bundle bundleV5 = new Bundle();
        bundleV5.putString("methodType", "get");
        bundleV5.putString("class", "common.managers.SessionManager");
        bundleV5.putString("methodView", "setUserSessionFromStorage");
        bundleV5.putString("process", "checkEnrolls - restore cookies");
        bundleV5.putString("statusResponse", "");
        bundleV5.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsConstants.V5, bundleV5, ShoppingAppApplication.getAppContext());

        // The client gets the profile id as its user id, plus two user attributes.
        final Melvalor client = Melvalor.getInstance();
        client.setUserId(profileId);
        client.setUserAttribute("ID_ATG1", profileId);
        client.setUserAttribute("INICIO_SESION", "true");

        // The listener runs asynchronously once the SDK is ready, possibly after startSession has
        // returned; profileId is captured as final for it.
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(@NonNull MarketingCloudSdk sdk) {
                sdk.getRegistrationManager().edit().setContactKey(profileId.toString()).commit();
                sdk.getRegistrationManager().edit().setAttribute("idATG", profileId.toString()).commit();

                // Push is enabled with the current FCM token only when the remote flag allows it;
                // a failed token request leaves push as it was.
                if (FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                            task -> {
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                // Get new FCM registration token
                                String token = task.getResult();
                                sdk.getPushMessageManager().enablePush();
                                sdk.getPushMessageManager().setPushToken(token);
                            }
                    );
                } else {
                    sdk.getPushMessageManager().disablePush();
                }

                // The identity module also gets the profile id, both as its profile id and as the
                // idATG custom property.
                sdk.getModuleIdentity().setProfileId(profileId.toString());
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("idATG", profileId.toString());
                sdk.getModuleIdentity().setCustomProperties(attrs);
            }
        });
    }
}
