/*
 * Runs a card 3-D Secure check in a WebView and then confirms the order with the backend. onCreate
 * loads the issuer page named in the ThreeDSParams extra, either by POST with a form body from
 * buildPostBody or by GET. ThreeDSWebViewClient watches each navigation: it copies result fields
 * from a process3DSResponse.jsp URL into commitOrderParams, and on reaching the merchant OK or KO
 * URL it sets responseReceived and calls submitCommitOrder. The backend answer arrives through the
 * ResponseListener callbacks, which retry failed confirmations and finish the activity with a
 * result intent. Once responseReceived is set, wait dialogs, load-error alerts and loading hides
 * are skipped.
 */
package mx.com.mitedor.shoppingapp.checkout.step3.view;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.CommitOrderDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ThreeDSParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.Purchase3DSParamsCommitOrder;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.http.util.EncodingUtils;

import util.base2.BaseActivity2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class ThreeDSWebActivity extends BaseActivity2 implements AtgAdapterClient.ResponseListener{

    /**
     * The launching intent must supply a Serializable ThreeDSParams under this key, because
     * onCreate reads it directly.
     */
    private static String paramsExtraKey = "3DSParamas";

    /**
     * Result extra keys: successResponse is 1 on confirmation and 0 once retries run out. In the
     * failure case errorMessage carries the backend error description.
     */
    private static String successExtraKey = "successResponse";
    private static  String errorExtraKey = "errorMessage";

    private String acsUrlMarker = "";
    private String acsUrlMarkerAlt = "";

    private boolean loadFailed = false;

    private ThreeDSParams threeDSParams;

    /**
     * Filled in two stages. handleNavigation first copies values from the 3DS response URL, then
     * submitCommitOrder overwrites signature, currency, date, order and terminal from
     * threeDSParams before sending.
     */
    private Purchase3DSParamsCommitOrder commitOrderParams = new Purchase3DSParamsCommitOrder();
    Intent resultIntent ;
    Bundle resultExtras;


    private WebView webView = null;
    /**
     * Counts resubmissions after error responses; onErrorResponse gives up once the count reaches
     * 6.
     */
    private long retryCount = 0;
    /**
     * Set once the merchant OK/KO URL is reached or the confirmation succeeds. After that, wait
     * dialogs, error alerts and loading hides are skipped, and the Android N+ navigation hook
     * blocks further loads.
     */
    private boolean responseReceived = false;


    /**
     * Needs threeDSParams from onCreate. Values parsed from the response URL survive for merchant
     * code, amount, response, error code, hour and authorization code; the five fields set here
     * replace whatever was parsed for them.
     */
    private void submitCommitOrder() {

        commitOrderParams.setDs_Signature(threeDSParams.getDs_Merchant_MerchantSignature());
        commitOrderParams.setDs_Currency(String.valueOf(threeDSParams.getDs_Merchant_Currency()));
        commitOrderParams.setDs_Date(threeDSParams.getDs_Merchant_ExpiryDate());
        commitOrderParams.setDs_Order(threeDSParams.getDs_Merchant_Order());
        commitOrderParams.setDs_Terminal(String.valueOf(threeDSParams.getDs_Merchant_Terminal()));


        // The authorization code stays null when no response URL supplied one, so an empty string
        // is sent instead.
        if (commitOrderParams.getDs_AuthorizationCode()==null){
            commitOrderParams.setDs_AuthorizationCode("");
        }

        String html  = "<html><head></head><body><div style=\"width:100%; margin:0 auto;\" ><center><img src=\"file:///android_asset/loading_image.gif\" align=\"middle\" width=\"100\" height=\"100\"><p ><b>Espera por favor, este proceso puede demorar..</b></p></center></div></body></html>";
        // Replaces the bank page with a local waiting page, whose GIF comes from app assets, while
        // the request runs. Each retry reloads it as well.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // This activity is passed as the response listener, so the outcome is expected back in
        // onSuccessResponse or onErrorResponse.
        AtgRepository.getInstance().getPreferredDeliveryDay(this, commitOrderParams);

    }

    /**
     * Concatenates name=value pairs joined by "&" in a fixed order. Values go in exactly as their
     * getters return them, and a null object getter result appears as the text "null".
     */
    public String buildPostBody (ThreeDSParams threeDSParams){

        String rootTag = "";
        String responseXML = "Ds_Merchant_MerchantCode="+ threeDSParams.getDs_Merchant_MerchantCode()+
                "&Ds_Merchant_Amount="+threeDSParams.getDs_Merchant_Amount()+
                "&Ds_Merchant_Currency="+ threeDSParams.getDs_Merchant_Currency()+
                "&Ds_Merchant_ProductDescription="+ threeDSParams.getDs_Merchant_ProductDescription()+
                "&Ds_Merchant_MerchantName="+ threeDSParams.getDs_Merchant_MerchantName ()+
                "&Ds_Merchant_Terminal="+ threeDSParams.getDs_Merchant_Terminal()+
                "&Ds_Merchant_TransactionType="+threeDSParams.getDs_Merchant_TransactionType()+
                "&Ds_Promo_Parcializacion="+threeDSParams.getDs_Promo_Parcializacion ()+
                "&Ds_Promo_TipoPlan="+ threeDSParams.getDs_Promo_TipoPlan()+
                "&Ds_CompraConPuntos="+threeDSParams.getDs_CompraConPuntos()+
                "&Ds_Promo_Diferimiento="+ threeDSParams.getDs_Promo_Diferimiento()+
                "&Ds_Merchant_Order="+ threeDSParams.getDs_Merchant_Order()+
                "&Ds_Merchant_MerchantURL="+ threeDSParams.getDs_Merchant_MerchantURL()+
                "&Ds_Merchant_UrlOK="+ threeDSParams.getDs_Merchant_UrlOK()+
                "&Ds_Merchant_UrlKO="+  threeDSParams.getDs_Merchant_UrlKO()+
                "&Ds_Merchant_MerchantSignature="+threeDSParams.getDs_Merchant_MerchantSignature ()+
                "&Ds_Merchant_Pan="+threeDSParams.getDs_Merchant_Pan()+
                "&Ds_Merchant_ExpiryDate="+ threeDSParams.getDs_Merchant_ExpiryDate()+
                "&Ds_Merchant_SecurityCode="+threeDSParams.getDs_Merchant_SecurityCode();

        rootTag = responseXML;

        return rootTag;

    }

    /**
     * Raises the count before resubmitting, so the next failure in onErrorResponse sees the
     * updated value.
     */
    public void retryCommitOrder(){
        retryCount ++;
        submitCommitOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_dsweb);

        Toolbar toolbar = findViewById(R.id.toolbar);
        webView =   (WebView) findViewById(R.id.webview_threeDS);
        //Get 3DSParams
        threeDSParams = (ThreeDSParams )getIntent().getExtras().getSerializable (paramsExtraKey);

        ThreeDSWebViewClient client = new ThreeDSWebViewClient();
        // The same URL serves both request methods; only the body and verb differ.
        String URL = threeDSParams.getDs3DSecureUrl();
        String postData = new String(buildPostBody(threeDSParams));
        // Exactly "POST" (case-sensitive) posts the form body; any other value does a plain GET of
        // the URL. A null method throws here.
        if (threeDSParams.getDs3DsMethod().equals("POST")) {

            webView.postUrl(URL,EncodingUtils.getBytes(buildPostBody(threeDSParams),"BASE64"));
        }

        else {
            webView.loadUrl(URL);
        }


        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);


        // Wait dialog for the first page load. onPageFinished hides it while the flow is still
        // pending.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.alert_wait_title), R.id.fragment_container);

        // Created here and filled by the listener callbacks, which put extras on it before
        // finishing.
        resultIntent = new Intent ();
        resultExtras  = new Bundle();
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        Log.e("3DSPurchase", "Got an error response from operation: " + endpoint);

        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

            }
        }.start();

        // Only the order confirmation endpoint is acted on; errors from other endpoints are just
        // logged.
        if (endpoint == ApiClient.Endpoint.GetStep3Confirm3DSOrder) {


            // Trace: the first error sees retryCount 0 and retries, raising it to 1. The sixth
            // error raises it to 6, so the seventh error ends the flow after seven submissions in
            // total.
            if (6 == retryCount) {
                resultIntent.putExtra (successExtraKey, 0);
                resultIntent.putExtra (errorExtraKey, response.getStatus().getErrorDescription());
                // -1 equals Activity.RESULT_OK, so callers tell failure from success by the
                // successResponse extra, not by the result code.
                setResult (-1, resultIntent);
                finish ();

            }

            else  {
                retryCommitOrder();

            }


        }


    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        String customMessage = "Got a successful response from operation: " + endpoint;

        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

            }
        }.start();

        if (endpoint == ApiClient.Endpoint.GetStep3Confirm3DSOrder) {
            CommitOrderDto commitOrderDto = (CommitOrderDto) response;

            resultIntent.putExtra (successExtraKey, 1);
            setResult (-1, resultIntent);
            // Set before finish so that any WebView callback still arriving is ignored.
            responseReceived = true;

            finish ();

        }




    }



    class ThreeDSWebViewClient extends WebViewClient {


        /**
         * Shared by both onReceivedError overloads. The alert is shown on whichever activity
         * AppSession reports as current.
         */
        private void showLatencyError(WebView view, int errorCode, String description, Uri failedUri) {
            // Only alert while the 3DS flow has not finished yet
            if (!responseReceived) {
                try {

                    AppSession.getInstance().getCurrentActivity().showAlert(false, getResources().getString(R.string.alert_wait_title), getResources().getString(R.string.alert_latency_error), getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        /**
         * Runs handleNavigation first, so when the OK/KO URL is reached, responseReceived is
         * already true and this returns true. The WebView then stays on the local waiting page
         * instead of loading the merchant URL. Otherwise the wait dialog is shown and the returned
         * false lets the WebView load the page.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Uri uri =request.getUrl();
            boolean clientNavFlag = handleNavigation(uri, view);

            //Show the wait dialog while the flow is still pending
            if(responseReceived == false){

                ScreenManager.getInstance().showMessageDialog(getString(R.string.alert_wait_title), R.id.fragment_container);

                return clientNavFlag;
            }


            return true;

        }

        /**
         * Pre-N overload: it shows the wait dialog on every navigation, even after the flow has
         * finished. It returns handleNavigation's result, which is always false, so the WebView
         * always loads the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {

                ScreenManager.getInstance().showMessageDialog(getString(R.string.alert_wait_title), R.id.fragment_container);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            Uri uri= Uri.parse(url);
            boolean clientNavFlag =   handleNavigation(uri, view);


            return clientNavFlag;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            showLatencyError(view, errorCode, description, Uri.parse(failingUrl));


        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Uri failedUri =request.getUrl();

            showLatencyError(view, error.getErrorCode(), error.getDescription().toString(), failedUri);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // After the OK/KO URL has been reached, finished loads, including the local waiting
            // page, trigger no hide call.
            if (!responseReceived){

                //Dismiss progress bar
                super.onPageFinished(view, url);
                try {
                    ScreenManager.getInstance().hideLoading();
                } catch (Exception ex) {
                ex.printStackTrace();
            }

            }

        }


        private boolean handleNavigation (Uri uri, WebView view){
            String output = "Uri =" + uri;
            String host = uri.getHost();
            String scheme = uri.getScheme();


            // Substring match, so the OK/KO URL also matches when a query string is added to it.
            if (uri.toString().contains(threeDSParams.getDs_Merchant_UrlOK()) || uri.toString().contains(threeDSParams.getDs_Merchant_UrlKO())) {
                //Return to host app or handle message
                ScreenManager.getInstance().hideLoading();
                // Set before submitCommitOrder so the waiting page it loads raises no further
                // dialogs, alerts or hides.
                responseReceived = true;

                submitCommitOrder();

                // Later pages, including the local waiting page, load with JavaScript turned off.
                view.getSettings().setJavaScriptEnabled(false);

                return false;
            } else if ((uri.toString().contains(acsUrlMarker)) || (uri.toString().contains(acsUrlMarkerAlt))) {
                // Both markers are empty, so every other URL is checked for the 3DS response page
                try {

                    // Only the 3DS response page carries the query fields below. They are copied
                    // as strings and are null when absent.
                    if (uri.toString().contains("process3DSResponse.jsp")) {

                        commitOrderParams.setDs_MerchantCode(uri.getQueryParameter("merchantCode"));
                        commitOrderParams.setDs_Amount(uri.getQueryParameter("amount"));

                        commitOrderParams.setDs_Order(uri.getQueryParameter("orderId"));
                        commitOrderParams.setDs_Signature(uri.getQueryParameter("ssl"));
                        // result=ok maps to response 0 and error code "00", and any other value
                        // maps to 1 and "01". If result is absent, neither field is set.
                        if (uri.getQueryParameter("result") != null) {
                            commitOrderParams.setDs_Response(uri.getQueryParameter("result").equals("ok") ? 0 : 1);
                            commitOrderParams.setDs_ErrorCode(uri.getQueryParameter("result").equals("ok") ? "00" : "01");

                        }
                        if (!(CommonUtils.isBlank(uri.getQueryParameter("operationDate")))) {
                            String[] soperationDate = null;
                            // Expects "date-hour": "A-B" gives date A and hour B. A value without
                            // "-" throws ArrayIndexOutOfBoundsException, which is caught below, so
                            // the authorization, currency and terminal copies are skipped.
                            soperationDate = uri.getQueryParameter("operationDate").split("-");
                            commitOrderParams.setDs_Date(soperationDate[0]);
                            commitOrderParams.setDs_Hour(soperationDate[1]);
                        }
                        commitOrderParams.setDs_AuthorizationCode(uri.getQueryParameter("authorization"));
                        commitOrderParams.setDs_Currency(uri.getQueryParameter("currency"));
                        commitOrderParams.setDs_Terminal(uri.getQueryParameter("terminal"));
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            // Every path returns false, so this method never blocks a load itself; blocking
            // happens only in the N+ override.
            return false;

        }


    }

    @Override
    public void bagAnimationUpdate() {

    }
}
