/*
 * Handles the network side of the link-account screen. It starts the Auth0 browser login, sends
 * the link or resend email request, and registers a Facebook user, then updates the session and
 * tells the view what to show. Link requests use this presenter as their response listener, so
 * onSuccessResponse and onErrorResponse act only on the LinkAccount endpoint, while registration
 * uses an inline listener. Values given to linkFacebookAccount and linkAccount are kept in fields
 * so the later asynchronous callbacks can read them. A Firebase sign-in made after a session is
 * saved calls back into onSignInSuccess, which sets up notifications and topic subscriptions.
 */
package util.linkaccount;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LinkAccountDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.account.register.RegisterFacebookDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.account.LinkAccountParams;
import mx.com.mitedor.atgadapterclient.params.account.UserRegisterParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.auth0.AuthListenerException;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationManager;
import mx.com.mitedor.shoppingapp.utils.StorageManager;

import com.auth0.android.result.Credentials;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.callbacks.ActionListener;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import util.login.LoginModel;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Serves as ActionListener for backend responses and as AuthListener for the Auth0 and Firebase
 * sign-in callbacks.
 */
public class LinkAccountPresenter extends BasePresenter2<LinkAccountView> implements  ActionListener, AuthListener {

    /**
     * Saved by linkFacebookAccount so the registration callback can build the login model and
     * choose where to navigate.
     */
    private String email = "";
    private String socialMedia = "";
    private String facebookToken = "";
    private boolean useMainFlow = false;
    /**
     * 0 for a first link request and 1 for a resend; onSuccessResponse reads it to choose the
     * success message.
     */
    private int requestType = 0;

    /**
     * Positions of the day, month and year in the slash-separated birth date.
     */
    private static int dayIndex = 0;
    private static int monthIndex = 1;
    private static int yearIndex = 2;

    BaseFragment2.FragmentInteractionListener interactionListener;

    /**
     * Set to this presenter in the constructor.
     */
    AuthListener authListener;

    public LinkAccountPresenter(LinkAccountView view, BaseFragment2.FragmentInteractionListener interactionListener) {
        super(view);
        this.interactionListener = interactionListener;
        this.authListener = this;
    }

