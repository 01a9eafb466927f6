package util.credit4;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CurrentBalance;
import mx.com.mitedor.atgadapterclient.dto.credit.FlexPayments;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.uicomponents.TooltipAlignment;
import mx.com.mitedor.uicomponents.TooltipAnchor;

import util.tabs.TabFragmentHost;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.presenters.CreditCardPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.PropertiesManager;
import util.network.Endpoint;
import util.network.ResponseListener;
import util.cardmodel.CreditOptions;
import util.base2.BaseFragment;

/**
 * Fragment that shows the selected credit card and its flexible payments card. It also receives
 * the carousel, modal, analytics, tab, account status and enrollment callbacks it implements.
 */
public class CreditCardFragment
    extends BaseFragment
    implements CreditSwitchView,
    AccountStatusCallback,
    CreditCardCarousel.CarouselListener,
    ModalActionListener,
    CreditEvents.AnalyticsListener,
    TabFragmentHost.TabFragmentListener,
    PifActionListener,
    EnrollmentView {

    public static final String[] CARD_NAMES = {
        "Liverpool Premium Card",
        "Departamental Liverpool/Universitarios",
        "Fabricas de Francia"
    };

    private boolean flagOne = false;
    private CreditOptions selectedCard;

    PropertiesManager labelStore = null;
    private LabelCreditDto labelCredit = null;

    private DataLabelHtmlDto htmlDataPrimary = null;
    private DataLabelHtmlDto htmlDataSecondary = null;

    /**
     * "01" is the customer type assumed until a FlexPayments entity supplies one. It selects the
     * first tooltip and HTML variant.
     */
    private String customerType = "01";

    private CreditCardPresenter presenter;

    private View rootView;

    private LinearLayout creditLblActiveAlert;

    private View walletView;

    private TextView addCashTitle;
    private TextView addCashSubtitle;

    private TextView labelView;

    private boolean autoEnrollAccepted = false;


    /**
     * Rebuilds the flexible payments card for selectedCard from its FlexPayments data and the
     * credit labels. With no selected card, the card's visibility is left as it was. Missing plan
     * data, label "92" or missing labels hide it.
     */
    private void refreshFlexPayment(int c) {

        // The layout view must be a CardView, or the cast throws ClassCastException. It is kept as
        // a FrameLayout because only visibility is changed.
        final FrameLayout flexiPayments = (CardView) rootView.findViewById(R.id.linear_flexpayment);
        // The selection is captured once, so every check below reads the same card even though the
        // field could be reassigned.
        final CreditOptions creditOptionItemFlexi = selectedCard;

        if(creditOptionItemFlexi != null )  {

            final FlexPayments entity = creditOptionItemFlexi.getFlexPayments();

            // Payment label "92" never shows the flexible payments card
            if (entity == null || "92".equalsIgnoreCase(selectedCard.getPaymentLabel())){
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            // Every status branch reads its texts from this label list, so the card is hidden
            // unless all three levels are present.
            if(labelCredit == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            if(labelCredit.getData() == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }
            if(labelCredit.getData().getData() == null) {
                flexiPayments.setVisibility(View.GONE);
                return;
            }

            final CurrentBalance currentBalance = entity.getCurrentBalance();
            // All plan fields for the selected card go into one private preferences file, mode 0,
            // read back below through "cardIdFinish".
            final SharedPreferences sp = AppSession.getInstance().getRemoteConfig().getSharedPreferences("FlexiPaymentData",0);

            final SharedPreferences.Editor  flexisp = sp.edit();

            // Only non-null fields are written and the file is never cleared, so a field missing
            // from this card keeps the value stored for an earlier card.
            if(entity.getStatus() != null)
                flexisp.putString("status", entity.getStatus());
            if(entity.getCardId() != null)
                flexisp.putString("cardId", entity.getCardId());
            if(entity.getCustomerId() != null)
                flexisp.putString("customerId", entity.getCustomerId());
            if(entity.getTypeRisk() != null)
                flexisp.putString("typeRisk" , entity.getTypeRisk());

            // Balance fields are stored only when a balance object exists. Earlier values stay
            // otherwise.
            if(currentBalance != null) {
                if(currentBalance.getAmountToCreatePlan() != null)
                    flexisp.putString("amountToCreatePlan", currentBalance.getAmountToCreatePlan());
                if(currentBalance.getAmount() != null)
                    flexisp.putString("amount", currentBalance.getAmount());
                if(currentBalance.getPercentageToUnblock() != null)
                    flexisp.putString("percentageToUnblock",currentBalance.getPercentageToUnblock());
            }

            // Months are stored as a JSON string. A null list is written as the text "null",
            // because Gson serializes null that way.
            flexisp.putString("months", new Gson().toJson(entity.getMonths()));
            flexisp.commit();


            // This read depends on the synchronous commit() above, so it sees the fields written
            // in this call. Only the "cardIdFinish" key, which this method never writes, decides
            // the one-time alert below.
            String strActiveCardId =  sp.getString("cardIdFinish", "");

            String alertFlexiPayment = "";

            // A plan just finished for this card: show the completion alert once
            if(strActiveCardId.equalsIgnoreCase(selectedCard.getFlexPayments().getCardId())) {

                // Every entry is scanned and the last matching key wins. typeRisk "0" selects the
                // _LR alert and any other value selects the _HR alert. getTypeRisk() must be
                // non-null here. If no label matches, an empty alert text is shown.
                for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                    if (selectedCard.getFlexPayments().getTypeRisk().equalsIgnoreCase("0")) {
                        if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_4_LR")) {
                            alertFlexiPayment = labelCredit.getData().getData().get(d).getLabelValue();
                        }
                    } else {
                        if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_4_HR")) {
                            alertFlexiPayment = labelCredit.getData().getData().get(d).getLabelValue();
                        }
                    }
                }

                // The percentage fills "{0}" only when both the balance and the percentage exist.
                // Otherwise the alert keeps the placeholder.
                if(currentBalance != null && currentBalance.getPercentageToUnblock() != null)
                    alertFlexiPayment = alertFlexiPayment.replace("{0}", currentBalance.getPercentageToUnblock());

                showDoneAlertNotification(alertFlexiPayment, 1);
                // Removing the key after the alert is shown keeps it from appearing again on the
                // next refresh. The second commit() is needed because the first one has already
                // been applied.
                flexisp.remove("cardIdFinish");
                flexisp.commit();
            }

            String moreInfoFlexiText = "";
            String createPlanFlexiWork = "";
            String createPlanFlexiEmployees = "";

            // Every view is reset before the switch because this method runs again when the card
            // changes. Otherwise amounts, texts or rows from the previous status would stay on
            // screen.
            final ImageButton buttonTooltip = rootView.findViewById(R.id.tooltip_flex_btn);
            Button buttonNext = rootView.findViewById(R.id.flex_next_btn);

            TextView flexi_active = rootView.findViewById(R.id.flexi_active);
            flexi_active.setVisibility(View.VISIBLE);

            RelativeLayout flexi_froze = rootView.findViewById(R.id.flexipayment_amount);
            flexi_froze.setVisibility(View.GONE);
            RelativeLayout flexi_pay = rootView.findViewById(R.id.flexipayment_amount_use_card);
            flexi_pay.setVisibility(View.GONE);
            TextView flexi_txt_amount_us = rootView.findViewById(R.id.flexi_txt_amount_use_card);
            flexi_txt_amount_us.setText("");
            TextView flexi_txt_amount  = rootView.findViewById(R.id.flexi_txt_amount);
            flexi_txt_amount.setText("");
            TextView flexi_txt_amount_us_label = rootView.findViewById(R.id.flexi_txt_amount_use_card_label);
            flexi_txt_amount_us_label.setText("");
            TextView flexi_txt_amount_label = rootView.findViewById(R.id.flexi_txt_amount_label);
            flexi_txt_amount_label.setText("");

            // The card is made visible here and hidden again by the status branches that do not
            // show it.
            flexiPayments.setVisibility(View.VISIBLE);

            TextView txt_trans_desc = rootView.findViewById(R.id.flexipayment_desc_txt);
            txt_trans_desc.setVisibility(View.VISIBLE);
            TextView txt_trans_desc2 = rootView.findViewById(R.id.flexipayment_desc_txt_2);
            txt_trans_desc2.setVisibility(View.GONE);

            // customerType changes only when the entity carries a value. Otherwise it keeps the
            // value from the last card, or the default "01". It chooses the tooltip label and the
            // HTML shown by the info links.
            if(entity.getCustomerType() != null)
                customerType = entity.getCustomerType();

            // The plan status decides which texts, amounts and links are shown
            if(entity.getStatus() != null && !entity.getStatus().equals("")){
                // The status must be a decimal integer, or parseInt throws NumberFormatException.
                // Only 1 to 6 leave the card visible. 0, 7, 8 and any other number hide it.
                switch (Integer.parseInt(entity.getStatus())) {
                    // Status 0 hides the card.
                    case 0:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    // currentBalance must be non-null in this status, because the amount to create
                    // a plan is read from it.
                    case 1:
                        String amountCreatePlanEx = currentBalance.getAmountToCreatePlan();
                        String cadenaFlexiInfo_1 = "";
                        String moreInfoFlexiTextEx = "";
                        createPlanFlexiEmployees = "";
                        createPlanFlexiWork = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEXT_BOX_INFO")) {
                                cadenaFlexiInfo_1=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_LINK_MOREINFO")) {
                                moreInfoFlexiTextEx=labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN")) {
                                createPlanFlexiWork = labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN_EMPLOYES")) {
                                createPlanFlexiEmployees = labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO")) {

                                String urlInfoFlexiWorker=labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO_EMPLOYES")) {
                                String urlInfoFlexiEmployee=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                        }
                        // Customer type "01" takes the FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN
                        // text. Any other value takes the _EMPLOYES variant.
                        String textTooltipFlexiEx =(customerType.equals("01"))?createPlanFlexiWork:createPlanFlexiEmployees;

                        flexi_active.setVisibility(View.GONE);
                        buttonNext.setVisibility(View.GONE);

                        // The amount replaces "{0}". With "Pay {0} to start a plan" and "1500" the
                        // text reads "Pay 1500 to start a plan".
                        cadenaFlexiInfo_1 = cadenaFlexiInfo_1.replace("{0}", amountCreatePlanEx);

                        String finalText = cadenaFlexiInfo_1 + moreInfoFlexiTextEx;
                        SpannableString spannableString = new SpannableString(finalText);

                        final String linkFlexiEx = moreInfoFlexiTextEx;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                ModalWebViewNavigationActivity mwna = new ModalWebViewNavigationActivity();
                                // The link opens the modal web view with inline HTML, not a URL.
                                // Customer type "01" uses htmlDataPrimary and any other value uses
                                // htmlDataSecondary. The matching one must be loaded before the
                                // user taps.
                                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url","");
                                if(customerType.equals("01")){
                                    mBundle.putString("html", htmlDataPrimary.getData().getHtmlValue());
                                }else{
                                    mBundle.putString("html", htmlDataSecondary.getData().getHtmlValue());
                                }
                                mBundle.putString("title", linkFlexiEx);
                                mBundle.putBoolean("navigationBar", true);
                                intent.putExtras(mBundle);
                                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                                flagOne = true;
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));

                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);

                                ds.setUnderlineText(false);
                            }
                        };

                        try{
                            // This bolds the first occurrence of the amount. If the amount is not
                            // in the text, indexOf returns -1 and setSpan throws. The empty catch
                            // then leaves the text without bold, instead of losing the whole card.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD),finalText.indexOf(amountCreatePlanEx),finalText.indexOf(amountCreatePlanEx) + amountCreatePlanEx.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch (Exception ex){

                        }
                        // The link covers everything after the info text. With a 20-character info
                        // text and an 8-character link label the span is [20, 28). If both labels
                        // are missing, finalText is empty and the span is [0, 0).
                        spannableString.setSpan(clickableSpan,cadenaFlexiInfo_1.length(),finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        txt_trans_desc.setText(spannableString);
                        // LinkMovementMethod is what passes taps on to ClickableSpan. Without it
                        // the link is drawn but does nothing.
                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());

                        final String txt_tooltipFlexi = textTooltipFlexiEx;

                        // setOnClickListener replaces the listener from any earlier refresh, so
                        // the tooltip always shows the text for the current status.
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipFlexi, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 2:


                        ImageButton buttonTooltipAlertEx = buttonTooltip;
                        String txt_tooltipAlertFlexiEx = "";
                        String txt_tooltipInfoFlexiEx = "";
                        String txt_linkmoreInfoFlexiEx = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_LINK_MOREINFO")) {
                                txt_linkmoreInfoFlexiEx = labelCredit.getData().getData().get(d).getLabelValue();
                            }

                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN")) {
                                txt_tooltipAlertFlexiEx = labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_TO_CREATE_PLAN_EMPLOYES")) {
                                moreInfoFlexiText = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO")) {
                                txt_tooltipInfoFlexiEx=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO")) {

                                String urlInfoFlexiWorker=labelCredit.getData().getData().get(d).getLabelValue();
                            }else if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_URL_INFO_EMPLOYES")) {
                                String urlInfoFlexiEmployee=labelCredit.getData().getData().get(d).getLabelValue();
                            }

                        }

                        // In this branch moreInfoFlexiText holds the _EMPLOYES tooltip label, used
                        // for customer types other than "01".
                        String textTooltipFlexiAlert = (customerType.equals("01"))?txt_tooltipAlertFlexiEx:moreInfoFlexiText;
                        flexi_active.setVisibility(View.GONE);
                        buttonNext.setVisibility(View.VISIBLE);

                        // A single space separates the info text from the link label. The link
                        // span starts after it.
                        String txtFinal = txt_tooltipInfoFlexiEx + " " +txt_linkmoreInfoFlexiEx;

                        SpannableString spannableStringAlert = new SpannableString(txtFinal);
                        // indexOf finds the first occurrence of the link label. If the info text
                        // already contains the same words, the link lands there and not on the
                        // trailing label. An empty label gives linkStart 0 and an empty span.
                        int linkStart = txtFinal.indexOf(txt_linkmoreInfoFlexiEx);

                        final String linkFlexiExAlert = txt_linkmoreInfoFlexiEx;
                        spannableStringAlert.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                ModalWebViewNavigationActivity mwna = new ModalWebViewNavigationActivity();
                                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url","");
                                if(customerType.equals("01")){
                                    mBundle.putString("html", htmlDataPrimary.getData().getHtmlValue());
                                }else{
                                    mBundle.putString("html", htmlDataSecondary.getData().getHtmlValue());
                                }
                                mBundle.putString("title", linkFlexiExAlert);
                                mBundle.putBoolean("navigationBar", true);
                                intent.putExtras(mBundle);
                                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                                flagOne = true;
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, linkStart, txt_linkmoreInfoFlexiEx.length() + linkStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The movement method can be set before or after the text. Either way the
                        // view handles the span's taps.
                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc.setText(spannableStringAlert);

                        final String txt_tooltipAlert = textTooltipFlexiAlert;
                        buttonTooltipAlertEx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipAlert, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });

                        break;
                    // Status 3 shows the processing text, plus a second line with a clickable
                    // phone. The next button is hidden.
                    case 3:

                        ImageButton buttonTooltipAlertEx3 = buttonTooltip;
                        String txt_tooltipActive_3 = "";
                        String txt_tooltipActiveEx_3= "";
                        String txt_tooltipActiveIn_3 = "";
                        String tel_3 = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                txt_tooltipActive_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PROCESSING_PLAN")) {
                                txt_tooltipActiveEx_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                txt_tooltipActiveIn_3 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                tel_3 = labelCredit.getData().getData().get(d).getLabelValue();
                                // The phone is appended to whatever more-info text has been read
                                // so far. It survives only if the TELF label comes after
                                // FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE in the list, because a
                                // later more-info entry replaces the whole text.
                                txt_tooltipActiveIn_3 += (" " + tel_3);
                            }
                        }

                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc.setText(txt_tooltipActiveEx_3);

                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        // The phone part of the second description line is made clickable. Tapping
                        // it passes the label value to callPhone.
                        SpannableString spannableStringActiveEx_3= new SpannableString(txt_tooltipActiveIn_3);

                        final String tel_ActiveEx_3 = tel_3;
                        spannableStringActiveEx_3.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_ActiveEx_3);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, txt_tooltipActiveIn_3.indexOf(tel_3),txt_tooltipActiveIn_3.indexOf(tel_3) + tel_3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc2.setText(spannableStringActiveEx_3);

                        buttonNext.setVisibility(View.GONE);

                        final String text_tootipActive_3 = txt_tooltipActive_3;
                        buttonTooltipAlertEx3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, text_tootipActive_3, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });

                        break;
                    case 4:

                        // Only the amount-to-pay row is shown in this status. The row for the
                        // amount that unblocks the card stays hidden.
                        flexi_froze.setVisibility(View.VISIBLE);
                        String txt_amountus_label_ac4 = "";
                        String txt_tooltipActive_ac4 = "";
                        String tel4 = "";
                        String txt_trans_4 = "";

                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                txt_trans_4 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                txt_tooltipActive_ac4=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                txt_amountus_label_ac4=labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                tel4=labelCredit.getData().getData().get(d).getLabelValue();
                                // As in status 3, the phone stays in the text only if the TELF
                                // label comes after the more-info label.
                                txt_amountus_label_ac4+=(" " + tel4);
                            }
                        }

                        flexi_txt_amount_label.setText(txt_trans_4);
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        txt_trans_desc.setVisibility(View.GONE);
                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        SpannableString spannableStringAmountUs4= new SpannableString(txt_amountus_label_ac4);

                        final String tel_amountUs4 = tel4;
                        spannableStringAmountUs4.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_amountUs4);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, txt_amountus_label_ac4.indexOf(tel4),txt_amountus_label_ac4.indexOf(tel4) + tel4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());

                        txt_trans_desc2.setText(spannableStringAmountUs4);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipActive = txt_tooltipActive_ac4;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipActive, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 5:
                        // Both amount rows are shown in this status: the amount to pay and the
                        // amount that unblocks the card.
                        txt_trans_desc.setVisibility(View.VISIBLE);
                        flexi_froze.setVisibility(View.VISIBLE);
                        flexi_pay.setVisibility(View.VISIBLE);

                        String alertTooltipFlexi5 = "";
                        String textAmountP_5 = "";
                        String txtAmUseCard_5 = "";
                        String moreInfo2_5 = "";

                        String alertFlexi5 = "";
                        String telFinal5 = "";
                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                txtAmUseCard_5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                alertTooltipFlexi5= labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_HRTXT_1")) {
                                textAmountP_5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_AMOUNT_USE_CARD_BOLD")) {
                                // percentageToUnblock must be non-null here, because
                                // String.replace throws on a null replacement. With label "Pay
                                // {0}%" and "30" the bold part becomes "Pay 30%".
                                moreInfo2_5 = labelCredit.getData().getData().get(d).getLabelValue().replace("{0}", currentBalance.getPercentageToUnblock());
                                textAmountP_5 += (" " + moreInfo2_5);
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                alertFlexi5 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                telFinal5 = labelCredit.getData().getData().get(d).getLabelValue();
                                alertFlexi5 += (" " + telFinal5);
                            }
                        }

                        flexi_txt_amount_label.setText(txtAmUseCard_5);
                        // The label of the unblock row comes from a string resource. All other
                        // texts come from the credit labels.
                        flexi_txt_amount_us_label.setText(AppSession.getInstance().getRemoteConfig().getText(R.string.flexi_amount_use_card_text));
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        flexi_txt_amount_us.setText(currentBalance.getAmountToUnblock());

                        if(entity.getTypeRisk().equalsIgnoreCase("0")){
                            txt_trans_desc.setVisibility(View.GONE);
                            txt_trans_desc2.setVisibility(View.VISIBLE);
                        }else if(entity.getTypeRisk().equalsIgnoreCase("1")){
                            txt_trans_desc.setVisibility(View.VISIBLE);
                            txt_trans_desc2.setVisibility(View.GONE);
                        }

                        // Only the "{0}"-filled bold part is styled. The leading
                        // FLEXPAYMENTS_LBL_HRTXT_1 text stays regular.
                        SpannableString spannableStringAmountPAY = new SpannableString(textAmountP_5);

                        try{
                            spannableStringAmountPAY.setSpan(new StyleSpan(Typeface.BOLD),
                                    textAmountP_5.indexOf(moreInfo2_5),textAmountP_5.indexOf(moreInfo2_5) + moreInfo2_5.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }catch(Exception ex){

                        }

                        txt_trans_desc.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc.setText(spannableStringAmountPAY);



                        SpannableString spannableStringTelp5= new SpannableString(alertFlexi5);
                        final String tel_Phone5 = telFinal5;
                        spannableStringTelp5.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_Phone5);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, alertFlexi5.indexOf(telFinal5),alertFlexi5.indexOf(telFinal5) + telFinal5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc2.setText(spannableStringTelp5);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipPay = alertTooltipFlexi5;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipPay, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        break;
                    case 6:
                        // In this status the amount-to-pay row is shown. The completion alert
                        // below depends on isUnblock().
                        flexi_froze.setVisibility(View.VISIBLE);

                        String textofrozenAmountUF6 = "";
                        String toltip_ac6 = "";
                        String textAmountFrozen6 = "";

                        String alert6 = "";
                        String telFinal_6 = "";

                        for (int d = 0; d < labelCredit.getData().getData().size(); d++) {
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_INFO_ACTIVE")) {
                                textAmountFrozen6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENS_LBL_TOOLTIP_ACTIVE_PLAN")) {
                                toltip_ac6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            // This analytics event is published once for each
                            // FLEXPAYMENTS_ALERT_CASE_6 entry in the list, not once per refresh of
                            // the card.
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_ALERT_CASE_6")) {
                                textofrozenAmountUF6 = labelCredit.getData().getData().get(d).getLabelValue();

                                // The subtitle must be at least four characters long, or substring
                                // throws. Only its last four characters are sent, as
                                // "ult4Digitos".
                                String cardIdSelectedCart = selectedCard.getSubtitle().substring(selectedCard.getSubtitle().length() - 4);
                                String tr = (selectedCard.getFlexPayments().getTypeRisk().equalsIgnoreCase("1")) ? "High Risk" : "Low Risk";


                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Habilitar Tarjeta");
                                bundle.putString("tipoUsuario", customerType);
                                bundle.putString("montoRestante", currentBalance.getAmountToPay());
                                bundle.putString("tipoTarjeta", selectedCard.getLegalText());
                                bundle.putString("tarjetaTitular", selectedCard.getPromoCode());
                                bundle.putString("tipoRiesgo", tr);
                                bundle.putString("ult4Digitos", cardIdSelectedCart);
                                bundle.putString("plazo", "");
                                bundle.putString("status", "Has Completado el Monto Puedes Usar tu Tarjeta");
                                LiverpoolAnalytics.publish("plan_de_pagos", bundle, ShoppingAppApplication.getAppContext());
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                                alert6 = labelCredit.getData().getData().get(d).getLabelValue();
                            }
                            if (labelCredit.getData().getData().get(d).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                                telFinal_6 = labelCredit.getData().getData().get(d).getLabelValue();
                                alert6 += (" " + telFinal_6);
                            }
                        }
                        flexi_txt_amount_label.setText(textAmountFrozen6);
                        flexi_txt_amount.setText(currentBalance.getAmountToPay());
                        txt_trans_desc.setVisibility(View.GONE);
                        txt_trans_desc2.setVisibility(View.VISIBLE);

                        SpannableString spannableStringFrazenPAY_6= new SpannableString(alert6);
                        final String tel_FrozePhone = telFinal_6;
                        spannableStringFrazenPAY_6.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                callPhone(tel_FrozePhone);
                            }
                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig().getApplicationContext(), R.color.rosaLiverpool));
                                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                                ds.setTypeface(typeface);
                                ds.setUnderlineText(false);
                            }
                        }, alert6.indexOf(telFinal_6),alert6.indexOf(telFinal_6) + telFinal_6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txt_trans_desc2.setMovementMethod(LinkMovementMethod.getInstance());
                        txt_trans_desc2.setText(spannableStringFrazenPAY_6);

                        buttonNext.setVisibility(View.GONE);

                        final String txt_tooltipFrozen = toltip_ac6;
                        buttonTooltip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "FlexPaymentPlanScreen");
                                bundle.putString("step", "Info mi plan de pago");
                                LiverpoolAnalytics.publish("plan_de_pagos",bundle, ShoppingAppApplication.getAppContext());

                                showTooltipCustom(buttonTooltip, txt_tooltipFrozen, TooltipAlignment.CENTER, TooltipAnchor.TOP, R.layout.tooltip_custom_flexi, rootView);
                            }
                        });
                        // When the balance is unblocked the completion alert is shown, with {0}
                        // replaced by percentageToUnblock. The server is then told through
                        // updateFlexPaymentFlag. Both callbacks are empty, so the screen does not
                        // change either way.
                        if(currentBalance.isUnblock() == true){
                            showDoneAlertNotification(textofrozenAmountUF6.replace("{0}", currentBalance.getPercentageToUnblock()),0);
                            presenter.updateFlexPaymentFlag(entity.getCardId(), entity.getCustomerId(), new ResponseListener() {
                                @Override
                                public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                }

                                @Override
                                public void onErrorResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

                                }
                            });
                        }

                        break;
                    // Statuses 7 and 8 hide the card, the same as any unlisted value.
                    case 7:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    case 8:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                    default:
                        flexiPayments.setVisibility(View.GONE);
                        break;
                }

            }else{
                flexiPayments.setVisibility(View.GONE);
            }

            // This listener is set on every path that reaches here, but the button is visible only
            // in status 2.
            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPaymentPlan(v);
                }
            });
        }
    }



}
