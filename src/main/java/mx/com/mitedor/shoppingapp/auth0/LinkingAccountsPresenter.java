/*
 * Drives the account-linking flow for LinkingAccountsView. startLogin and startLinking configure
 * Auth0Manager with scheme, scope and audience from resources, register this presenter as its
 * listener, and start a password or browser login. When onPrimaryAccountObtained delivers the
 * primary credentials, the stored access token becomes the secondary account and both go to
 * AtgRepository.linkAccounts. A successful link rebuilds the ATG session with the primary token. A
 * LoginV5 or LoginWithtToken response is then stored by handleLoginSuccess, which updates the
 * session and shows the welcome dialog.
 */
package mx.com.mitedor.shoppingapp.auth0;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.account.LinkingAccountsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import mx.com.mitedor.shoppingapp.utils.AppLogger;

import util.network.ApiClient;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import com.auth0.android.result.Credentials;
import util.login.LoginModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.securepin.CreditWalletManager;

public class LinkingAccountsPresenter extends BasePresenter2<LinkingAccountsView> implements AuthListener {

    /**
     * Set in onPrimaryAccountObtained and read after the link succeeds, so the session is rebuilt
     * with the same token that was linked.
     */
    public String primaryAccountToken = "";
    BaseFragment2.FragmentInteractionListener interactionListener;

    public LinkingAccountsPresenter(LinkingAccountsView view, BaseFragment2.FragmentInteractionListener listener) {
        super(view);
        interactionListener = listener;
    }

    /**
     * An AuthListenerException during setup only prints its stack trace; the view gets no message.
     */
    public void startLinking() {
        try {
            Auth0Manager.getInstance()
                    .setScheme(CommonUtils.getStringSafe(R.string.auth0_scheme))
                    .setScope(CommonUtils.getStringSafe(R.string.auth0_scope))
                    .setAudience(CommonUtils.getStringSafe(R.string.auth0_audience))
                    .setListener(this)
                    .initAuth0()
                    .loginWithBrowser();
        } catch (AuthListenerException e) {
            e.printStackTrace();
        }
    }

    public void startLogin() {
        try {
            Auth0Manager.getInstance()
                    .setScheme(CommonUtils.getStringSafe(R.string.auth0_scheme))
                    .setScope(CommonUtils.getStringSafe(R.string.auth0_scope))
                    .setAudience(CommonUtils.getStringSafe(R.string.auth0_audience))
                    .setListener(this)
                    .initAuth0()
                    .loginWithPassword();
        } catch (AuthListenerException e) {
            e.printStackTrace();
        }
    }

    /**
     * data must be a LoginDto, since it is cast without a check, and its event list must be
     * non-null. Unlike Auth0Manager2.saveLoginData, it also sets the user id to the email and
     * always publishes the check-enrolls event.
     */
    public void handleLoginSuccess(AtgAdapterDto data) {

        Gson gson = new Gson();
        AppLogger.getInstance().log("DATA SUCCESS", gson.toJson(data.isSuccessful()));

        LoginDto dto = (LoginDto) data;

        view.showSuccessDialog(dto.getFirstName());

        AnalyticsBundleFactory.TrackingEvent trackingEvent = new AnalyticsBundleFactory.TrackingEvent();
        trackingEvent.setCategory(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaName));
        trackingEvent.setAction(CommonUtils.getStringSafe(R.string.linking_action_name));
        trackingEvent.setLabel(CommonUtils.getStringSafe(R.string.linking_text_process));
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.linking_event), AnalyticsBundleFactory.getInstance5().buildTrackingBundle(trackingEvent), AppSession.getInstance().getAppContext());

        AppSession.getInstance().setUserEmail(dto.getEmailId());
        AppSession.getInstance().setUserId(dto.getEmailId());
        AppSession.getInstance().setUserFirstName(dto.getFirstName() + " " + dto.getLastName());
        AppSession.getInstance().setUserLoggedIn(true);
        SessionManager.getInstance().clearDataCredit();
        LoginModel loginModel = new LoginModel();
        loginModel.setUsername(dto.getEmailId());
        loginModel.setToken(dto.getToken());

        SessionManager.getInstance().saveSocialLoginData(loginModel, dto, "");

        GetUserEventsDto userEventsDto = new GetUserEventsDto();
        userEventsDto.setEventList(dto.getEventDetails());
        userEventsDto.setTotalEvents(dto.getEventDetails().size());
        AppSession.saveUserEvents(userEventsDto);
        FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(dto.getToken()) ?
                        dto.getToken() : "", null);
        CreditWalletManager creditWalletManager = new CreditWalletManager();
        Bundle bundleCheckEnrolls = new Bundle();
        bundleCheckEnrolls.putString("methodType", "get");
        bundleCheckEnrolls.putString("class", "auth0.LinkingAccountsPresenter");
        bundleCheckEnrolls.putString("methodView", "saveAllData");
        bundleCheckEnrolls.putString("process", "checkEnrolls - login");
        bundleCheckEnrolls.putString("statusResponse", "");
        bundleCheckEnrolls.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.CHECK_ENROLLS_EVENT, bundleCheckEnrolls, ShoppingAppApplication.getAppContext());

        ScreenManager.getInstance().collapseBottomBar();
    }

    @Override
    public void onSessionValid(String existingToken) {
    }

    @Override
    public void onSessionExpired() {
        // do nothing
    }

    @Override
    public void onSessionError(String message) {
        // do nothing
    }

    @Override
    public void onPrimaryAccountObtained(Credentials credentials) {
        // The token stored before this login stands for the secondary account; the one just
        // obtained becomes the primary.
        String secondaryToken = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken);
        primaryAccountToken = credentials.getAccessToken();
        LinkingAccountsParams params = new LinkingAccountsParams();
        params.setPrimaryTokenAccount(primaryAccountToken);
        params.setSecondaryTokenAccount(secondaryToken);
        // This progress dialog is hidden on an error response, on an unsuccessful link, or once a
        // login response has been handled.
        view.showProgressDialog(null);
        AtgRepository.getInstance().linkAccounts(this, params);
    }

    /**
     * Any failed request started with this presenter as listener shows the status error text;
     * dto.getStatus must be non-null.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpointDef, AtgAdapterDto dto) {
        view.showErrorAlert(dto.getStatus().getErrorDescription());
        view.hideProgressDialog();

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpointDef, AtgAdapterDto dto) {
        // Endpoints not listed here fall through with no action.
        switch (endpointDef) {
            case LoginV5:
            case LoginWithtToken:
                handleLoginSuccess(dto);
                view.hideProgressDialog();
                break;
            case LinkingTwoAccounts:
                // An unsuccessful link only hides the progress dialog and shows no alert.
                if (dto.isSuccessful()) {
                    // The same remote flag as in Auth0Manager2 chooses how the session is rebuilt,
                    // and the response comes back to this method.
                    if (FirebaseManager.getInstance().isCookiesRestoreEnabled()) {
                        AtgRepository.getInstance().restoreSessionWithToken(this,
                                primaryAccountToken, false);
                    } else {
                        AtgRepository.getInstance().loginWithToken(this,
                                primaryAccountToken, false);
                    }
                } else {
                    view.hideProgressDialog();
                }
                break;
        }
    }
}