    /**
     * Configures the Auth0 manager with scheme, scope and audience from string resources,
     * registers this presenter as listener and opens the browser login; a configuration exception
     * is only printed, and no login starts.
     */
    public void startAuthLogin() {
        try {
            Auth0Manager.getInstance().setScheme(CommonUtils.getStringSafe(R.string.auth0_scheme))
                    .setScope(CommonUtils.getStringSafe(R.string.auth0_scope))
                    .setAudience(CommonUtils.getStringSafe(R.string.auth0_audience))
                    .setListener(this)
                    .initAuth0()
                    .loginWithBrowser();
        } catch (AuthListenerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows progress and posts the send-mail request with this presenter as listener; the reply
     * comes to onSuccessResponse or onErrorResponse for the LinkAccount endpoint, where
     * requestType picks the message.
     */
    public void linkAccount(String email, String socialMedia, String userEmail, int type) {
        requestType = type;
        getView().showProgressDialog(null);
        // Arguments are the typed email, the social media id, a fixed source of facebook, and the
        // email from the launch arguments.
        LinkAccountParams params = new LinkAccountParams(email, socialMedia, "facebook", userEmail);
        AtgRepository.getInstance().postSendMail(this, params);
    }

    /**
     * Copies the registration data into request params with source facebook and sends the register
     * call to the given listener.
     */
    public void registerWithFacebook(util.network.AtgAdapterClient.ResponseListener responseListener, RegisterFacebookDto registerDto) {
        UserRegisterParams params = new UserRegisterParams();
        params.setFirstName(registerDto.getFirstName());
        params.setPaternalLastname(registerDto.getPaternalName());
        params.setMaternalLastname(registerDto.getMaternalName());
        params.setEmail(registerDto.getEmail());
        params.setPassword(registerDto.getPassword());
        params.setSource("facebook");
        params.setSocialMediaId(registerDto.getSocialMediaId());
        // The date must have three numeric parts in day/month/year order; for example, 15/07/1990
        // gives day 15, month 7 and year 1990. Fewer parts throw an index error, and non-numeric
        // parts throw NumberFormatException.
        String[] dateDetails = registerDto.getDate().split("/");
        params.setBirthDay(Integer.parseInt(dateDetails[dayIndex]));
        params.setBirthMonth(Integer.parseInt(dateDetails[monthIndex]));
        params.setBirthYear(Integer.parseInt(dateDetails[yearIndex]));
        params.setGender(registerDto.getGender());

        AtgRepository.getInstance().registerUser(responseListener, params);
    }

    // Only shows the loading dialog; no login request is sent from here.
    public void beginLoginFlow(AtgAdapterClient.ResponseListener listener, LoginModel loginModel) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
    }

    /**
     * Keeps its inputs in fields for the asynchronous callback, shows progress, and then
     * registers.
     */
    public void linkFacebookAccount(RegisterFacebookDto registerDto, Resources resources, String email, String socialMedia, String facebookToken, boolean useMainFlow) {
        this.email = email;
        this.socialMedia = socialMedia;
        // A non-empty socialMedia replaces the social media id on the registration data before
        // sending; null or empty keeps the id it already had.
        if(socialMedia != null && !socialMedia.equalsIgnoreCase("")) {
            registerDto.setSocialMediaId(this.socialMedia);
        }
        this.facebookToken = facebookToken;
        this.useMainFlow = useMainFlow;

        getView().showProgressDialog(null);
        registerWithFacebook(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                getView().hideProgressDialog();
                getView().showErrorAlert(response.getStatus().getErrorDescription());
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                getView().hideProgressDialog();
                // Only status code 0 with a LoginDto body goes further. Any other success only
                // hides the progress dialog.
                if (response.getStatus().getStatusCode() == 0) {
                    if(response instanceof LoginDto) {
                        LoginDto loginDto = (LoginDto) response;
                        // Either profile flag means the account already existed, so a login event
                        // is published and the login path is taken instead of account creation.
                        if(loginDto.getProfileExist() || loginDto.getProfileExists()) {
                            Bundle params = new Bundle();
                            params.putString(CommonUtils.getStringSafe(R.string.event), CommonUtils.getStringSafe(R.string.Login));
                            params.putString(CommonUtils.getStringSafe(R.string.screen_name), "LoginScreen");
                            params.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                            params.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Éxito con intento de crear cuenta");
                            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.Login), params, ShoppingAppApplication.getAppContext());
                            final LoginModel loginModel = new LoginModel();
                            loginModel.setUsername(LinkAccountPresenter.this.email);
                            loginModel.setPassword(registerDto.getPassword());
                            loginModel.setToken(LinkAccountPresenter.this.facebookToken);
                            loginModel.setSocialMediaId(LinkAccountPresenter.this.socialMedia);
                            getView().showProgressDialog(null);
                            // If this listener receives a LoginDto success, it stores the session
                            // and then shows the main bar or closes the screen, depending on
                            // useMainFlow.
                            beginLoginFlow(new AtgAdapterClient.ResponseListener() {
                                @Override
                                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                    getView().hideProgressDialog();

                                }

                                @Override
                                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                    getView().hideProgressDialog();
                                    if (response instanceof LoginDto) {
                                        LoginDto loginDto = (LoginDto) response;
                                        ScreenManager.getInstance().hideLoading();
                                        final LoginModel loginModel = new LoginModel();
                                        loginModel.setPassword(registerDto.getPassword());
                                        loginModel.setUsername(LinkAccountPresenter.this.email);
                                        // The email id is stored as both user email and user id,
                                        // and the display name joins first and last name with a
                                        // space.
                                        AppSession.getInstance().setUserEmail(loginDto.getEmailId());
                                        AppSession.getInstance().setUserId(loginDto.getEmailId());
                                        AppSession.getInstance().setUserFirstName(loginDto.getFirstName() + " " + loginDto.getLastName());
                                        GetUserEventsDto getUserEventsDto = new GetUserEventsDto();
                                        getUserEventsDto.setEventList(loginDto.getEventDetails());
                                        // Assumes the event list is not null; its size becomes the
                                        // total event count.
                                        getUserEventsDto.setTotalEvents(loginDto.getEventDetails().size());
                                        AppSession.saveUserEvents(getUserEventsDto);
                                        AppSession.getInstance().setUserLoggedIn(true);
                                        // Firebase sign-in uses the returned token, or an empty
                                        // string when there is none; success calls back
                                        // onSignInSuccess on this presenter.
                                        FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(loginDto.getToken()) ? loginDto.getToken() : "", LinkAccountPresenter.this);
                                        SessionManager.getInstance().clearDataCredit();
                                        SessionManager.getInstance().saveLoginData(loginModel, loginDto);
                                        if (LinkAccountPresenter.this.useMainFlow)
                                            ScreenManager.getInstance().showMainBar();
                                        else
                                            ScreenManager.getInstance().finishWithAnimation();
                                    }
                                }
                            }, loginModel);
                        } else {
                            // New profile: the session is stored straight from the register
                            // response, and the view finishes through onAccountCreated.
                            ScreenManager.getInstance().hideLoading();
                            final LoginModel loginModel = new LoginModel();
                            loginModel.setUsername(LinkAccountPresenter.this.email);
                            loginModel.setPassword(registerDto.getPassword());
                            loginModel.setToken(LinkAccountPresenter.this.facebookToken);
                            loginModel.setSocialMediaId(LinkAccountPresenter.this.socialMedia);
                            AppSession.getInstance().setUserEmail(loginDto.getEmailId());
                            AppSession.getInstance().setUserId(loginDto.getEmailId());
                            AppSession.getInstance().setUserFirstName(loginDto.getFirstName() + " " + loginDto.getLastName());
                            GetUserEventsDto getUserEventsDto = new GetUserEventsDto();
                            getUserEventsDto.setEventList(loginDto.getEventDetails());
                            getUserEventsDto.setTotalEvents(loginDto.getEventDetails().size());
                            AppSession.saveUserEvents(getUserEventsDto);
                            AppSession.getInstance().setUserLoggedIn(true);
                            FirebaseManager.getInstance().signIn(!TextUtils.isEmpty(loginDto.getToken()) ? loginDto.getToken() : "", LinkAccountPresenter.this);
                            SessionManager.getInstance().clearDataCredit();
                            SessionManager.getInstance().saveLoginData(loginModel, loginDto);
                            getView().onAccountCreated();
                        }
                    }
                }
            }
        }, registerDto);
    }

    /**
     * Keeps the Auth0 credentials as JSON under the CREDENCIALES storage key.
     */
    @Override
    public void onPrimaryAccountObtained(Credentials account) {
        StorageManager.getInstance().put("CREDENCIALES", new Gson().toJson(account));
    }

    /**
     * Handles errors only for the LinkAccount endpoint: the alert is shown first, then one
     * analytics event is sent per status code.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto clientError) {
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.LinkAccount) {
            getView().showErrorAlert(clientError.getStatus().getErrorDescription());

            switch (clientError.getStatus().getStatusCode()) {
                case 8:
                    //Correo no asociado a cuenta existente en ATG
                    Bundle paramsInvalidEmail = new Bundle();
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Fallo por correo no asociado a cuenta existente en ATG");
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), paramsInvalidEmail, ShoppingAppApplication.getAppContext());
                    break;
                case 7:
                    //FB Id ya asociado al correo
                    Bundle paramsFbIdExist = new Bundle();
                    paramsFbIdExist.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                    paramsFbIdExist.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                    paramsFbIdExist.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                    paramsFbIdExist.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Fallo por FB ID ya asociado al correo");
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), paramsFbIdExist, ShoppingAppApplication.getAppContext());
                    break;
                // Any other code publishes the error description as the status. Null becomes
                // empty, and text over 100 characters is cut to its first 99: 150 characters
                // become 99, while exactly 100 stay whole.
                default:
                    Bundle params = new Bundle();
                    params.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                    params.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                    params.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                    String errorMessage = (clientError.getStatus().getErrorDescription() != null ? clientError.getStatus().getErrorDescription() : "");
                    errorMessage = errorMessage.length() > 100 ? errorMessage.substring(0, 99) : errorMessage;
                    params.putString(CommonUtils.getStringSafe(R.string.status_analytics), errorMessage);
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
            }

        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The base class handles the response before this presenter's own handling.
        super.onSuccessResponse(endpoint, response);
        getView().hideProgressDialog();

        if (endpoint == ApiClient.Endpoint.LinkAccount) {
            if (response instanceof LinkAccountDto) {
                LinkAccountDto dto = (LinkAccountDto) response;
                // An existing profile means the mail was sent; requestType 0 (send button) swaps
                // to the success panel, and 1 (resend) shows the resent notification.
                if (dto.getProfileExists()){
                    if (requestType == 0) {
                        getView().showLinkSuccess();
                    } else {
                        getView().showDoneAlertNotification(null, R.string.account_link_mail_resend);
                    }
                }
                else{
                    // No profile matches that email, so an error alert and a failure event follow.
                    getView().showErrorAlert("No es posible hacer la vinculación con este correo.");
                    //Correo no asociado a cuenta existente en ATG
                    Bundle paramsInvalidEmail = new Bundle();
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.event), "vinculacion_de_cuenta");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.screen_name), "LinkAccountScreen");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.account_creation_type), "Facebook");
                    paramsInvalidEmail.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Fallo por correo no asociado a cuenta existente en ATG");
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.vinculacion_de_cuenta), paramsInvalidEmail, ShoppingAppApplication.getAppContext());
                }
            }
        }
    }

    /**
     * Firebase sign-in failure needs no work here.
     */
    @Override
    public void onSignInFailure() {

    }

    @Override
    public void onSignInSuccess() {
        // After Firebase sign-in: registers the notification token, processes pending
        // notifications, then reads the topics flag.
        NotificationManager notificationManager = new NotificationManager();
        NotificationTokenManager.registerToken(true);
        notificationManager.processNotifications();
        FirebaseManager.getInstance().isAvailableTopics(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // true subscribes to all topics and false unsubscribes; a null value fails the
                    // unboxing, the exception is swallowed, and subscriptions stay as they were.
                    if ((Boolean) dataSnapshot.getValue()) {
                        FirebaseTopics.subscribeToAllTopics();
                    } else {
                        FirebaseTopics.unsubscribeToAllTopics();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * The session callbacks from AuthListener need no work here.
     */
    @Override
    public void onSessionValid(String message) {

    }

    @Override
    public void onSessionError(String errorMessage) {

    }

    @Override
    public void onSessionExpired() {
    }
}
