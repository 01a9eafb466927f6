/*
 * Drives the services section with ServicesContainerView. onNavigateBack asks for the credit
 * switch; both success and error end in handleCreditSwitch, which records homePageEnabled and then
 * requests the services targeter. handleServicesResponse turns each section into a banner,
 * carousel or grid and hands it to the view, wiring card clicks back into handleBannerClick. That
 * method routes each card by component and target to fragments, login screens or web views, some
 * carrying stored cookies encrypted into a sessionInfo parameter. Login and web-view results
 * return through onActivityResult, and datesUrl carries the dates address across the login round
 * trip.
 */
package util.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.services.Card;
import mx.com.mitedor.atgadapterclient.dto.services.ServicesDto;
import mx.com.mitedor.atgadapterclient.dto.services.Servicio;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.OwnGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.notifications.controller.NotificationManager;

import util.airtime.AirTimeFragment;
import util.auth.PersistentCookieStore;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import util.crypto5.AesCipher;
import util.giftregistry9.GiftRegistryFragment;
import util.listing.EventStatus;
import util.login.LoginModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.storelocator3.StoreLocatorStatesFragment;

/**
 * Type: Presenter <br>
 * <br>
 * Description: Perform user action and manage local data on input requests (MVP)
 *
 */
public class ServicesPresenter extends BasePresenter2<ServicesContainerView>
        implements ServicesFragmentCallbacks {

    /* region VARIABLES */
    private LoginModel loginCredentials;

    /**
     * Component names that handleBannerClick compares case-insensitively with card.getComponent();
     * onDetach sets them to null.
     */
    private String internalPageType = "internalPage";
    private String internalWebViewType = "internalWebView";
    private String externalWebViewType = "externalWebView";
    /**
     * Fragment tag used when showing the store locator.
     */
    private String storesTarget = "stores";

    /**
     * Starts true and is rewritten by handleCreditSwitch; handleServicesResponse reads it to drop
     * a disabled pagos-servicios banner and passes it to each grid.
     */
    private boolean homePageEnabled = true;

    /**
     * Dates page address kept by openDatesPage, so openAuthenticatedDatesPage can use it after the
     * login round trip, when no card is at hand.
     */
    private String datesUrl = "";
    /* endregion */


    public ServicesPresenter(ServicesContainerView view) {
        super(view);
    }

    /* region PRIVATE METHODS */
    private OnCardClickListener createCardListener(){
        // Grid and carousel clicks go through onCardClicked into handleBannerClick, the same path
        // banner clicks take.
        return (card, title) -> {
            onCardClicked(card, title);
        };
    }

    /**
     * Reads the IV string for the dates session from remote configuration; getKeyPassphraseConfig
     * reads the key the same way.
     */
    private String getIvDatesConfig() {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        return firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.IvDates);
    }

    private String getKeyPassphraseConfig() {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        return firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.KeyPassphraseDates);
    }

    /**
     * Process actions for click on grid item
     *
     * @param card      card information
     * @param namePage  title page
     */
    private void handleBannerClick(Card card, String namePage){
        // Every click is tracked first, whatever the card leads to; an empty or unknown component
        // stops after tracking.
        AnalyticsManager.getInstance().trackServiceClick(namePage,
                card.getTitle(),
                card.getDescription());

        // Event parameters are the section title as value and item name, and the card target as
        // item id.
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.value), namePage);
        bundle.putString(CommonUtils.getStringSafe(R.string.event_interaction), "Click");
        bundle.putString(CommonUtils.getStringSafe(R.string.item_name), namePage);
        bundle.putString(CommonUtils.getStringSafe(R.string.item_id), card.getTarget());
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.click_banner_servicios),
                bundle,
                ShoppingAppApplication.getAppContext());
        if (!TextUtils.isEmpty(card.getComponent())){
            if (card.getComponent().equalsIgnoreCase(internalPageType)){
                if (!TextUtils.isEmpty(card.getTarget())) {
                    // Targets match after lowercasing, so MesaRegalos and mesaregalos both work;
                    // an unlisted target does nothing.
                    switch (card.getTarget().toLowerCase()) {
                        case "mesaregalos": {
                            // A logged-in user gets a loading dialog and an events request;
                            // handleUserEvents later hides the dialog and picks the gift registry
                            // screen.
                            if (AppSession.getInstance().isUserLoggedIn()) {
                                String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
                                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                                ScreenManager.getInstance().showMessageDialog(CommonUtils
                                                .getStringSafe(R.string.progress_text_loading_info),
                                        R.id.fragment_container);
                                // This presenter is the callback, so the answer arrives in
                                // onSuccessResponse or onErrorResponse under GetUserEvents.
                                AtgRepository.getInstance().getUserEvents(email,
                                        profileId, ServicesPresenter.this);
                            } else {
                                // Without login, the generic gift registry screen opens at once.
                                getView().setProgressVisible(false);
                                GiftRegistryFragment giftRegistryFragment = new GiftRegistryFragment();
                                ScreenManager.getInstance().showFragment(giftRegistryFragment, "gift");
                            }
                            // The arrival step event is published in both branches.
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("step", "llegada");
                            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.mesa_regalos),
                                    bundle1, ShoppingAppApplication.getAppContext());
                            break;
                        }
                        case "citas":
                            // Same handling as citas under externalWebView: the URL is remembered,
                            // and a login may come first.
                            openDatesPage(card.getUrl());
                            break;
                        case "seguros":
                            // Opens the web view with the encrypted cookie session attached.
                            openSessionWebPage(card.getUrl());
                            break;
                        case "storelocator":
                            // Builds the store locator states fragment by class name with no
                            // arguments.
                            ScreenManager.getInstance().showFragment(Fragment.instantiate(
                                            AppSession.getInstance().getAppContext(),
                                            StoreLocatorStatesFragment.class.getName(), null),
                                    storesTarget);
                            getView().setRefreshing(false);
                            break;
                        case "pagos": {
                            // Validate user login
                            if (AppSession.getInstance().isUserLoggedIn()) {
                                // Show air time fragment
                                AirTimeFragment fragment = new AirTimeFragment();
                                // A logged-in user goes straight to the air time screen.
                                ScreenManager.getInstance().showFragment(fragment, "air time");
                                getView().setRefreshing(false);

                            } else {
                                // Show login view
                                Intent intent = new Intent(AppSession.getInstance()
                                        .getRemoteConfig(), LoginActivity.class);
                                // These extras tell the login screen which screen to open
                                // afterwards and where the request came from; request code 2000
                                // identifies this launch.
                                intent.putExtra("GO_TO_FRAGMENT", "air time");
                                intent.putExtra("FROM", "home");
                                intent.putExtra("IDENTIFIER", "air time");
                                AppSession.getInstance().getRemoteConfig()
                                        .startActivityForResult(intent, 2000);
                            }

                            break;
                        }
                        case "pagos-servicios":
                            // This target only hides the bottom bar.
                            ScreenManager.getInstance().setBottomBarVisible(false);
                            break;
                    }
                }
            }else if (card.getComponent().equalsIgnoreCase(internalWebViewType)){
                new ModalWebViewNavigationActivity();
                // Opens the card URL in the modal web view with its title, with help and the
                // navigation bar off and no session data added.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                        ModalWebViewNavigationActivity.class);
                Bundle modalBundle = new Bundle();
                modalBundle.putString("url", card.getUrl());
                modalBundle.putString("title", card.getTitle());
                modalBundle.putBoolean("ARG_IS_HELP", false);
                modalBundle.putBoolean("navigationBar", false);
                intent.putExtras(modalBundle);
                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                getView().setRefreshing(false);
            }else if (card.getComponent().equalsIgnoreCase(externalWebViewType)){
                if (!TextUtils.isEmpty(card.getTarget())) {
                    // Here an unlisted target falls to the default branch instead of being
                    // ignored; an empty target still does nothing.
                    switch (card.getTarget().toLowerCase()) {
                        case "citas":
                            openDatesPage(card.getUrl());
                            break;
                        case "seguros":
                            openSessionWebPage(card.getUrl());
                            break;
                        default:
                            // Hands the URL to any app that can view it, such as a browser.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(card.getUrl()));
                            AppSession.getInstance().getRemoteConfig()
                                    .startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Process information for does section according switch credit
     *
     * @param result    response from server
     */
    private void handleCreditSwitch(AtgAdapterDto result){
        // A null result, as passed on a switch error, skips the switch and keeps homePageEnabled
        // at its current value.
        if (result != null){
            GetSwitchDTO switchDTO = (GetSwitchDTO)result;
            if (switchDTO != null && switchDTO.getData() != null
                    && switchDTO.getData().getFunctionalities() != null
                    && switchDTO.getData().getFunctionalities().getHp() != null
                    && !TextUtils.isEmpty(switchDTO.getData().getFunctionalities()
                    .getHp().getVersion())){
                // The hp version is a comma-separated list; only an entry equal to 2 takes the
                // switch's enabled flag.
                String[] versions = switchDTO.getData().getFunctionalities()
                        .getHp().getVersion().split(",");
                if (versions != null && versions.length > 0){
                    // Worked example: 1,2 sets false on 1, then takes enabled on 2 and stops; 1,3
                    // ends false; a lone 2 takes enabled directly.
                    for (int i = 0; i < versions.length; i++){
                        if (versions[i].equalsIgnoreCase("2")){
                            homePageEnabled = switchDTO.getData().getFunctionalities()
                                    .getHp().getEnabled();
                            break;
                        }else {
                            homePageEnabled = false;
                        }
                    }
                }
            }
        }
        // Services are requested in every case, so the section loads even when the switch call
        // fails.
        requestServices();
    }

    /**
     * Process user information (events).
     *
     * @param result    response from server
     */
    private void handleUserEvents(GetUserEventsDto result){
        // The loading dialog from the mesaregalos click is hidden first, so an unsuccessful
        // response just closes it and shows nothing.
        ScreenManager.getInstance().hideLoading();
        if (result.isSuccessful() && result.getEventList() != null) {

            // Deleted and fraud-deleted events are dropped from the list before it is saved and
            // checked.
            EventInfoDto.excludeEventsByStatus(result.getEventList(), EventStatus.Deleted.getLabel(),
                    EventStatus.DeletedByFraud.getLabel());
            AppSession.saveUserEvents(result);
            getView().setProgressVisible(false);
            // The empty case uses the filtered list size, while the one-event and many-event cases
            // use getTotalEvents from the response.
            if (result.getEventList().size() == 0) {
                GiftRegistryFragment giftRegistryFragment = new GiftRegistryFragment();
                ScreenManager.getInstance().showFragment(giftRegistryFragment, "gift");
            } else if (result.getTotalEvents() == 1) {
                // If event is suspended by time, should be redirect
                EventInfoDto eventToView = result.getEventList().get(0);
                // Save current event into app session
                AppSession.saveCurrentEvent(eventToView);
                Fragment fragmentToShow;
                // Status is compared ignoring case; a time-suspended event gets the suspended
                // screen, and any other status gets the admin screen.
                if (eventToView.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())) {
                    // Show suspended event view
                    fragmentToShow = SuspendedGiftRegistryFragment.newInstance();
                } else {
                    // Show view for current event as admin
                    fragmentToShow = new GiftRegistryAdminFragment();
                }
                ScreenManager.getInstance()
                        .showFragment(fragmentToShow, "HomeAdminGiftRegistryFragment");
            } else if (result.getTotalEvents() > 1) {
                // Show own gift registry fragment for admin events
                ScreenManager.getInstance().showFragment(new OwnGiftRegistryFragment(),
                        "OwnGiftRegistryFragment");
            }
        }
    }

    /**
     * Process grid information for services
     *
     * @param result    response from server
     */
    private void handleServicesResponse(AtgAdapterDto result){
        // The result is cast directly, so this expects the TargeterService payload.
        ServicesDto response = (ServicesDto) result;
        // A missing targeter or services list shows a communication alert and adds no views.
        if (response.getTargeter() != null && response.getTargeter().getServicios() != null){
            // Create layout according configuration
            for (int i = 0; i < response.getTargeter().getServicios().size(); i++){
                if (response.getTargeter().getServicios().get(i).getCards() != null
                        && !response.getTargeter().getServicios().get(i).getCards().isEmpty()){
                    Servicio servicio = response.getTargeter().getServicios().get(i);
                    String title = servicio.getSectionName();
                    // One card becomes a banner; more than one becomes a carousel or a grid.
                    if (servicio.getCards().size() == 1){
                        // The return leaves the whole method, so sections after a disabled
                        // pagos-servicios banner are not added either.
                        if (!TextUtils.isEmpty(response.getTargeter().getServicios().get(i)
                                .getCards().get(0).getTarget()) &&
                                servicio.getCards().get(0).getTarget()
                                        .equalsIgnoreCase("pagos-servicios") &&
                                !homePageEnabled){
                            // Stop adding services when payment services are disabled
                            return;
                        }else{
                            // Create banner view
                            ServiceBannerView centralBanner = new ServiceBannerView(AppSession
                                    .getInstance().getAppContext(), servicio.getCards().get(0),
                                    createBannerListener(), title);
                            // Views are added only while a view is attached; otherwise the built
                            // view is dropped.
                            if (getView() != null){
                                // Add banner to parent view
                                getView().addServiceView(centralBanner);
                            }
                        }
                    }else if (servicio.getCards().size() > 1){
                        // bannerType must equal carousel exactly, including case.
                        if (servicio.getBannerType() != null
                                && servicio.getBannerType().equals("carousel")) {
                            // Create carousel
                            ServicesCarouselView carouselView = new ServicesCarouselView(servicio, createCardListener());
                            if (getView() != null){
                                // Add carousel to parent view
                                getView().addServiceView(carouselView);
                            }
                        }else{
                            // Create grid view
                            double ratio = 2.5;
                            // Two cards use ratio 2.0, and three or more use 2.5; the value goes
                            // to ServiceGridView.
                            if (servicio.getCards().size() == 2){
                                ratio = 2.0;
                            }
                            // Synthetic card for the grid's button, with target seguros and
                            // component internalPage, so if it reaches handleBannerClick it opens
                            // openSessionWebPage on the section's redirectsTo URL.
                            Card button = new Card();
                            button.setTitle(title);
                            button.setDescription("");
                            button.setTarget("seguros");
                            button.setComponent("internalPage");
                            button.setUrl(servicio.getRedirectsTo());
                            // The grid also receives homePageEnabled and the card listener.
                            ServiceGridView serviceGrid = new ServiceGridView(AppSession
                                    .getInstance().getAppContext(), button, servicio.getCards(),
                                    createCardListener(), ratio, homePageEnabled);
                            if (getView() != null){
                                // Add grid view to parent view
                                getView().addServiceView(serviceGrid);
                            }
                        }
                    }
                }
            }
        }else{
            // Show alert for service error
            AppSession
                    .getInstance()
                    .getRemoteConfig()
                    .showAlert(
                            true,
                            "",
                            CommonUtils
                                    .getStringSafe(R.string.error_service_communication));
        }
    }


    /**
     * Process actions for click on services grid
     *
     * @param card      card information
     * @param namePage  title page
     */
    private void onCardClicked(Card card, String namePage){
       // Entry for grid and carousel clicks; it delegates unchanged.
       handleBannerClick(card, namePage);
    }

    /* endregion */

    private void onServiceCardClicked(Card card, String namePage) {
        // Entry for single-banner clicks; it gets the same handling as card clicks.
        handleBannerClick(card, namePage);
    }

    /**
     * Process actions for click on banner item
     *
     * @return {@link ServiceBannerView} callback listener
     */
    private ServiceActionListener createBannerListener(){
        // Listener handed to each ServiceBannerView.
        return (card, namePage) -> {
            onServiceCardClicked(card, namePage);
        };
    }


    /**
     * Open view for insurance
     * @param url   ending point to open view
     */
    private void openSessionWebPage(String url){
        // Cookies stored in the CookiePrefsFile preferences form the session passed to the web
        // page.
        List<HttpCookie> cookies = PersistentCookieStore
                .loadCookies(AppSession.getInstance().getAppContext()
                        .getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE));
        StringBuilder cookiesString = new StringBuilder();
        // Joins cookies as name=value pairs separated by &: a=1 and b=2 give a=1&b=2, and no
        // cookies give an empty string.
        for (HttpCookie cookie : cookies) {
            String cookieDescription = cookie.getName() + ": "+cookie.getValue();
            if (cookiesString.toString().equalsIgnoreCase("")){
                cookiesString = new StringBuilder(cookie.getName() + "=" + cookie.getValue());
                continue;
            }
            cookiesString.append("&").append(cookie.getName()).append("=").append(cookie.getValue());

        }
        new ModalWebViewNavigationActivity();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                ModalWebViewNavigationActivity.class);
        Bundle bundle = new Bundle();
        // Starts as an empty array, so if encryption throws, the empty array is encoded and the
        // page still opens.
        byte[] bytesCipher = new byte[0];
        String newSessionInfo = "";
        try {
            String passKey = AppConstants.getAesKey();
            bytesCipher = AesCipher.encrypt(cookiesString.toString().getBytes(), passKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64 turns the cipher bytes into text.
        newSessionInfo = AesCipher.encodeBase64(bytesCipher);
        try {
            // URL-encoding keeps Base64 symbols such as +, / and = from breaking the query string.
            newSessionInfo = URLEncoder.encode(newSessionInfo, java.nio.charset.StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Appends sessionInfo, an empty cardInfo and c=2 after a ?, which assumes url has no query
        // of its own.
        bundle.putString("url", url+"?sessionInfo="+newSessionInfo+"&cardInfo=&c=2");
        bundle.putString("title", CommonUtils.getStringSafe(R.string.pifTitle));
        bundle.putBoolean("navigationBar", true);
        intent.putExtras(bundle);
        // Its RESULT_OK comes back through onActivityResult into handleLoginResult.
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                ScreenManager.Destination.MODAL_WEB_SERVICE.ordinal());
    }

    /**
     * Open view for dates
     * @param url   ending point to open view
     */
    private void openDatesPage(String url){
        // url must be non-null; an empty url keeps the datesUrl stored by an earlier call.
        if (!url.isEmpty()){
            datesUrl = url;
        }
        // A logged-in user opens the page now; otherwise the login screen opens, and
        // onActivityResult continues under DATES_SERVICES.
        if (AppSession.getInstance().isUserLoggedIn()){
            openAuthenticatedDatesPage();
        }else{
            Intent intent = new Intent(AppSession.getInstance().getAppContext(),
                    LoginActivity.class);
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                    ScreenManager.Destination.DATES_SERVICES.ordinal());
        }
    }

    /**
     * Shows progress and starts loading the section
     */
    @Override
    public void onNavigateBack() {
        // Start of the loading chain: credit switch, then handleCreditSwitch, then
        // requestServices, then handleServicesResponse.
        getView().showProgressDialog(null);
        AtgRepository.getInstance().getCreditSwitch(this);
    }

    /**
     * Get login credentials information
     * @param data  intent with login credentials
     */
    public void handleLoginResult(@NonNull Intent data) {
        // Both extras must be present, since equalsIgnoreCase is called on them; empty values
        // leave loginCredentials unchanged.
        String userName = data.getStringExtra("usuario");
        String password = data.getStringExtra("password");
        if (!userName.equalsIgnoreCase("") && !password.equalsIgnoreCase("")) {
            LoginModel login = new LoginModel();
            login.setUsername(userName.trim());
            login.setPassword(password.trim());
            // Credentials are stored trimmed, and a loading dialog is shown.
            loginCredentials = login;
            ScreenManager.getInstance().showMessageDialog(
                    CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);
        }
    }

    /**
     * Request data for grid services
     */
    public void requestServices() {
        // The answer comes back under TargeterService to onSuccessResponse or onErrorResponse.
        AtgRepository.getInstance().getServices(this);
    }


    /**
     * Open view for dates (for user already logged)
     */
    public void openAuthenticatedDatesPage() {
        // Builds the same name=value&name=value cookie string as openSessionWebPage, but encrypts
        // it with the remote-config key and IV.
        String cookiesString = "";
        List<HttpCookie> cookies = PersistentCookieStore
                .loadCookies(AppSession.getInstance().getAppContext()
                        .getSharedPreferences(
                                "CookiePrefsFile",
                                Context.MODE_PRIVATE));
        for (HttpCookie cookie : cookies) {

            if (cookiesString.equalsIgnoreCase("")){
                cookiesString = cookie.getName() + "=" + cookie.getValue();
                continue;
            }

            cookiesString += "&" + cookie.getName() + "=" + cookie.getValue();
        }

        // AES encoding

        String iv = this.getIvDatesConfig();
        // IV and key both come from remote configuration and are each URL-encoded before being
        // passed to encryptCbc.
        String key = this.getKeyPassphraseConfig();

        try {
            iv = URLEncoder.encode(iv, java.nio.charset.StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            key = URLEncoder.encode(key, java.nio.charset.StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String newSessionInfo = "";
        try {
            // On failure an alert is shown and no page opens.
            newSessionInfo = AesCipher.encryptCbc(cookiesString, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
            AppSession.getInstance().getRemoteConfig().showAlert(true, "",
                    CommonUtils.getStringSafe(R.string.error_service_communication));
            return;
        }
        // Line breaks are removed from the cipher text before URL-encoding so the value stays one
        // query token.
        newSessionInfo = newSessionInfo.replace("\n", "");

        try {
            newSessionInfo = URLEncoder.encode(newSessionInfo, java.nio.charset.StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only sessionInfo is appended here, with no cardInfo or c parameter.
        String url = this.datesUrl + "?sessionInfo=" + newSessionInfo;
        new ModalWebViewNavigationActivity();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
                ModalWebViewNavigationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", CommonUtils.getStringSafe(R.string.datesTitle));
        bundle.putBoolean("navigationBar", true);
        intent.putExtras(bundle);
        // Uses the same MODAL_WEB_SERVICE request code as the insurance page.
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,
                ScreenManager.Destination.MODAL_WEB_SERVICE.ordinal());
    }

    /**
     * Permit to redirect information into current presenter
     * @param requestCode   code for current action
     * @param resultCode    result code returned after action
     * @param data          return data for current action
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are enum ordinals; codes other than these two are ignored here.
        if (requestCode == ScreenManager.Destination.MODAL_WEB_SERVICE.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {
                handleLoginResult(data);
            }
        }else if (requestCode ==  ScreenManager.Destination.DATES_SERVICES.ordinal()){
            if (resultCode == Activity.RESULT_OK) {
                // Blocks the calling thread for 500 ms before opening the page.
                SystemClock.sleep(500);
                openAuthenticatedDatesPage();
            }
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onDetach() {
        // Drops the view and all string fields; afterwards getView() is null, and component
        // comparisons match nothing because equalsIgnoreCase(null) is false.
        this.view = null;
        this.internalPageType = null;
        this.internalWebViewType = null;
        this.externalWebViewType = null;
        this.storesTarget = null;
        this.loginCredentials = null;
        this.datesUrl = null;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Events and targeter errors use the base presenter's handling.
        switch (endpoint) {
            case GetUserEvents:
                super.onErrorResponse(endpoint, response);
                break;
            case TargeterService:
                super.onErrorResponse(endpoint, response);
                break;
            case GetCreditSwitch:
                // A switch error is treated as no switch, so services still load.
                handleCreditSwitch(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto result) {
        // Only the three endpoints this presenter requests are handled; others are ignored.
        switch (endpoint) {
            case GetUserEvents:
                super.onSuccessResponse(endpoint, result);
                // The events handler runs only when the payload is a GetUserEventsDto.
                if (result instanceof GetUserEventsDto){
                    handleUserEvents((GetUserEventsDto) result);
                }
                break;
            case TargeterService:
                super.onSuccessResponse(endpoint, result);
                handleServicesResponse(result);
                break;
            case GetCreditSwitch:
                handleCreditSwitch(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void setupNotifications() {
        // Registers the notification token as active, processes pending notifications, then
        // subscribes to or unsubscribes from all topics according to a remote boolean flag.
        boolean isActive = true;
        NotificationManager manager = new NotificationManager();
        NotificationTokenManager.registerToken(isActive);
        manager.processNotifications();
        FirebaseManager.getInstance().isAvailableTopics(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // A null or non-boolean value throws in the cast; the exception is swallowed,
                    // and subscriptions stay as they are.
                    if ((boolean) dataSnapshot.getValue()) {
                        FirebaseTopics.subscribeToAllTopics();

                    } else {
                        FirebaseTopics.unsubscribeToAllTopics();
                    }
                } catch (Exception ignored) {
                }
            }

            // A cancelled read changes nothing.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
}
