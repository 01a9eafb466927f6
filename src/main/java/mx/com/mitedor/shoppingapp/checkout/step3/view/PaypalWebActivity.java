/*
 * Hosts the PayPal express checkout page in a WebView and hands the payer's answer to
 * PaypalController. onCreate reads the checkout URL, token and callback URLs from the launching
 * intent and loads the page with the token appended. It then installs PaypalRedirectClient, which
 * watches each navigation. When a navigation reaches either callback URL, the client pulls act,
 * token and PayerID from its query and calls processPaypal instead of loading the page. The
 * controller keeps a reference back to this activity.
 */
package mx.com.mitedor.shoppingapp.checkout.step3.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.paypal.PaypalController;

public class PaypalWebActivity extends BaseActivity2 {


    private String expressCheckoutUrl = "";
    private String token = "";
    private String successCallbackUrl = "";
    private String errorCallbackUrl = "";



    private String payerToken;
    private String payerId;

    /**
     * Sent to processPaypal as the action. It stays "submit" unless a callback URL carries
     * act=cancel in any letter case, and it is never set back afterwards.
     */
    private  String userAction = "submit";




    private WebView webView = null;

    PaypalController paypalController = null;


    /**
     * Puts the payment method and cancel flag on this activity's result as RESULT_OK extras, but
     * the activity that gets finished is whichever one AppSession reports as current.
     */
    public void finishWithResult(String paymentMethod, boolean paypalCancel) {
        Intent result = new Intent();
        result.putExtra("paymentMethod", paymentMethod);
        result.putExtra("paypalCancel", paypalCancel);
        setResult(Activity.RESULT_OK, result);
        AppSession.getInstance().getCurrentActivity().finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal_web);

        paypalController = new PaypalController();
        paypalController.paypalActivity = this;

        Bundle extras = getIntent().getExtras();
        if(extras !=null)    {
           expressCheckoutUrl =  extras.getString("expressCheckoutURL", "");
           token = extras.getString("token", "");
           // The keys must match the launching intent's keys exactly, including
           // "succesCallbackURL". A missing key leaves its field as an empty string.
           successCallbackUrl = extras.getString("succesCallbackURL", "");
           errorCallbackUrl= extras.getString("errorCallbackURL", "");
        }

        webView = findViewById(R.id.webView);
        PaypalRedirectClient client = new PaypalRedirectClient();
        // Example: a checkout URL ending in "?cmd=x" with token "T" gives
        // "...?cmd=x&token=T&useraction=commit". The checkout URL is therefore expected to already
        // carry a "?" query part.
        String URL = expressCheckoutUrl + "&token=" + token + "&useraction=commit";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        webView.loadUrl(URL);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    class PaypalRedirectClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirectUri(Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleRedirectUri(request.getUrl());
        }

        private boolean handleRedirectUri(Uri uri) {
             // Matching is by substring, so a URL that contains either callback URL plus extra
             // query parameters still counts. Returning true stops the WebView from loading it.
             if (uri.toString().contains(successCallbackUrl) || uri.toString().contains(errorCallbackUrl)) {
                 try {
                     String act = uri.getQueryParameter("act");
                     if(act != null){
                         if (act.equalsIgnoreCase("cancel")){
                             userAction = act;
                         }
                     }
                 }catch (Exception e){
                     Log.e ("PaypalWebActivity", "act is null or is not CANCEL");
                 }
                 try{
                     payerToken = uri.getQueryParameter("token");
                 }catch (Exception e){
                     Log.e("PaypalWebActivity", "token paypal failed");
                 }
                 try{
                     payerId = uri.getQueryParameter("PayerID");
                 }catch (Exception e){
                     Log.e("PaypalWebActivity", "payer Id failed");
                 }
                 // payerToken or payerId is null when the callback URL lacks that parameter, and
                 // both fields keep their values across later callbacks.
                 paypalController.processPaypal(userAction, payerToken, payerId);
                 return true;
             }
             return false;
        }
    }


}
