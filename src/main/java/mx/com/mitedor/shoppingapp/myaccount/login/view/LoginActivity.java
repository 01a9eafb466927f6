/*
 * Runs the login flow as a translucent overlay: onCreate starts an Auth0 browser login,
 * onPrimaryAccountObtained stores the returned tokens and trades the access token for a backend
 * session, and onSuccessResponse fills AppSession, publishes analytics, sets the activity result
 * and finishes. Auth0 and backend errors close the screen with RESULT_CANCELED. The isSignUp flag,
 * set from the token, links the Auth0 step to the backend step. Fragments talk back through
 * onFragmentInteraction to change the title or arm a double back press. Firebase sign-in, started
 * after the backend login, reports to onSignInSuccess, which registers for notifications.
 */
package mx.com.mitedor.shoppingapp.myaccount.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.appsflyer.AppsFlyerLib;
import com.auth0.android.jwt.JWT;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.auth0.AuthListenerException;
import mx.com.mitedor.shoppingapp.auth0.AuthMessages;
import mx.com.mitedor.shoppingapp.auth0.Auth0CredentialsHolder;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager;
import mx.com.mitedor.shoppingapp.auth0.DateFormatter;
import mx.com.mitedor.shoppingapp.auth0.LoginProviders;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationManager;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import mx.com.mitedor.shoppingapp.utils.AppLogger;

import com.auth0.android.result.Credentials;
import util.base2.BaseActivity2;
import util.callbacks.ActionListener;
import util.config.FirebaseManager;
import util.config.NotificationTokenManager;
import util.login.LoginModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.passwordreset.ResetPasswordFragment;
import util.securepin.CreditWalletManager;

/**
 * LoginActivity performs user authentication.
 */
public class LoginActivity extends BaseActivity2 implements AuthListener, AtgAdapterClient.ResponseListener, ActionListener {

    /**
     * Read from the access token's sign-up claim in onPrimaryAccountObtained; onSuccessResponse
     * uses it to pick the sign-up or login analytics event, to set the tutorial flag and to decide
     * whether to refresh store info before finishing.
     */
    private Boolean isSignUp = false;
    private TextView titleView;
    /**
     * Armed by a fragment's double_back_required message and cleared by the next back press, which
     * then steps back twice.
     */
    private boolean doubleBackRequired = false;

