/*
 * Shows the result screen for a failed payment to a biller. newInstance packs a Biller and a
 * CardModel into the arguments, and onCreateView unpacks them, fills in the service number and
 * biller name, sets two titles from label data parsed with Gson, and publishes one analytics
 * event. The header and the hidden bottom navigation are applied in onCreateView and again in
 * onResume, so they are restored whenever the fragment resumes. The end button's only action is a
 * ScreenManager tab switch, and the tab host callbacks do nothing except hand back the cached root
 * view on save.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class FailedPaymentFragment2 extends BaseFragment2 implements TabFragmentHost.TabFragmentListener{

    private View rootView = null;
    private Button endButton = null;
    /**
     * Set from the "BILLER" argument in onCreateView and read right after for the two text fields,
     * so it must be present when the view is built.
     */
    private Biller biller;
    private CardModel card;
    PropertiesManager labelProvider = null;
    /**
     * Credit label set parsed from the LabelsCreditHP property; its nested data list is searched
     * by key to set the two field titles.
     */
    LabelCreditDto labels = null;

    private TextView serviceNumberText;
    private TextView billerNameText;
    private TextView flexiTermTitle;
    private TextView flexiTotalTitle;

    /**
     * Stores the biller and card as parcelables under "BILLER" and "CARD", the keys onCreateView
     * looks for; building the fragment through this factory makes sure the arguments exist when
     * the view is created.
     */
    public static FailedPaymentFragment2 newInstance(Biller biller, CardModel card){
        FailedPaymentFragment2 f = new FailedPaymentFragment2();
        Bundle args = new Bundle();
        args.putParcelable("BILLER", biller);
        args.putParcelable("CARD", card);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_failed_payment_hub,container,false);


        // getArguments() is used without a null check, so the fragment needs its arguments set, as
        // newInstance does.
        if(getArguments().containsKey("BILLER")){
            biller = getArguments().getParcelable("BILLER");
        }

        if( getArguments().containsKey("CARD") ) {
            card = getArguments().getParcelable("CARD");
        }


        labelProvider = PropertiesManager.getInstance();
        // Parses the JSON stored under LabelsCreditHP into a LabelCreditDto each time the view is
        // created.
        labels = new Gson().fromJson(labelProvider.getProperty(PropertiesManager.PropertyKey.LabelsCreditHP), LabelCreditDto.class);

        serviceNumberText = rootView.findViewById(R.id.txtServiceNumber);
        billerNameText = rootView.findViewById(R.id.txtBiller);
        flexiTermTitle = rootView.findViewById(R.id.flexi_term_title);
        flexiTotalTitle = rootView.findViewById(R.id.flexi_total_title);
        serviceNumberText.setText(biller.getServiceNumberValidation());
        billerNameText.setText(biller.getName());

        // Walks every label and compares keys ignoring case: the service-number label titles
        // flexiTermTitle and the service-provider label titles flexiTotalTitle. A later duplicate
        // key overwrites an earlier one, and if neither key is present the titles keep their
        // layout text.
        for(int i = 0; i < labels.getData().getData().size(); i++) {
            Label item = labels.getData().getData().get(i);

            if(item.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SERVICE_NUMBER")) {
                flexiTermTitle.setText(item.getLabelValue());
            }

            if(item.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SERVICE_PROVIDER")) {
                flexiTotalTitle.setText(item.getLabelValue());
            }
        }

        // The same header and navigation setup is repeated in onResume, so it also applies when
        // the fragment comes back without its view being recreated.
        showBottomNavigation(false);

        interactionListener.initCustomHeader(false, true, false, false, false,
                getString(R.string.payment_hub), false);

        interactionListener.hideBackButton();


        endButton = (Button) rootView.findViewById(R.id.end_btn);
        endButton.setOnClickListener(endClickListener);

        // Last four characters of the card subtitle, sent with the analytics event
        String lastDigits = "";
        // Only subtitles of four or more characters are cut, so a shorter subtitle sends an empty
        // string. For example, "**** 5678" gives "5678".
        if(card.getSubtitle().length() >= 4 )
            lastDigits = card.getSubtitle().substring(card.getSubtitle().length() - 4);

        // Analytics parameters for the failed confirmation step; the card holder, last digits and
        // card type come from the card argument, so the card must be present here too.
        Bundle params = new Bundle();
        params.putString("screenName", "FailedPaymentScreen");
        params.putString("step", "Confirmacion pago");
        params.putString("status", "Error");
        params.putString("mensajeError", "errorMessage");
        params.putString("codStatus", "codeStatus");
        params.putString("tarjetaTitular", card.getPromoCode());
        params.putString("ult4Dig", lastDigits );
        params.putString("tarjetaTipo", card.getCardType() );

        CreditHelper creditHelper = CreditHelper.getInstance();
        // The flag parameter records CreditHelper's pending state: "c" when pending and "x"
        // otherwise.
        if( creditHelper.isPending() ) {
            params.putString("flag", "c");
        }else{
            params.putString("flag", "x");
        }

        LiverpoolAnalytics.publish("hub_de_pagos", params, ShoppingAppApplication.getAppContext());
        // Dismisses the ScreenManager loading indicator once the screen is built.
        ScreenManager.getInstance().hideLoading();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);

        interactionListener.initCustomHeader(false, true, false, false, false,
                getString(R.string.payment_hub), false);

        interactionListener.hideBackButton();
    }

    /**
     * Leaves the screen by asking ScreenManager to select tab 6; this button is the way out
     * because the back button is hidden.
     */
    private View.OnClickListener endClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ScreenManager.getInstance().selectTab(6);

        }
    };

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Hands the host the already built root view; nothing is written to the bundle, and restore
     * does nothing.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
