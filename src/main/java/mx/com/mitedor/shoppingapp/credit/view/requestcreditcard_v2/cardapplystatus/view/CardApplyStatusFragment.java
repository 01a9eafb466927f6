/*
 * Shows the final status page of a credit-card application as HTML in a WebView and closes the
 * flow from there. The newInstance factory that built the fragment decides the content. initViews
 * prefers the HTML of a LEXIS_NEXIS object, then a status fetched by the presenter for the
 * application number, then a parcelled HTML label, which also deletes the pending request.
 * onViewCreated first reads onboarding settings from a JSON property, because initViews finishes
 * the onboarding session with them before loading anything. The presenter answers through
 * setStatus, deleteRequest and deleteRequestError, and the folio number passes between these steps
 * through the "CardApplyData" preferences.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.google.gson.Gson;
import com.telrofen.welcome_sdk.IncodeWelcome;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisObj;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.presenter.CardApplyStatusPresenter;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.credit.CreditHelper;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.network.ApiClient;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

public class CardApplyStatusFragment extends BaseFragment2 implements CardApplyStatusView, TabFragmentHost.TabFragmentListener, EnrollmentView {

    public static final String TAG = "CardApplyStatusFragmentV2";
    private static final int STEP_NUMBER = 7;

    /**
     * Created in onCreate with this fragment as its view, so it exists before initViews fetches a
     * status or deletes a request.
     */
    private CardApplyStatusPresenter presenter;
    private EnrollmentPresenter enrollmentController;
    /**
     * Root view saved in onViewCreated. initViews does nothing while it is null, and the tab host
     * gets it back from onSaveTabFragmentInstance.
     */
    private View view;
    /**
     * Set only from the "html" argument, whose presence also turns isDelete on.
     */
    private DataLabelHtml html;

    private CardApply cardApply;
    private LexisNexisObj lexisNexisObj;
    /**
     * Static, so each call of the three-argument newInstance overwrites the value for every
     * instance of this fragment.
     */
    private static String turn = "";
    private static String occup = "";
    /**
     * Comes from DATA_NUMBER or from the parcelled CardApply. initViews reads CARD_APPLY second,
     * so its number wins when both are given.
     */
    private String applicationNumber;

    private WebView wbResult;
    /**
     * Filled by EmailBridge after each page load and handed to the bottom dialog. It stays "" when
     * the page never reports an address.
     */
    private  String email = "";
    private static final String ARG_PARAM_DN_NUMBER = "DATA_NUMBER";
    private static final String ARG_PARAM = "html";
    private static final String CARD_APPLY = "cardApply";
    private static final String LEXIS_NEXIS  = "LEXIS_NEXIS";
    /**
     * True only when the fragment was built with an HTML label. setHTML then deletes the stored
     * request before showing the page.
     */
    private boolean isDelete = false;

    /**
     * Parsed from the LabelsCardApplyV2 property in onViewCreated; null when that property is
     * absent.
     */
    private LabelCreditDto labelCreditDtoV2;
    /**
     * These six fields take their values from matching label keys in onViewCreated and stay ""
     * when a key is absent. apiUrl and apiKey feed the SDK builder in deleteIncodeInterview.
     */
    private String incodeFlow = "";
    private String incodeModules = "";
    private String incodeWaitTimeIne = "";
    private String ineAttempts = "";
    private String apiUrl = "";
    private String apiKey = "";

    /**
     * Registered on the WebView as HTMLOUT, so page scripts can call processUser. WebView invokes
     * such methods on its own background thread, not on the UI thread.
     */
    class EmailBridge {
        @SuppressWarnings("unused") // Accessed by JS.
        @JavascriptInterface
        public void processUser(String email) {
            String message = "Email: "+ email;
            // An empty string leaves the last stored address in place.
            if (!email.isEmpty()) {
                CardApplyStatusFragment.this.email = email;
            }
        }
    }

    public CardApplyStatusFragment() {
    }

    /**
     * Without arguments, initViews finds no number, CardApply or HTML, so it neither fetches a
     * status nor loads a page.
     */
    public static CardApplyStatusFragment newInstance() {
        CardApplyStatusFragment fragment = new CardApplyStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The number goes into the arguments and later drives a status fetch. turno and occupation
     * only land in the static fields.
     */
    public static CardApplyStatusFragment newInstance(String number, String turno, String occupation) {
        turn = turno;
        occup = occupation;
        CardApplyStatusFragment fragment = new CardApplyStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_DN_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leads initViews to setHTML, which deletes the request and shows the parcelled HTML.
     */
    public static CardApplyStatusFragment newInstance(DataLabelHtml html) {
        CardApplyStatusFragment fragment = new CardApplyStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM,html);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initViews gives the LEXIS_NEXIS object priority, so this instance shows its HTML and does
     * not fetch a status. The CardApply is required, because setStatusCardLexis reads its
     * application number.
     */
    public static CardApplyStatusFragment newInstance(LexisNexisObj sec, CardApply cardApply) {
        CardApplyStatusFragment fragment = new CardApplyStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(LEXIS_NEXIS, sec);
        args.putParcelable(CARD_APPLY, cardApply);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The application number inside cardApply is fetched through the presenter once the view
     * exists.
     */
    public static CardApplyStatusFragment newInstance(CardApply cardApply) {
        CardApplyStatusFragment fragment = new CardApplyStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable(CARD_APPLY,cardApply);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CardApplyStatusPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view already attached, if any, instead of inflating a second layout.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_card_apply_status_v2, container, false);
        } else {
            return getView();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, not only the first one.
        setToolbar();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        // Hands the tab host the root view stored in onViewCreated.
        return this.view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }
    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
    /**
     * Sets up the WebView, reads the arguments, finishes the onboarding session and then picks
     * which content to show. It must run after onViewCreated has stored the root view.
     */
    private void initViews() {
        if (this.view == null) return;
        enrollmentController = new EnrollmentPresenter(this, getActivity());
        //WebView
        wbResult = this.view.findViewById(R.id.webview_result);
        wbResult.setHorizontalScrollBarEnabled(false);
        // JavaScript must stay on, because both the email script run in onPageFinished and the
        // HTMLOUT bridge depend on it.
        wbResult.getSettings().setJavaScriptEnabled(true);
        wbResult.getSettings().setDomStorageEnabled(true);
        // File URLs may not reach other files or origins, while file access itself stays allowed.
        wbResult.getSettings().setAllowFileAccessFromFileURLs(false);
        wbResult.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wbResult.getSettings().setAllowFileAccess(true);
        wbResult.getSettings().setDomStorageEnabled(true);

        wbResult.getSettings().setAppCacheEnabled(false);
        wbResult.getSettings().setLoadsImagesAutomatically(true);
        // Lets http subresources load inside an https page instead of being blocked.
        wbResult.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wbResult.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        wbResult.getSettings().setLoadsImagesAutomatically(true);
        wbResult.getSettings().setLoadWithOverviewMode(true);
        wbResult.getSettings().setDatabaseEnabled(true);
        wbResult.getSettings().setDomStorageEnabled(true);
        wbResult.setVerticalScrollBarEnabled(true);

        // Add the interface that JavaScript will call to get the user.
        wbResult.addJavascriptInterface(new EmailBridge(), "HTMLOUT");

        wbResult.setWebViewClient(new WebViewClient() {

            // Brings the page back to the top and hides the loading dialog that onViewCreated or
            // setHTML showed.
            private void resetScroll() {
                wbResult.scrollTo(0, 0);
                ScreenManager.getInstance().hideLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Read the user's e-mail from the page; the element may be missing.
                wbResult.loadUrl("javascript:window.HTMLOUT.processUser(document.getElementById('email_usuario').innerText); null");
                // The Handler uses the UI thread's looper, since onPageFinished runs there, and
                // waits 500 ms before scrolling up and hiding the loader.
                new Handler().postDelayed(() -> resetScroll(), 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("INIT","INIT");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only links whose URL contains "/modaltarjeta" do anything. They open the bottom
                // dialog with the current application number and email, and publish an analytics
                // event.
                if(request.getUrl().toString().contains("/modaltarjeta")) {
                    CreditApprovedModalBottomFragmentV2 dialog = CreditApprovedModalBottomFragmentV2.newInstance(applicationNumber,email);
                    dialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");
                    Bundle params = new Bundle();
                    params.putString(getResources().getString(R.string.screen_name_tag),"CardApplyStatusFragment");
                    params.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada Opciones");
                    params.putString(getResources().getString(R.string.status_analytics), "¿Donde me entregarán mi tarjeta Física?");
                    // Product name for analytics, or "" when there is no CardApply or no product.
                    String tipoTarjeta;
                    if(cardApply != null && cardApply.getProduct() != null){
                        tipoTarjeta = cardApply.getProduct();
                    }else{
                        tipoTarjeta = "";
                    }
                    params.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta);
                    CreditHelper.getInstance().publishRequestCardEvent(params);

                }
                // Returning true for every URL stops the WebView from navigating at all, including
                // for "/modaltarjeta" links.
                return true;
            }
        });

        // Order matters here. CARD_APPLY is read after DATA_NUMBER, so its application number
        // replaces the plain one. Its parcelable must not be null, because its number is read
        // right away.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PARAM_DN_NUMBER)) {
                applicationNumber = getArguments().getString(ARG_PARAM_DN_NUMBER);
            }
            if (getArguments().containsKey(CARD_APPLY)) {
                cardApply = getArguments().getParcelable(CARD_APPLY);
                applicationNumber = cardApply.getApplicationNumber();
            }
            if (getArguments().containsKey(ARG_PARAM)) {
                // Any HTML argument marks the request for deletion in setHTML.
                isDelete = true;
                html = getArguments().getParcelable(ARG_PARAM);
            }
            if (getArguments().containsKey(LEXIS_NEXIS)) {
                lexisNexisObj = (LexisNexisObj) getArguments().getSerializable(LEXIS_NEXIS);
                cardApply = getArguments().getParcelable(CARD_APPLY);
            }
        }
        // Finishes the onboarding session on every initialisation, before any content is chosen.
        deleteIncodeInterview();
        // Priority is LEXIS_NEXIS first, then a non-empty application number, then the HTML label.
        // A number is fetched through the presenter and answered in setStatus. For example,
        // DATA_NUMBER "123" with no LEXIS_NEXIS leads to getStatusApplication("123").
        if(lexisNexisObj != null) {
            setStatusCardLexis(lexisNexisObj);
        }else {
            if (this.applicationNumber != null && !this.applicationNumber.isEmpty()) {
                presenter.getStatusApplication(this.applicationNumber);
            } else if (html != null && !html.equals("")) {
                setHTML();
            }
        }
        // Clicks on the button are routed to onClick below.
        this.view.findViewById(R.id.button_next_step).setOnClickListener(this);
    }

    /**
     * When isDelete is set, it shows the loading dialog and deletes the request with false as the
     * last argument. The folio comes from "CardApplyData", or is "default" if none was saved. It
     * then prints the HTML in the same call.
     */
    public void setHTML(){
        if(html != null){
            if(isDelete)
            {
                SharedPreferences sharedPreferencesCardSolicitud = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
                String folioNumber = sharedPreferencesCardSolicitud.getString("folioNumber", "default");
                ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
                presenter.deleteRequest(applicationNumber,folioNumber,false);
            }
            printHtml(html.getHtmlValue());
        }
    }

    /**
     * Replaces each "{0}" with the customer name when one is known, then loads the value into the
     * WebView with no base URL. For example, "Hola {0}" becomes "Hola " followed by the name. A
     * null or empty value instead hides the loader and shows a generic error alert.
     */
    private void printHtml(String value){
        if(value != null && !value.equalsIgnoreCase("")){
            if(cardApply != null && cardApply.getCustName() != null && !cardApply.getCustName().equals("")) {
                value = value.replace("{0}",cardApply.getCustName());
            }
            wbResult.loadDataWithBaseURL(null, value, "text/html", "UTF-8", "");
        }
        else{
            ScreenManager.getInstance().hideLoading();
            ScreenManager.getInstance().hideLoading();
            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, "Ha ocurrido un error, intente más tarde", null);
        }
    }

    /**
     * Runs only while an interaction listener is attached. It sets the header with the
     * request-complete title and all flags false, then hides the keyboard.
     */
    private void setToolbar() {
        if (this.interactionListener != null) {
            this.interactionListener.initCustomHeader(Boolean.FALSE,Boolean.FALSE,Boolean.FALSE,Boolean.FALSE,Boolean.FALSE,getString(R.string.header_request_complete), Boolean.FALSE);
            this.hideKeyboard();
        }
    }
    /**
     * Tracks the "SF_Solicitud_finalizada" action on the screen object for the current activity,
     * and skips it when none is returned.
     */
    private void tagSalesForce() {
        Context screen = Melvalor.getInstance().getScreenForActivity(AppSession.getInstance().getRemoteConfig());
        if(screen != null){
            screen.trackAction("SF_Solicitud_finalizada");
        }
    }

    /**
     * Presenter callback with the fetched application. The folio is saved first so that later
     * deletes can read it, and commit writes it synchronously.
     */
    @Override
    public void setStatus(CardApply brr){
        SharedPreferences sharedPreferencesConfiguration = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesConfiguration.edit();
        editor.putString("folioNumber", brr.getFolioNumber());
        editor.commit();
        // A CardApply from the arguments is kept, so the approval check below reads its status
        // code rather than brr's. The message printed is always brr's.
        if(this.cardApply == null) {this.cardApply = brr;}
        // Status "1" publishes the approved-request analytics event; every status still prints the
        // message.
        if("1".equals(this.cardApply.getAppStatusCode())) {
            Bundle params = new Bundle();
            params.putString(getResources().getString(R.string.screen_name_tag),"CardApplyStatusFragment");
            params.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
            params.putString(getResources().getString(R.string.status_analytics), "Solicitud Aprobada");
            String tipoTarjeta;
            if(cardApply != null && cardApply.getProduct() != null){
                tipoTarjeta = cardApply.getProduct();
            }else{
                tipoTarjeta = "";
            }
            params.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta);
            LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), params,ShoppingAppApplication.getAppContext());
        }
        printHtml(brr.getAppMensaje());
    }
    /**
     * Saves brr's folio, then prints the message of the fragment's own CardApply, or fetches its
     * status again when that message is empty. With no CardApply it only saves the folio.
     */
    public void setStatusCard(CardApply brr){
        SharedPreferences sharedPreferencesConfiguration = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesConfiguration.edit();
        editor.putString("folioNumber", brr.getFolioNumber());
        editor.commit();
        if(this.cardApply != null) {
            String html = this.cardApply.getAppMensaje();
            if(this.cardApply.getAppMensaje() != null && !this.cardApply.getAppMensaje().equals("")){
                printHtml(html);
            }else{
                this.presenter.getStatusApplication(this.cardApply.getApplicationNumber());
            }
        }
    }

    /**
     * Needs cardApply to be set, because its application number is read first. It deletes the
     * request with the saved folio and false, then prints the HTML carried by brr if brr is not
     * null.
     */
    public void setStatusCardLexis(LexisNexisObj brr){
        SharedPreferences sharedPreferencesCardSolicitud = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
        String folioNumber = sharedPreferencesCardSolicitud.getString("folioNumber", "default");
        this.applicationNumber = this.cardApply.getApplicationNumber();
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
        presenter.deleteRequest(applicationNumber,folioNumber,false);
        if(brr != null){
            String html = brr.getHtmlToShow();
            printHtml(html);
        }
    }

    /**
     * Makes sure an onboarding SDK instance exists. It builds one in test mode from the label URL
     * and key when getInstanceOrNull returns null or throws. It then finishes onboarding on the
     * current activity, relying on build() to make the instance available through
     * getInstanceOrNull.
     */
    private void deleteIncodeInterview(){
        try {
            if(IncodeWelcome.getInstanceOrNull() == null){
                new IncodeWelcome.Builder(
                        AppSession.getInstance().getRemoteConfig().getApplication(),
                        apiUrl,
                        apiKey
                ).setTestModeEnabled(true).build();
            }
        }catch (Exception ex){
            new IncodeWelcome.Builder(
                    AppSession.getInstance().getRemoteConfig().getApplication(),
                    apiUrl,
                    apiKey
            ).setTestModeEnabled(true).build();
        }
        IncodeWelcome.getInstanceOrNull().finishOnboarding(AppSession.getInstance().getRemoteConfig(), null);
    }

    /**
     * Presenter callback after a successful delete. It hides progress, sets "ExistsSolicitude" to
     * "0" in "MyPrefs", and goes home only when value is true.
     */
    @Override
    public void deleteRequest(boolean value) {
        hideProgressDialog();
        SharedPreferences sharedPreferencesCardSolicitud = ShoppingAppApplication.getInstance().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesCardSolicitud.edit();
        editor.putString("ExistsSolicitude", "0");
        editor.commit();
        if(value){
            goback();
        }
    }

    /**
     * Same as deleteRequest but leaves the preferences unchanged; the message is not shown.
     */
    @Override
    public void deleteRequestError(boolean value, String message) {
        hideProgressDialog();
        if(value){
            goback();
        }
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollment) {
        goback();
    }

    /**
     * The enrollment callbacks from here down to onValidateSms have no effect on this screen.
     */
    @Override
    public void wrongNumberError() {

    }

    public void provisioningError(int statusCode) {

    }

    @Override
    public void enrollmentSuccess() {

    }

    public void showError(String s) {

    }

    @Override
    public void onShowError(ApiClient.Endpoint errorType, AtgAdapterDto dto) {

    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollment) {

    }

    public void onValidateSms(EnrollmentDto enrollmentDto) {

    }
    @Override
    public void onClick(View view) {
        // The base handler runs first; only the next-step button gets extra handling here.
        super.onClick(view);
        if (view.getId() == R.id.button_next_step) {
            goToNextStep();
        }
    }

    /**
     * Stores the root view, then scans the card-apply label list for the onboarding keys before
     * initViews runs, since initViews needs apiUrl and apiKey. Keys match case-insensitively and a
     * later duplicate wins. A missing property, missing data or null entries leave the fields at
     * "".
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if(propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            labelCreditDtoV2 = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2),LabelCreditDto.class);
        }
        if(labelCreditDtoV2 != null && labelCreditDtoV2.getData() != null && labelCreditDtoV2.getData().getData() != null) {
            for (int i = 0; i < labelCreditDtoV2.getData().getData().size(); i++) {
                if (labelCreditDtoV2.getData().getData().get(i) != null) {
                    if (labelCreditDtoV2.getData().getData().get(i).getLabelKey() != null) {
                        if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_FLOW")) {
                            incodeFlow = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_MODULES")) {
                            incodeModules = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_WAIT_TIME")) {
                            incodeWaitTimeIne = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_INE_ATTEMPTS")) {
                            ineAttempts = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_URL")) {
                            apiUrl = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDtoV2.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_INCODE_API_KEY")) {
                            apiKey = labelCreditDtoV2.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        }
        // The loader shown here is hidden after a page loads, through resetScroll, or by the error
        // path in printHtml.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
        showBottomNavigation(false);
        initViews();
    }
    /**
     * Publishes the "Finalizar" event, then branches on the status code, which is "0" when there
     * is no CardApply or its code is empty. "2" and "13" publish a declined event and delete the
     * request with true, so the deleteRequest callback goes home. "3" publishes an in-review event
     * and goes home. Any other code, such as "1", goes home directly.
     */
    public void goToNextStep() {
        String appStatusCode = "0";
        if(cardApply != null && !TextUtils.isEmpty(cardApply.getAppStatusCode())){
            appStatusCode = cardApply.getAppStatusCode();
        }
        tagSalesForce();
        Bundle params2 = new Bundle();
        params2.putString(getResources().getString(R.string.screen_name_tag),"CardApplyStatusFragment");
        params2.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada Opciones");
        params2.putString(getResources().getString(R.string.status_analytics), "Finalizar");
        String tipoTarjeta;
        if(cardApply != null && cardApply.getProduct() != null){
            tipoTarjeta = cardApply.getProduct();
        }else{
            tipoTarjeta = "";
        }
        params2.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta);
        CreditHelper.getInstance().publishRequestCardEvent(params2);
        switch(appStatusCode) {
            case "2":
            case "13":
                Bundle params1 = new Bundle();
                params1.putString(getResources().getString(R.string.screen_name_tag),"CardApplyStatusFragment");
                params1.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                params1.putString(getResources().getString(R.string.status_analytics), "Solicitud Declinada Buro");
                String tipoTarjeta1;
                if(cardApply != null && cardApply.getProduct() != null){
                    tipoTarjeta1 = cardApply.getProduct();
                }else{
                    tipoTarjeta1 = "";
                }
                params1.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta1);
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), params1,ShoppingAppApplication.getAppContext());
                SharedPreferences sharedPreferencesCardSolicitud = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
                String folioNumber = sharedPreferencesCardSolicitud.getString("folioNumber","default");
                ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
                presenter.deleteRequest(this.applicationNumber,folioNumber,true);
                break;
            case "3":
                Bundle params = new Bundle();
                params.putString(getResources().getString(R.string.screen_name_tag),"CardCarrouselFragment");
                params.putString(getResources().getString(R.string.step_tag), "Solicitud Finalizada");
                params.putString(getResources().getString(R.string.status_analytics), "Solicitud En Revision Buro");
                String tipoTarjeta2;
                if(cardApply != null && cardApply.getProduct() != null){
                    tipoTarjeta2 = cardApply.getProduct();
                }else{
                    tipoTarjeta2 = "";
                }
                params.putString(getResources().getString(R.string.tipoTarjeta), tipoTarjeta2);
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), params,ShoppingAppApplication.getAppContext());
                goback();
                break;
            default:
                goback();
        }

    }
    /**
     * Clears the fragments, then goes home only when the current activity is a MainActivity.
     */
    public void goback() {
        deleteAllFragment();
        Activity activity; if((activity = AppSession.getInstance().getRemoteConfig()) instanceof MainActivity) { ((MainActivity)activity).goToHome(); }
    }
}