    /**
     * Refreshes info for the currently selected store and closes the screen on either outcome, so
     * the result already set is delivered only after the request returns.
     */
    private void finishAfterRequest() {
        AtgRepository.getInstance().requestStoreInfo(StoreSelection.getInstance().storeId, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto errorDto) {
                finish();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto responseDto) {
                finish();
            }
        });
    }

    /**
     * Ignores anything that is not a String, including null, so a malformed change_title message
     * leaves the title as it is.
     */
    private void setTitleText(Object result) {
        if (!(result instanceof String))
            return;
        String title = (String) result;
        titleView.setText(title);
    }


    /**
     * Closes as cancelled when Auth0 reports a valid session; the token is only written to the log
     * and not stored.
     */
    @Override
    public void onSessionValid(final String jwt) {
        setResult(Activity.RESULT_CANCELED, null);
        AppLogger.getInstance().log("ERROR", jwt);
        finish();
    }

    /**
     * Clears all WebView cookies asynchronously but finishes at once without waiting for the
     * callback, which only logs whether removal worked; no result is set, so the caller gets the
     * default RESULT_CANCELED.
     */
    @Override
    public void onSessionExpired() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

                if (value) {
                    AppLogger.getInstance().log("COOKIE", "BORRADO!!!!");
                } else {
                    AppLogger.getInstance().log("COOKIE", "NO BORRADO");
                }
            }
        });
        finish();
    }

    /**
     * Logs the Auth0 error text and closes as cancelled.
     */
    @Override
    public void onSessionError(String ex) {
        AppLogger.getInstance().log("ERROR", ex);
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }


    /**
     * Saves the Auth0 access token, refresh token and formatted expiry in SessionManager and the
     * full credentials in Auth0CredentialsHolder, then opens the backend session with the access
     * token, passing this as listener so the reply lands in onSuccessResponse or onErrorResponse.
     */
    @Override
    public void onPrimaryAccountObtained(Credentials credentials) {
        isSignUp = false;
        AppLogger.getInstance().log("CREDENTIALS DATE", DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", credentials.getExpiresAt()));

        SessionManager.getInstance().setAuth0AccessToken(credentials.getAccessToken());
        SessionManager.getInstance().setAuth0RefreshAccessToken( credentials.getRefreshToken());
        SessionManager.getInstance().setAuth0ExpirationToken(DateFormatter.getInstance().formatDate("dd-M-yyyy hh:mm:ss", credentials.getExpiresAt()));

        Auth0CredentialsHolder.getInstance().saveCredentials(credentials);

        // Sign-up status comes from a custom claim in the access token, read before the backend
        // call so onSuccessResponse sees the right value.
        isSignUp = new JWT(credentials.getAccessToken()).getClaim("https://mitedor.com.mx/isSignUp").asBoolean();
        // A Firebase flag chooses between restoring the session with the token and a plain token
        // login; both reply through the same listener methods.
        if (FirebaseManager.getInstance().isCookiesRestoreEnabled()) {
            AtgRepository.getInstance().restoreSessionWithToken(this, credentials.getAccessToken(), false);
        } else {
            AtgRepository.getInstance().loginWithToken(this, credentials.getAccessToken(), false);
        }
    }


    /**
     * With the flag armed, RESULT_CANCELED is set and super.onBackPressed runs twice, once inside
     * the branch and once after it; otherwise it runs once.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackRequired) {
            doubleBackRequired = false;
            this.setResult(RESULT_CANCELED);

            super.onBackPressed();
        }

        super.onBackPressed();
    }

    /**
     * Inside the password reset fragment the close button only restores the login title and goes
     * back one step; anywhere else it asks ScreenManager to finish.
     */
    public void onCloseButtonTouch(View view) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment instanceof ResetPasswordFragment) {
            titleView.setText(getString(R.string.login_toolbar_title));
            this.onBackPressed();
        } else {
            ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
        }
    }

    /**
     * The layout must be set before titleView is looked up and before setupLayout hides views, and
     * the Auth0 listener must be set before the browser prompt opens so its callbacks reach this
     * activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        titleView = findViewById(R.id.txtTitle);
        setupLayout();

        Bundle params = getIntent().getExtras();

        // Screen analytics are published only when the launching intent carried extras;
        // SCREEN_NAME and the screen action may still be null.
        if (params != null) {

            String screenName = params.getString("SCREEN_NAME");
            String screenAction = params.getString(AppConstants.screenActionExtra);

            LiverpoolAnalytics.publish(getString(R.string.auth0_event), AnalyticsBundleFactory.getInstance5().buildScreenBundle(
                    screenName, screenAction), AppSession.getInstance().getAppContext());

        }

        try {
            Auth0Manager.getInstance()
                    .initAuth0()
                    .setAudience(getString(R.string.auth0_audience))
                    .setScheme(getString(R.string.auth0_scheme))
                    .setScope(getString(R.string.auth0_scope))
                    .setListener(this)
                    .loginWithBrowserPrompt();
        } catch (AuthListenerException ex) {
            // If Auth0 setup throws, the trace is printed and the overlay stays open with no login
            // under way.
            ex.printStackTrace();
        }
    }

    /**
     * Any backend error from the token login closes the screen as cancelled.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto errorDto) {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * The base class sees every message first; only change_title and double_back_required are
     * handled here, and other keys change nothing in this activity.
     */
    @Override
    public void onFragmentInteraction(String keyAction, @Nullable Object data) {
        super.onFragmentInteraction(keyAction, data);
        if ("change_title".equals(keyAction)) {
            setTitleText(data);
        } else if ("double_back_required".equals(keyAction)) {
            doubleBackRequired = true;
        }
    }


    /**
     * Publishes the custom open-view event on every resume, reading site, experiment id and search
     * engine from three private preference files; a missing entry becomes an empty string.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencesEx = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencesSf = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String site = sharedPreferences.getString("DCC", "");
        String experimentId = sharedPreferencesEx.getString("experimentId", "");
        String sfengine = sharedPreferencesSf.getString("sfEngine", "");

        // Removes every occurrence of Site, so ABCSite becomes ABC; the check compares references,
        // but an empty value stays empty either way since replace finds nothing.
        if (site != null && site != ""){
            site = site.replace("Site","");
        }

        Bundle openviewBundle = new Bundle();

        openviewBundle.putString(getString(R.string.name_open_view), AnalyticsManager.LOGIN_OPEN_VIEW);
        // Result and category keys are put with null values, so they are present in the bundle but
        // empty.
        openviewBundle.putString(getString(R.string.result_analytics), null);
        openviewBundle.putString(getString(R.string.cat_analytics), null);
        openviewBundle.putString("action", "customOpenView");
        openviewBundle.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        openviewBundle.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        openviewBundle.putString("customOpenView","1");
        openviewBundle.putString("site", site);
        openviewBundle.putString("experimentId", experimentId);
        openviewBundle.putString("sfEngine", sfengine);

        LiverpoolAnalytics.publish(getString(R.string.customOpenView), openviewBundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Only the two token-login endpoints are handled; a reply from any other endpoint is ignored
     * and leaves the screen open.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto responseDto) {
        if (endPoint == ApiClient.Endpoint.LoginWithtToken || endPoint == ApiClient.Endpoint.LoginV5) {
            LoginDto loginDto = (LoginDto) responseDto;

            // The email address is stored as both the user email and the user id.
            AppSession.getInstance().setUserEmail(loginDto.getEmailId());
            AppSession.getInstance().setUserId(loginDto.getEmailId());
            // First and last name are joined with a space; a null part is written as the text null
            // by string concatenation.
            AppSession.getInstance().setUserFirstName(loginDto.getFirstName() + " " + loginDto.getLastName());
            AppSession.getInstance().setUserLoggedIn(true);

            SessionManager.getInstance().resetSessionState();

            // Sign-up and login publish different events through different bundle builders but
            // with the same provider and success message.
            if (isSignUp) {
                AnalyticsBundleFactory.TrackingEvent trackingEvent = new AnalyticsBundleFactory.TrackingEvent();
                trackingEvent.setEventName(getString(R.string.auth0_signup));
                trackingEvent.setProvider(getSignupProvider(loginDto));
                trackingEvent.setStatusMessage(AuthMessages.successMessage);
                LiverpoolAnalytics.publish(getString(R.string.auth0_sigup_event), AnalyticsBundleFactory.getInstance5()
                        .buildTrackingBundle(trackingEvent), AppSession.getInstance().getAppContext());
            } else {
                AnalyticsBundleFactory.TrackingEvent trackingEvent = new AnalyticsBundleFactory.TrackingEvent();
                trackingEvent.setEventName(getString(R.string.auth0_event));
                trackingEvent.setProvider(getSignupProvider(loginDto));
                trackingEvent.setStatusMessage(AuthMessages.successMessage);
                LiverpoolAnalytics.publish(getString(R.string.auth0_event), AnalyticsBundleFactory.getInstance5()
                        .buildSimpleTrackingBundle(trackingEvent), AppSession.getInstance().getAppContext());
            }

            String socialId;

            // Social id priority is Facebook, then Apple, then Google, falling back to an empty
            // string when none is set.
            if (!TextUtils.isEmpty(loginDto.getSocialMediaInfo().getFacebook())) {
                socialId = loginDto.getSocialMediaInfo().getFacebook();
            } else if (!TextUtils.isEmpty(loginDto.getSocialMediaInfo().getApple())) {
                socialId = loginDto.getSocialMediaInfo().getApple();
            } else if (!TextUtils.isEmpty(loginDto.getSocialMediaInfo().getGoogle())) {
                socialId = loginDto.getSocialMediaInfo().getGoogle();
            } else {
                socialId = "";
            }

            final LoginModel loginModel = new LoginModel();
            loginModel.setUsername(loginDto.getEmailId());
            loginModel.setToken(loginDto.getToken());
            loginModel.setSocialMediaId(socialId);

            String goToFragmentGr = "";

            SessionManager.getInstance().saveSocialLoginData(loginModel, loginDto, getSignupProvider(loginDto));

            GetUserEventsDto getUserEventsDto = new GetUserEventsDto();
            getUserEventsDto.setEventList(loginDto.getEventDetails());
            // Requires getEventDetails to return a list, since its size is read directly for the
            // total count.
            getUserEventsDto.setTotalEvents(loginDto.getEventDetails().size());
            AppSession.saveUserEvents(getUserEventsDto);

            // Firebase sign-in uses the backend token, or an empty string when none came back; its
            // outcome arrives in onSignInSuccess or onSignInFailure.
            FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(loginDto.getToken()) ? loginDto.getToken() : "", this);

            // With auto-enrollment on, only an enrollment analytics event describing this check is
            // published from here.
            if (FirebaseManager.getInstance().getAutoEnrollmentMedLoginEnabled()) {
                CreditWalletManager creditWalletManager = new CreditWalletManager();
                Bundle bundle = new Bundle();
                bundle.putString("methodType", "get");
                bundle.putString("class", "myaccount.login.view.LoginActivity");
                bundle.putString("methodView", "overrride onSuccessResponse");
                bundle.putString("process", "checkEnrolls - login with token");
                bundle.putString("statusResponse", "");
                bundle.putString("descriptionResponse", "");

                LiverpoolAnalytics.publish(AnalyticsManager.ENROLLMENT_EVENT, bundle,ShoppingAppApplication.getAppContext());

            } else {
                if (loginDto.getRedirectToChangePassword()) {
                    Bundle args = new Bundle();
                    args.putString("userEmailArg", loginDto.getEmailId());
                    args.putBoolean("isMandatoryArg", true);
                }
            }

            // Runs after setUserLoggedIn(true) above; the AppsFlyer customer id is set only when
            // the stored profile id is non-empty and an app context exists.
            if (AppSession.getInstance().isUserLoggedIn()) {
                String id = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) != null
                        ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) : "";
                if (!TextUtils.isEmpty(id) && AppSession.getInstance().getAppContext() != null) {
                    AppsFlyerLib.getInstance().setCustomerUserId(id);
                }
            }

            // The enrollment permission flag is set on every successful result, with or without
            // extras.
            Intent retIntent = new Intent();
            retIntent.putExtra("ARG_VALIDATE_PERMISSION_ENROLL", true);
            // Marks the tutorial as shown for sign-ups and as not shown for plain logins.
            AppSession.getInstance().setTutorialShown(isSignUp);

            // Navigation extras from the caller are echoed back; GO_TO_FRAGMENT wins, so when both
            // fragment keys are present only GO_TO_FRAGMENT is returned, while IDENTIFIER and FROM
            // are copied even when null.
            Bundle params = getIntent().getExtras();
            if (params != null) {
                String identifier = params.getString("IDENTIFIER");
                String goToFragment = "";

                if (params.containsKey("GO_TO_FRAGMENT")) {
                    goToFragment = params.getString("GO_TO_FRAGMENT");
                }

                if (params.containsKey("GO_TO_FRAGMENT_GR")) {
                    goToFragmentGr = params.getString("GO_TO_FRAGMENT_GR");
                }

                String from = params.getString("FROM");

                retIntent.putExtra("IDENTIFIER", identifier);

                if (!TextUtils.isEmpty(goToFragment)) {
                    retIntent.putExtra("GO_TO_FRAGMENT", goToFragment);
                } else if (!TextUtils.isEmpty(goToFragmentGr)) {
                    retIntent.putExtra("GO_TO_FRAGMENT_GR", goToFragmentGr);
                }

                retIntent.putExtra("FROM", from);

                setResult(Activity.RESULT_OK, retIntent);
            } else {
                setResult(Activity.RESULT_OK, retIntent);
            }

            // Sign-ups wait for the store info request before closing; plain logins close at once.
            if (isSignUp) {
                finishAfterRequest();
            } else {
                finish();
            }
        }
    }

    /**
     * Checks Facebook before Apple; an account with only a Google id, or with none, maps to the
     * ATG provider, unlike the socialId choice above, which does consider Google.
     */
    public String getSignupProvider(LoginDto loginDto) {
        if (!TextUtils.isEmpty(loginDto.getSocialMediaInfo().getFacebook())) {
            return LoginProviders.facebookProvider;
        } else if (!TextUtils.isEmpty(loginDto.getSocialMediaInfo().getApple())) {
            return LoginProviders.appleProvider;
        } else {
            return LoginProviders.atgProvider;
        }
    }

    public void setupLayout() {

        // Show the screen as a translucent overlay with its own content hidden
        overridePendingTransition(0, 0);
        // Alpha 179 of 255 is about 70 percent opaque white over whatever lies beneath.
        findViewById(R.id.main_view).setBackgroundColor(Color.argb(179, 255, 255, 255));
        findViewById(R.id.root_view).setVisibility(View.GONE);

        ScreenManager.getInstance().showMessageDialog("", R.id.main_view);
    }

    /**
     * Closes without setting a result, so the caller receives whatever result was set earlier, or
     * RESULT_CANCELED by default.
     */
    public void closeScreen() {
        finish();
    }

    /**
     * A failed Firebase sign-in is ignored and does not change the login result.
     */
    @Override
    public void onSignInFailure() {

    }

    /**
     * After Firebase sign-in, registers the push token and then runs notification processing.
     */
    @Override
    public void onSignInSuccess() {
        NotificationManager notificationManager = new NotificationManager();
        NotificationTokenManager.registerToken(true);
        notificationManager.processNotifications();
    }

    /**
     * This and bagAnimationUpdate are ActionListener hooks that do nothing in this activity.
     */
    @Override
    public void showNavigation(Boolean showNavigation) {

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
