/*
 * Shows the receipt after a hub service payment. newInstance packs the biller, card, payment and
 * card id into arguments, and onCreateView fills the value fields from the biller and the payment
 * data. It fills the title fields from credit labels parsed from a configured JSON property.
 * Analytics events go to "hub_de_pagos" when the view is built and on each button tap, each
 * carrying card details and a "c" or "x" flag from CreditHelper's pending state. The end button
 * selects a tab through ScreenManager, while the program button forwards the same data to
 * ScheduledPaymentFragment and is shown only when the payment allows scheduling.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class SuccessPaymentFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    private View rootView = null;
    private Button endButton = null;
    private AppCompatButton programButton = null;
    /**
     * Dereferenced by onCreateView and both click listeners to build analytics fields, so it must
     * be present in the arguments.
     */
    private CardModel card;
    private Biller biller;
    /**
     * Supplies every value field on the receipt and decides whether the program button stays
     * visible.
     */
    private PaymentDto payment;
    private TextView serviceNumberText;
    private TextView billerText;
    private TextView paymentIdText;
    private TextView paymentDateText;
    private TextView nextPaymentDateText;
    private TextView feeText;
    private TextView totalText;
    /**
     * Not shown on screen; it is only passed on to ScheduledPaymentFragment under "CARD_ID".
     */
    private String cardId;

    private TextView serviceNumberTitle;
    private TextView serviceProviderTitle;
    private TextView folioTitle;
    private TextView paymentDateTitle;
    private TextView limitDateTitle;
    private TextView singleFeeTitle;
    private TextView totalTitle;
    private TextView subtitlePaymentText;

    PropertiesManager configManager = null;
    /**
     * Parsed from the LabelsCreditHP property in onCreateView; its entries supply the section
     * titles.
     */
    LabelCreditDto labels = null;

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }


    public SuccessPaymentFragment() {

    }

    /**
     * Stores all four values under the same keys that onCreateView reads, so a fragment built here
     * always has every argument present.
     */
    public static SuccessPaymentFragment newInstance(Biller biller, PaymentDto payment,  String cardId, CardModel card) {
        SuccessPaymentFragment fragment = new SuccessPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("BILLER", biller);
        args.putParcelable("CARD", card);
        args.putParcelable("PAYMENT", payment);
        args.putString("CARD_ID", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created as a field initializer, so it already exists when onCreateView attaches it to the
     * end button.
     */
    private View.OnClickListener endClickListener = new View.OnClickListener(){
        @Override
        public void onClick(final View v) {

            String subtitle = "";

            // Takes the last four characters only when the subtitle has at least 4. For example,
            // "Tarjeta 1234" (length 12) gives "1234". A subtitle of fewer than 4 characters sends
            // an empty string, and a null subtitle throws on length().
            if (card.getSubtitle().length() >= 4) {
                subtitle = card.getSubtitle().substring(card.getSubtitle().length() - 4);
            }

            Bundle params = new Bundle();
            params.putString ("screenName","SuccesPaymentScreen");
            params.putString ("step","Confirmacion pago");
            params.putString ("option","Ir al inicio");
            params.putString ("tarjetaTitular", card.getPromoCode());
            params.putString ("ult4Dig", subtitle);
            params.putString ("tarjetaTipo", card.getCardType());

            // A pending CreditHelper state sends "c" and any other state sends "x"; the other two
            // events on this screen use the same rule.
            if(CreditHelper.getInstance().isPending()) {
                params.putString ("flag", "c");
            }else{
                params.putString ("flag", "x");
            }

            LiverpoolAnalytics.publish("hub_de_pagos", params, ShoppingAppApplication.getAppContext());

            // Navigates by selecting ScreenManager tab index 6, after the event has been
            // published.
            ScreenManager.getInstance().selectTab(6);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_success_payment_hub, container, false);

        // getArguments() must be non-null here; each key is read only if present, so a key left
        // out leaves its field null.
        if(getArguments().containsKey("BILLER")) {
            this.biller = getArguments().getParcelable("BILLER");
        }

        if(getArguments().containsKey("CARD")) {
            this.card = getArguments().getParcelable("CARD");
        }

        if(getArguments().containsKey("PAYMENT")) {
            this.payment = getArguments().getParcelable("PAYMENT");
        }

        if(getArguments().containsKey("CARD_ID")) {
            this.cardId = getArguments().getString("CARD_ID");
        }

        configManager = PropertiesManager.getInstance();
        // Parsed fresh from configuration each time the view is created, so changes to the
        // property take effect on the next visit.
        labels = new Gson().fromJson(configManager.getProperty(PropertiesManager.PropertyKey.LabelsCreditHP),LabelCreditDto.class);

        this.serviceNumberText = (TextView) rootView.findViewById(R.id.txtServiceNumber);
        this.billerText = (TextView) rootView.findViewById(R.id.txtBiller);
        this.paymentIdText = (TextView) rootView.findViewById(R.id.txtPaymentId);
        this.paymentDateText = (TextView) rootView.findViewById(R.id.txtPaymentDate);
        this.nextPaymentDateText = (TextView) rootView.findViewById(R.id.txtNextPaymentDate);
        this.feeText = (TextView) rootView.findViewById(R.id.txtFee);
        this.totalText = (TextView) rootView.findViewById(R.id.txtTotal);

        //Labels
        this.serviceNumberTitle = (TextView) rootView.findViewById(R.id.flexi_term_title);
        this.serviceProviderTitle = (TextView) rootView.findViewById(R.id.flexi_total_title);
        this.folioTitle = (TextView) rootView.findViewById(R.id.flexi_total_title2);
        this.paymentDateTitle = (TextView) rootView.findViewById(R.id.flexi_total_title3);
        this.limitDateTitle = (TextView) rootView.findViewById(R.id.flexi_total_title4);
        this.singleFeeTitle = (TextView) rootView.findViewById(R.id.flexi_total_title5);
        this.totalTitle = (TextView) rootView.findViewById(R.id.flexi_total_title6);
        this.subtitlePaymentText = (TextView) rootView.findViewById(R.id.txtSubtitlePayment);

        // Values are displayed exactly as the biller and the payment data return them, with no
        // formatting applied.
        this.serviceNumberText.setText(biller.getServiceNumberValidation());
        this.billerText.setText(biller.getName());
        this.paymentIdText.setText(payment.getData().getPaymentAuthorizationId());
        this.paymentDateText.setText(payment.getData().getPaymentDate());
        this.nextPaymentDateText.setText(payment.getData().getPaymentLimitDate());
        this.feeText.setText(payment.getData().getFee());
        this.totalText.setText(payment.getData().getTotal());

        // Keys are compared case-insensitively against every label. When several entries match the
        // same title, the last one wins, and a title with no matching label keeps its layout text.
        for (int i = 0; i < labels.getData().getData().size(); i++) {
            Label lab = labels.getData().getData().get(i);
            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SERVICE_NUMBER")) {
                this.serviceNumberTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_PAYMENT_FOLIO")) {
                this.folioTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_PAYMENT_DATE")) {
                this.paymentDateTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_PAYMENT_LIMIT_DATE")) {
                this.limitDateTitle.setText(lab.getLabelValue());
            }


            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SINGLE_PAY_FEE")) {
                this.singleFeeTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_AMOUT_TOTAL")) {
                this.totalTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SERVICE_NUMBER")) {
                this.serviceNumberTitle.setText(lab.getLabelValue());
            }

            if (lab.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_SERVICE_PROVIDER")) {
                this.serviceProviderTitle.setText(lab.getLabelValue());
            }
        }

        // Shows the payment hub header without a back button; onResume repeats this so the header
        // is restored when the screen returns.
        interactionListener.initCustomHeader(false,true,false, false,false, getString(R.string.payment_hub), false);
        interactionListener.hideBackButton();

        this.endButton = (Button)rootView.findViewById(R.id.end_btn);
        this.programButton = (AppCompatButton) rootView.findViewById(R.id.program_btn);

        this.endButton.setOnClickListener(this.endClickListener);

        // Publishes the same kind of event as the end button, with the option "Programar proximos
        // pagos", then opens ScheduledPaymentFragment.
        this.programButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subtitle = "";

                if (card.getSubtitle().length() >= 4) {
                    subtitle = card.getSubtitle().substring(card.getSubtitle().length() - 4);
                }

                Bundle params = new Bundle();
                params.putString ("screenName","SuccesPaymentScreen");
                params.putString ("step","Confirmacion pago");
                params.putString ("option","Programar proximos pagos");
                params.putString ("tarjetaTitular", card.getPromoCode());
                params.putString ("ult4Dig", subtitle);
                params.putString ("tarjetaTipo", card.getCardType());

                if(CreditHelper.getInstance().isPending()) {
                    params.putString ("flag", "c");
                }else{
                    params.putString ("flag", "x");
                }

                LiverpoolAnalytics.publish("hub_de_pagos", params, ShoppingAppApplication.getAppContext());
                Bundle bundle = new Bundle();
                // Passes edit=false together with the payment, card id, biller and card, so the
                // next screen gets the same data this receipt was built from.
                bundle.putBoolean("edit", false);
                bundle.putParcelable("PAYMENT_ITEM", payment);
                bundle.putString("CARD_ID", cardId);
                bundle.putParcelable("BILLER",biller);
                bundle.putParcelable("CARD", card);
                goToOtherFragment(new ScheduledPaymentFragment(), bundle, "ProgramNextPaymentsFragment", true);

            }
        });

        showBottomNavigation(false);

        // This event goes out once per view creation and carries the status "Exitosa" and the
        // payment total, but no option key.
        String subtitle = "";

        if (card.getSubtitle().length() >= 4) {
            subtitle = card.getSubtitle().substring(card.getSubtitle().length() - 4);
        }

        Bundle params = new Bundle();
        params.putString ("screenName","SuccesPaymentScreen");
        params.putString ("step","Confirmacion pago");
        params.putString ("status","Exitosa");
        params.putString ("total", this.payment.getData().getTotal());
        params.putString ("tarjetaTitular", card.getPromoCode());
        params.putString ("ult4Dig", subtitle);
        params.putString ("tarjetaTipo", card.getCardType());

        if(CreditHelper.getInstance().isPending()) {
            params.putString ("flag", "c");
        }else{
            params.putString ("flag", "x");
        }

        LiverpoolAnalytics.publish("hub_de_pagos", params, ShoppingAppApplication.getAppContext());

        // getCanScheduledPayment returns a Boolean that may be null. For example, null and false
        // both hide the program button and its subtitle, and only true keeps them visible.
        if (this.payment.getData().getCanScheduledPayment() != null) {
            if (!this.payment.getData().getCanScheduledPayment()) {
                programButton.setVisibility(View.GONE);
                subtitlePaymentText.setVisibility(View.GONE);
            }
        } else {
            programButton.setVisibility(View.GONE);
            subtitlePaymentText.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the header and hides the back button on every resume, matching the setup done
        // in onCreateView.
        interactionListener.initCustomHeader(false,true,false, false,false, getString(R.string.payment_hub), false);
        interactionListener.hideBackButton();
    }
}
