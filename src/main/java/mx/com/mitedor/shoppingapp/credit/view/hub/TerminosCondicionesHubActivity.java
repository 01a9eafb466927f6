/*
 * Shows the hub terms. The HTML body and the label list are both read as JSON strings from
 * PropertiesManager and parsed with Gson. The label keyed
 * PAYMENTS_HUB_TITLE_VIEW_CONDITIONS_CHECKOUT sets the title, and the HTML is rendered in a
 * WebView. Links tapped in the page open through an ACTION_VIEW intent rather than inside the
 * WebView. When the intent's MODELO bundle holds a card, a terms-screen analytics event is
 * published under hub_de_pagos.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.carddata.CardModel;
import util.navigation2.PropertiesManager;

public class TerminosCondicionesHubActivity extends BaseActivity2 {
    LinearLayout closeButton = null;
    PropertiesManager propertiesManager = null;
    WebView webView = null;
    TextView titleView = null;
    private CardModel card;

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            setResult(RESULT_CANCELED, null);
            // Finishing and the exit animation are delegated to the object returned by
            // getRemoteConfig, not to this activity; back does the same.
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminos_condiciones_hub);
        propertiesManager = PropertiesManager.getInstance();

        // Both property values are expected to parse into non-null DTOs, since the code below
        // reads their nested data directly.
        String htmlLabelsJson = propertiesManager.getProperty(PropertiesManager.PropertyKey.HtmlTermsHubCredit);
        DataLabelHtmlDto htmlLabelsData = new Gson().fromJson(htmlLabelsJson, DataLabelHtmlDto.class);

        String labelJson = propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCreditHP);
        LabelCreditDto labels = new Gson().fromJson(labelJson, LabelCreditDto.class);

        closeButton = (LinearLayout)findViewById(R.id.btnClose);
        webView = findViewById(R.id.webViewTerms);
        titleView = (TextView)findViewById(R.id.txtTitle);

        // Every label is checked with a case-insensitive comparison, so if the key appears more
        // than once, the last match sets the title.
        for (int i =0; i<labels.getData().getData().size();i++){
            Label label = labels.getData().getData().get(i);
            if(label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_TITLE_VIEW_CONDITIONS_CHECKOUT") ){
                titleView.setText(label.getLabelValue());
            }
        }

        // With a null base URL, the WebView uses about:blank as the page's base. The trailing
        // empty string is the history URL.
        webView.loadDataWithBaseURL(null,htmlLabelsData.getData().getHtmlValue(), "text/html", "UTF-8", "");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // never proceed on SSL errors
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the link itself. The URL goes to
                // whichever app handles ACTION_VIEW, and startActivity throws
                // ActivityNotFoundException if none does.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(request.getUrl().toString()));
                startActivity(intent);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }


            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });
        bindListeners();

        // Expects a MODELO bundle extra; getParcelable yields the card, or null when CARD is
        // absent, which skips the analytics step.
        Bundle extras = getIntent().getBundleExtra("MODELO");
        this.card = extras.getParcelable("CARD");

        if(this.card != null){
            String _4digit = "";
            // The last four characters are taken only when the subtitle has at least 4, for
            // example "1234567890" gives "7890". Otherwise it is "".
            if(this.card.getSubtitle().length() >= 4){
                _4digit = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
            }
            Bundle datosAnalytics = new Bundle();
            datosAnalytics.putString("screenName", "TermsAndConditionsScreen");
            datosAnalytics.putString("step", "Terminos y condiciones");
            datosAnalytics.putString("tarjetaTitular", this.card.getPromoCode());
            datosAnalytics.putString("ult4Dig", _4digit);
            datosAnalytics.putString("tarjetaTipo", this.card.getCardType());
            // Unlike the change-number modal, this event has no status field and its flag is fixed
            // at n/a.
            datosAnalytics.putString("flag", "n/a");

            LiverpoolAnalytics.publish("hub_de_pagos", datosAnalytics, ShoppingAppApplication.getAppContext());
        }

    }

    public void bindListeners(){
        closeButton.setOnClickListener(closeListener);

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
