/*
 * Shows the final result of a credit card application as HTML in a WebView and reports it to
 * analytics. A factory method packs a request number, or a LexisNexisObj with a CardApply, into
 * the arguments. initViews, run from onViewCreated, reads them and either renders the HTML they
 * carry or asks CardApplyStatusPresenter2 for the status, which is handled by setStatus. printHtml
 * loads the page and publishes an event chosen by the status code, and onPageFinished hides the
 * loading dialog. The next-step button tags the finish and returns home, calling the white-list
 * service first when the status is 2.
 */
package util.cardapply;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisObj;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.creditcard4.CardApplyStatusPresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CardApplyStatusFragment2 extends BaseFragment2 implements CardApplyListener, TabFragmentHost.TabFragmentListener {

    /**
     * Created and configured in initViews; printHtml, the page callbacks and the JavaScript bridge
     * all use this one instance, so initViews must run before any HTML is printed.
     */
    private WebView webView;
    private View rootView;
    private CardApplyStatusPresenter2 statusPresenter;
    /**
     * Set from the arguments in initViews or by setStatus; printHtml and goToNextStep read its
     * status code and address fields, falling back to empty strings or status 0 when it is null.
     */
    private CardApply cardApply;
    private DataLabelHtml htmlData;
    private LexisNexisObj lexisNexisObj;
    /**
     * Comes from DATA_NUMBER or from the CardApply's application number; used for the presenter
     * request, in every analytics bundle, in the bottom sheet and in the white-list call.
     */
    private String requestNumber;
    /**
     * Starts empty and is filled only by EmailBridge after a page finishes loading, so the bottom
     * sheet shows an empty email if it is opened before that.
     */
    private String customerEmail = "";

    /**
     * Static, so the values are shared by every instance. Only newInstanceFromNumber sets them, so
     * a fragment built by newInstanceFromLexis publishes whatever the last newInstanceFromNumber
     * call stored, or empty strings if there was none.
     */
    private static String enterpriseName = "";
    private static String occupation = "";

    /**
     * The request number goes into the arguments so it survives recreation, while name and
     * occupation go into the static fields; with no CardApply in the arguments, initViews fetches
     * the status through the presenter.
     */
    public static CardApplyStatusFragment2 newInstanceFromNumber(String requestNumber, String name, String occupation) {
        enterpriseName = name;
        CardApplyStatusFragment2.occupation = occupation;
        CardApplyStatusFragment2 statusFragment = new CardApplyStatusFragment2();
        Bundle args = new Bundle();
        args.putString("DATA_NUMBER", requestNumber);
        statusFragment.setArguments(args);
        return statusFragment;
    }

    /**
     * No DATA_NUMBER is stored, so initViews takes the request number from the CardApply's
     * application number and renders the LexisNexisObj's HTML, which wins over every other source.
     */
    public static CardApplyStatusFragment2 newInstanceFromLexis(LexisNexisObj lexisNexisObj, CardApply cardApply) {
        CardApplyStatusFragment2 statusFragment = new CardApplyStatusFragment2();
        Bundle args = new Bundle();
        args.putSerializable("LEXIS_NEXIS", lexisNexisObj);
        args.putParcelable("cardApply", cardApply);
        statusFragment.setArguments(args);
        return statusFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment with this as its listener, before onViewCreated can call
        // getStatusApplication.
        statusPresenter = new CardApplyStatusPresenter2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment already holds a view, that view is returned instead of inflating a new
        // one, so a view kept by the tab host is reused.
        if(null == getView()){
            return inflater.inflate(R.layout.fragment_card_apply_status, container, false);
        } else {
            return getView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The loading dialog is shown before anything is requested; it is hidden by
        // onPageFinished, by printHtml on empty HTML, or by initViews when no source is found.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.dialog_msg_load), R.id.fragment_container);
        showBottomNavigation(false);
        initViews();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Needs rootView from onViewCreated and returns early without it. The WebView client must be
     * installed before any HTML is loaded, because onPageFinished is what hides the loading dialog
     * and collects the email.
     */
    private void initViews() {
        if(null == rootView) {return;}
        webView = rootView.findViewById(R.id.webview_result);

        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // Exposes EmailBridge to page JavaScript as window.HTMLOUT; onPageFinished calls it by
        // that name, so the two strings must match.
        webView.addJavascriptInterface(new EmailBridge(), "HTMLOUT");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                // Any requested URL whose text contains /modaltarjeta opens the bottom sheet with
                // the current request number and email; every other URL is simply dropped.
                if (url.contains("/modaltarjeta")) {

                    CreditApprovedBottomSheet.newApprovedDialog(requestNumber,
                            customerEmail).show(AppSession.getInstance().getCurrentActivity()
                            .getSupportFragmentManager(), "ActionBottomDialog");
                }
                // Navigation inside the WebView is always blocked
                return true;
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on any certificate error, so such a page
                // is never shown.
                handler.cancel();
            }
            // Runs after each page load. The trailing null in the injected script makes the
            // javascript: URL evaluate to nothing, so the WebView keeps the current page instead
            // of replacing it with a result.
            @Override
            public void onPageFinished(WebView view, String url) {

                // Reads the customer's email from the page into customerEmail
                webView.loadUrl("javascript:window.HTMLOUT.processUser(document.getElementById('email_usuario').innerText); null");

                // The half-second delay lets layout settle before scrolling to the top and hiding
                // the loading dialog shown in onViewCreated.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        webView.scrollTo(0,0);
                        ScreenManager.getInstance().hideLoading();
                    }
                }, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }


        });

        // Keys match those written by the factory methods. DATA_NUMBER wins over cardApply for the
        // request number, so a CardApply is read here only when no number was given.
        if (getArguments() != null) {
            if (getArguments().containsKey("DATA_NUMBER")) {
                requestNumber = getArguments().getString("DATA_NUMBER");
            } else if (getArguments().containsKey("cardApply")) {
                cardApply = getArguments().getParcelable("cardApply");
                requestNumber = cardApply.getApplicationNumber();
            }

            if (this.getArguments().containsKey("htmlError")) {
                htmlData = getArguments().getParcelable("html");
            }

            if (getArguments().containsKey("LEXIS_NEXIS")) {
                lexisNexisObj = (LexisNexisObj) getArguments().getSerializable("LEXIS_NEXIS");
            }
        }

        // Source order: a LexisNexisObj renders its own HTML; otherwise a non-empty request number
        // uses a CardApply from the arguments or asks the presenter; with neither, the loading
        // dialog is closed right away.
        if (lexisNexisObj != null) {
            setStatusCardLexis(lexisNexisObj);
        } else if (requestNumber != null && !requestNumber.isEmpty()) {
            // Read again because the DATA_NUMBER branch above skips it; null here means the status
            // has to be fetched.
            cardApply = getArguments().getParcelable("cardApply");
            if (cardApply == null) {
                if (requestNumber.equals("")) {
                    setHTML();
                } else {
                    // setStatus is the listener method that stores and renders such a result;
                    // until a page finishes, the loading dialog stays up.
                    statusPresenter.getStatusApplication(requestNumber);
                }
            } else {
                setStatusCard(cardApply);
            }
        } else {
            ScreenManager.getInstance().hideLoading();
        }
        Stepper headerRequestSteps = rootView.findViewById(R.id.header_request_steps);
        // Marks step 7 of the application stepper as current; the button below routes its clicks
        // to onClick.
        headerRequestSteps.setStep(7, null);
        rootView.findViewById(R.id.button_next_step).setOnClickListener(this);
    }

    /**
     * Listener callback for a fetched status. The folio number is committed synchronously before
     * rendering so goToNextStep can read it later for the white-list call, and cardApply is stored
     * first so printHtml can pick the analytics event from its status.
     */
    @Override
    public void setStatus(CardApply cardApply) {
        SharedPreferences prefs = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("folioNumber",cardApply.getFolioNumber());
        editor.commit();

        this.cardApply = cardApply;
        String status = cardApply.getAppStatusCode();
        String html = cardApply.getAppMensaje();
        printHtml(html);
    }
    /**
     * Used when the CardApply came in the arguments. It saves that object's folio number but
     * prints this.cardApply, which initViews has already set from the same argument; if the field
     * is null nothing is printed and the loading dialog stays.
     */
    public void setStatusCard(CardApply cardApply) {
        SharedPreferences prefs = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("folioNumber",cardApply.getFolioNumber());
        editor.commit();

        String status = cardApply.getAppStatusCode();
        if (this.cardApply != null) {
             printHtml(this.cardApply.getAppMensaje());
        }
    }

    /**
     * Renders the HTML carried by the LexisNexisObj; a null object prints nothing and leaves the
     * loading dialog up.
     */
    public void setStatusCardLexis(LexisNexisObj lexisNexisObj) {
        if (lexisNexisObj != null) {
            printHtml(lexisNexisObj.getHtmlToShow());
        }
    }

    /**
     * Renders htmlData, which is set only when the arguments hold the htmlError key; without it
     * nothing is printed.
     */
    public void setHTML() {
        if (htmlData != null) {
            printHtml(htmlData.getHtmlValue());
        }
    }

    /**
     * The parameter holds HTML, not a CardApply. Non-empty HTML is loaded as UTF-8 text/html;
     * empty or null HTML just closes the loading dialog. Either way the analytics step below still
     * runs.
     */
    private void printHtml(String cardApply) {
        if (!TextUtils.isEmpty(cardApply)) {
            webView.loadDataWithBaseURL(null, cardApply, "text/html", "UTF-8", "");
        } else {
            ScreenManager.getInstance().hideLoading();
        }
        // The event depends on this.cardApply's status code, not on the HTML: 1 reports approved,
        // 2 rejected, 3 under review, and any other code, including the 0 used for an empty code,
        // publishes nothing. For example, a Lexis page whose CardApply has status 3 loads its HTML
        // and publishes the review event.
        if (this.cardApply != null) {
            switch (this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getAppStatusCode()) ? this.cardApply.getAppStatusCode() : "0") {
                // Each case builds the same fields and differs only in the state text; missing
                // address or profile values are sent as empty strings, and the company name and
                // occupation come from the static fields.
                case "1":
                    Bundle approve = new Bundle();
                    approve.putString(getResources().getString(R.string.screen_name_tag), "CardApplyStatusScreen");
                    approve.putString(getResources().getString(R.string.step_tag), "Solicitud finalizada");
                    approve.putString(getResources().getString(R.string.state_tag), "Solicitud Aprobada");
                    approve.putString(getResources().getString(R.string.request_number_tag), !TextUtils.isEmpty(requestNumber) ? requestNumber : "");
                    approve.putString(getResources().getString(R.string.user_gender_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getGender()) ? this.cardApply.getGender() : "");
                    approve.putString(getResources().getString(R.string.user_zip_code_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomePostalCode()) ? this.cardApply.getHomePostalCode() : "");
                    approve.putString(getResources().getString(R.string.user_state_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeState()) ? this.cardApply.getHomeState() : "");
                    approve.putString(getResources().getString(R.string.user_city_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeCity()) ? this.cardApply.getHomeCity() : "");
                    approve.putString(getResources().getString(R.string.user_delegation_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeMunicipality()) ? this.cardApply.getHomeMunicipality() : "");
                    approve.putString(getResources().getString(R.string.user_colony), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeNeighborhood()) ? this.cardApply.getHomeNeighborhood() : "");
                    approve.putString(getResources().getString(R.string.user_nationality), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getNationality()) ? this.cardApply.getNationality() : "");
                    approve.putString(getResources().getString(R.string.user_enterprise_g_tag), !TextUtils.isEmpty(enterpriseName) ? enterpriseName : "");
                    approve.putString(getResources().getString(R.string.user_ent_ocupation), !TextUtils.isEmpty(occupation) ? occupation : "");
                    LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), approve, ShoppingAppApplication.getAppContext());
                    break;
                // Same fields as the approved case, with the rejected state.
                case "2":
                    Bundle disapproved = new Bundle();
                    disapproved.putString(getResources().getString(R.string.screen_name_tag), "CardApplyStatusScreen");
                    disapproved.putString(getResources().getString(R.string.step_tag), "Solicitud finalizada");
                    disapproved.putString(getResources().getString(R.string.state_tag), "Solicitud Rechazada");
                    disapproved.putString(getResources().getString(R.string.request_number_tag), !TextUtils.isEmpty(requestNumber) ? requestNumber : "");
                    disapproved.putString(getResources().getString(R.string.user_gender_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getGender()) ? this.cardApply.getGender() : "");
                    disapproved.putString(getResources().getString(R.string.user_zip_code_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomePostalCode()) ? this.cardApply.getHomePostalCode() : "");
                    disapproved.putString(getResources().getString(R.string.user_state_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeState()) ? this.cardApply.getHomeState() : "");
                    disapproved.putString(getResources().getString(R.string.user_city_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeCity()) ? this.cardApply.getHomeCity() : "");
                    disapproved.putString(getResources().getString(R.string.user_delegation_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeMunicipality()) ? this.cardApply.getHomeMunicipality() : "");
                    disapproved.putString(getResources().getString(R.string.user_colony), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeNeighborhood()) ? this.cardApply.getHomeNeighborhood() : "");
                    disapproved.putString(getResources().getString(R.string.user_nationality), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getNationality()) ? this.cardApply.getNationality() : "");
                    disapproved.putString(getResources().getString(R.string.user_enterprise_g_tag), !TextUtils.isEmpty(enterpriseName) ? enterpriseName : "");
                    disapproved.putString(getResources().getString(R.string.user_ent_ocupation), !TextUtils.isEmpty(occupation) ? occupation : "");
                    LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), disapproved, ShoppingAppApplication.getAppContext());
                    break;
                // Same fields again, with the under-review state.
                case "3":
                    Bundle review = new Bundle();
                    review.putString(getResources().getString(R.string.screen_name_tag), "CardApplyStatusScreen");
                    review.putString(getResources().getString(R.string.step_tag), "Solicitud finalizada");
                    review.putString(getResources().getString(R.string.state_tag), "Solicitud En Revision");
                    review.putString(getResources().getString(R.string.request_number_tag), !TextUtils.isEmpty(requestNumber) ? requestNumber : "");
                    review.putString(getResources().getString(R.string.user_gender_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getGender()) ? this.cardApply.getGender() : "");
                    review.putString(getResources().getString(R.string.user_zip_code_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomePostalCode()) ? this.cardApply.getHomePostalCode() : "");
                    review.putString(getResources().getString(R.string.user_state_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeState()) ? this.cardApply.getHomeState() : "");
                    review.putString(getResources().getString(R.string.user_city_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeCity()) ? this.cardApply.getHomeCity() : "");
                    review.putString(getResources().getString(R.string.user_delegation_tag), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeMunicipality()) ? this.cardApply.getHomeMunicipality() : "");
                    review.putString(getResources().getString(R.string.user_colony), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getHomeNeighborhood()) ? this.cardApply.getHomeNeighborhood() : "");
                    review.putString(getResources().getString(R.string.user_nationality), this.cardApply != null && !TextUtils.isEmpty(this.cardApply.getNationality()) ? this.cardApply.getNationality() : "");
                    review.putString(getResources().getString(R.string.user_enterprise_g_tag), !TextUtils.isEmpty(enterpriseName) ? enterpriseName : "");
                    review.putString(getResources().getString(R.string.user_ent_ocupation), !TextUtils.isEmpty(occupation) ? occupation : "");
                    LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), review, ShoppingAppApplication.getAppContext());
                    break;
            }
        }
    }

    /**
     * Does nothing without interactionListener; otherwise, on every resume, it sets a header with
     * the request-complete title and hides the keyboard.
     */
    private void setToolbar() {
        if (interactionListener != null) {
            interactionListener.initCustomHeader(false, false, false, false, false,
                    getString(R.string.header_request_complete),
                    false);
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the next-step button is handled here; the base class call above sees every click
        // first.
        if (view.getId() == R.id.button_next_step) {
            goToNextStep();
        }
    }

    /**
     * Always tags the finish and publishes the tap event before deciding where to go, so both are
     * sent even when the white-list call later fails.
     */
    public void goToNextStep() {
        // A null CardApply or an empty status code becomes 0, which takes the default branch and
        // returns home at once.
        String status = cardApply != null && !TextUtils.isEmpty(cardApply.getAppStatusCode()) ? cardApply.getAppStatusCode() : "0";
        //Tag SalesForce
        tagSalesForce();
        //Tag Liverpool Analytics
        Bundle tapButton = new Bundle();
        tapButton.putString(getResources().getString(R.string.screen_name_tag),"CardApplyStatusScreen");
        tapButton.putString(getResources().getString(R.string.step_tag), "Solicitud finalizada");
        tapButton.putString(getResources().getString(R.string.state_tag), "Terminar solicitud");
        tapButton.putString(getResources().getString(R.string.request_number_tag), !TextUtils.isEmpty(requestNumber) ? requestNumber : "");
        tapButton.putString(getResources().getString(R.string.user_gender_tag), cardApply != null && !TextUtils.isEmpty(cardApply.getGender()) ? cardApply.getGender() : "");
        tapButton.putString(getResources().getString(R.string.user_zip_code_tag), cardApply != null && !TextUtils.isEmpty(cardApply.getHomePostalCode()) ? cardApply.getHomePostalCode() : "");
        tapButton.putString(getResources().getString(R.string.user_state_tag), cardApply != null && !TextUtils.isEmpty(cardApply.getHomeState()) ? cardApply.getHomeState() : "");
        tapButton.putString(getResources().getString(R.string.user_city_tag), cardApply != null && !TextUtils.isEmpty(cardApply.getHomeCity()) ? cardApply.getHomeCity() : "");
        tapButton.putString(getResources().getString(R.string.user_delegation_tag), cardApply != null && !TextUtils.isEmpty(cardApply.getHomeMunicipality()) ? cardApply.getHomeMunicipality() : "");
        tapButton.putString(getResources().getString(R.string.user_colony), cardApply != null && !TextUtils.isEmpty(cardApply.getHomeNeighborhood()) ? cardApply.getHomeNeighborhood() : "");
        tapButton.putString(getResources().getString(R.string.user_nationality), cardApply != null && !TextUtils.isEmpty(cardApply.getNationality()) ? cardApply.getNationality() : "");
        tapButton.putString(getResources().getString(R.string.user_enterprise_g_tag), !TextUtils.isEmpty(enterpriseName) ? enterpriseName : "");
        tapButton.putString(getResources().getString(R.string.user_ent_ocupation), !TextUtils.isEmpty(occupation) ? occupation : "");
        LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), tapButton, ShoppingAppApplication.getAppContext());

        switch (status) {
            // Status 2 first reports the request to the white-list service. The folio number is
            // the value committed by setStatus or setStatusCard; if neither ran, the literal
            // default is sent instead.
            case "2":
                SharedPreferences prefs = getContext().getSharedPreferences("CardApplyData", android.content.Context.MODE_PRIVATE);
                String folioNumber = prefs.getString("folioNumber", "default");
                showProgressDialog("");
                // The progress dialog is hidden in both callbacks and home is reached on success
                // or error; only success also resets ExistsSolicitude to 0 in MyPrefs.
                AtgRepository.getInstance().whiteList(requestNumber, folioNumber, new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                        hideProgressDialog();

                        // Uses the application's preferences rather than the fragment's context,
                        // so this write does not need the fragment to still be attached.
                        SharedPreferences preferences = ShoppingAppApplication.getInstance().getSharedPreferences("MyPrefs", android.content.Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("ExistsSolicitude", "0");
                        editor.commit();
                        goback();

                    }

                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                        hideProgressDialog();
                        goback();
                    }
                });
                break;
            // Any other status, such as 1 or 3, returns home without a network call.
            default:
                goback();
                break;
        }
    }

    /**
     * Requires the current activity to be a MainActivity, since the cast fails otherwise.
     */
    public void goback() {
        ((MainActivity) AppSession.getInstance().getCurrentActivity()).returnToHome();
    }

    /**
     * Sends the Salesforce action and attribute only when Melvalor has a screen for this activity;
     * otherwise nothing is tracked.
     */
    private void tagSalesForce() {
        Context context = Melvalor.getInstance().getScreenForActivity(getActivity());
        if(null != context){
            context.trackAction("SF_Solicitud_finalizada");
            Melvalor.getInstance().setUserAttribute("SOLICITUD_CREDITO_REALIZADA","TRAMITE_FINALIZADO");
        }
    }

    /**
     * Inner class so it can write the fragment's customerEmail; page JavaScript calls its method
     * as window.HTMLOUT.processUser.
     */
    class EmailBridge {
        /**
         * The WebView invokes this on a background thread, not the main thread, passing the email
         * element's text.
         */
        @JavascriptInterface
        public void processUser(String userEmail) {

            String message = "Email: " + userEmail;

            // An empty text leaves the earlier email in place, so a page without the email keeps
            // the last value found.
            if (!userEmail.isEmpty()) {

                customerEmail = userEmail;
            }
        }
    }

}
