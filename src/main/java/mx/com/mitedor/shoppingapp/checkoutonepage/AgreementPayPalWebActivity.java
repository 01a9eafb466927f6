/*
 * Loads the URL passed in the "URL" extra into a JavaScript-enabled WebView and watches each
 * navigation for two path fragments. A navigation whose URL contains the success path asks the
 * static presenter to load the checkout summary. One containing the cancel path calls finish() on
 * the object returned by the session's getRemoteConfig(). Any other URL loads normally.
 * checkoutController must be assigned before the activity is created, because onCreate registers
 * the activity with it so the presenter can later call finishPayPalFlow.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.checkout2.PaymentMethodPresenter;

/**
 * Open a webview to process the payment via Paypal
 */
public class AgreementPayPalWebActivity extends BaseActivity2 {

    /**
     * Static and shared by every instance; if it is still null when onCreate runs, the call to
     * setPayPalActivity throws a NullPointerException.
     */
    public static PaymentMethodPresenter checkoutController;

    //URL where the webview is going to navigate
    private String initialUrl = "";
    private WebView webView = null;
    /**
     * Both paths are matched with contains() on the whole URL string, so a match in the query
     * string also counts.
     */
    private String successPath = "/tienda/success";
    private String cancelPath = "/tienda/cancel";
    private ImageButton backButton;

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal_web);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields the empty string, and that empty string is what gets loaded.
            this.initialUrl = bundle.getString("URL", "");

        }
        webView = (WebView) findViewById(R.id.webView);
        backButton = findViewById(R.id.btn_header_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(backClickListener);

        // Registration happens before any page loads, so the presenter already holds this activity
        // when the success redirect arrives.
        checkoutController.setPayPalActivity(this);
        PayPalRedirectWebViewClient payPalRedirectWebViewClient = new AgreementPayPalWebActivity.PayPalRedirectWebViewClient();
        final String url = this.initialUrl;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(payPalRedirectWebViewClient);
        webView.loadUrl(url);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppSession.getInstance().getRemoteConfig().finish();
        }
    };


    /**
     * Both overloads are overridden because the platform calls the WebResourceRequest version on
     * newer API levels and the String version on older ones; returning true stops the WebView from
     * loading the URL itself.
     */
    class PayPalRedirectWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            return handleRedirect(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirect(Uri.parse(url));
        }

        private boolean handleRedirect(Uri uri) {
            // Example: ".../tienda/success?token=x" passes this check and the success branch runs,
            // while ".../checkout" returns false and loads normally. Success is tested first, so a
            // URL that contains both paths counts as success.
            if (!uri.toString().contains(successPath) && !uri.toString().contains(cancelPath)) {
                return false;
            }
            if (uri.toString().contains(successPath)) {


                checkoutController.loadCheckoutSummary();
            } else if (uri.toString().contains(cancelPath)) {
                AppSession.getInstance().getRemoteConfig().finish();
            }
            return true;
        }

    }

    //Sets the result and closes the flow; unless cancelled, marks the data as loaded and notifies the presenter
    public void finishPayPalFlow(boolean userCancel) {
        // The result is RESULT_OK with an empty Intent even when userCancel is true, so callers
        // can't tell a cancel from a success by the result code.
        Intent paypalWebActivityResult = new Intent();
        setResult(RESULT_OK, paypalWebActivityResult);
        AppSession.getInstance().getRemoteConfig().finish();
        if (!userCancel) {
            AppSession.getInstance().setDataLoaded(true);
            checkoutController.payWithPayPal();
        }

    }
}
