/*
 * Modal that takes its title and subtitle from the intent extras and publishes an analytics event
 * when a card model arrives. It returns a result code to the caller: RESULT_OK from the next
 * button, 1 from the close control and RESULT_CANCELED from back. Each exit ends with the hold and
 * pop_down_out animation. The card is read from a MODELO bundle only when the intent also carries
 * a MODELO category.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.base2.BaseActivity2;
import util.carddata.CardModel;
import util.credit.CreditHelper;

public class ChangeNumberEmailModalServicesActivity  extends BaseActivity2 {

    LinearLayout closeButton = null;
    TextView titleView = null;
    TextView bodyTitleView = null;
    private CardModel card = null;
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            setResult(RESULT_OK, null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }


    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            // 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
            // close tap from next or back.
            setResult(1, null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number_email_modal_services);

        titleView = (TextView)findViewById(R.id.txtTitle);
        bodyTitleView = (TextView)findViewById(R.id.txtBodyTitle);

        // Expects the intent to carry extras; a key that is absent leaves the layout's text in
        // place.
        if(getIntent().getExtras().containsKey("titleModal")) {
            titleView.setText(getIntent().getExtras().getString("titleModal"));
        }
        if(getIntent().getExtras().containsKey("subtitleModal")) {
            bodyTitleView.setText(getIntent().getExtras().getString("subtitleModal"));
        }

        // The category check gates reading the MODELO bundle extra, from which the card is taken
        // under the key CARD.
        if(getIntent().hasCategory("MODELO")) {
            this.card = getIntent().getBundleExtra("MODELO").getParcelable("CARD");
        }

        closeButton = (LinearLayout)findViewById(R.id.btnClose);
        if(this.card != null){
            String _4digit = "";
            // Only subtitles of at least 4 characters give a value: "1234567890" yields "7890",
            // while a shorter subtitle yields "".
            if(this.card.getSubtitle().length() >= 4){
                _4digit = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
            }
            // The event combines fixed screen, step and status strings with the card's promo code,
            // last four subtitle characters and card type.
            Bundle datosAnalytics = new Bundle();
            datosAnalytics.putString("screenName", "SuccesPaymentScreen");
            datosAnalytics.putString("step", "Ingreso OTP");
            datosAnalytics.putString("status","¿Tu número cambio?");
            datosAnalytics.putString("tarjetaTitular", this.card.getPromoCode());
            datosAnalytics.putString("ult4Dig", _4digit);
            datosAnalytics.putString("tarjetaTipo", this.card.getCardType());
            // flag is c when CreditHelper reports a pending state, otherwise x.
            if(CreditHelper.getInstance().isPending()){
                datosAnalytics.putString("flag", "c");
            }else{
                datosAnalytics.putString("flag", "x");
            }
            LiverpoolAnalytics.publish("hub_de_pagos", datosAnalytics, ShoppingAppApplication.getAppContext());
        }

        // closeButton was looked up above, so binding can run after the analytics step.
        bindListeners();
    }

    public void bindListeners(){
        closeButton.setOnClickListener(closeListener);
        findViewById(R.id.btnNext).setOnClickListener(confirmListener);

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
