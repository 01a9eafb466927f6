/*
 * Shows the last step for scheduling a service's next payments or, in edit mode, for renaming the
 * alias of a service already scheduled. Arguments decide both the mode and the data: ITEM fills
 * the fields from a ScheduledItem for editing, while BILLER and PAYMENT_ITEM fill them for a new
 * schedule. CARD_ID goes to the PaymentConfirmPresenter. The end button validates the alias and
 * calls the presenter. The PaymentFlowView callbacks showPaymentScreen and error each re-enable
 * the button, publish analytics or show a notification, and move to the home tab or a card tab.
 * Displayed text can be overridden by labels decoded from a JSON property.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.http.util.TextUtils;

import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.credithub.PaymentConfirmPresenter;
import util.model2.ScheduledItem;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class ScheduledPaymentFragment extends BaseFragment2 implements PaymentFlowView, TabFragmentHost.TabFragmentListener {

    private View rootView = null;
    private PaymentConfirmPresenter presenter;
    private Biller biller;
    private PaymentDto paymentDto;
    TextInputEditText aliasInput;
    TextInputLayout inputTermLayout;
    private Button endButton = null;
    /**
     * Set from the boolean edit argument. False by default, which selects the new-schedule path
     * throughout.
     */
    private boolean editMode = false;
    private TextView summaryText = null;
    private CardView periodicityCard = null;
    private TextView aliasTitleText = null;
    private TextView termsText = null;
    private TextView safePaymentsText = null;
    private TextView categoryText = null;
    private TextView billerNameText = null;
    private TextView serviceNumberText = null;
    private ImageView billerLogo;
    private CardModel card;
    /**
     * Substring looked for in an error message to detect the update-limit case in edit mode.
     */
    private String limitMarker = "limit";


    private ScheduledItem selectedItem;

    PropertiesManager labelManager = null;
    /**
     * Credit labels decoded with Gson from the LabelsCreditHP property. Each lookup below scans
     * the whole list, so the last entry with a matching key wins, and the hardcoded text stays
     * when none matches.
     */
    LabelCreditDto labels = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the whole screen once: binds views, reads arguments, creates the presenter and
     * end-button handler, applies edit-mode changes and makes the terms phrase clickable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_program_next_payments, container, false);
        this.rootView = rootview;

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens for the
        // alias field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (this.getArguments() != null && this.getArguments().containsKey("edit")) {
            this.editMode = this.getArguments().getBoolean("edit");
        }

        labelManager = PropertiesManager.getInstance();

        labels = new Gson().fromJson(labelManager.getProperty(PropertiesManager.PropertyKey.LabelsCreditHP), LabelCreditDto.class);

        inputTermLayout = this.rootView.findViewById(R.id.input_term);
        aliasInput = this.rootView.findViewById(R.id.flexi_select_term);
        endButton = this.rootView.findViewById(R.id.end_btn);
        this.summaryText = this.rootView.findViewById(R.id.txtResumen);
        this.periodicityCard = this.rootView.findViewById(R.id.cardPeriodicidad);
        this.aliasTitleText = this.rootView.findViewById(R.id.txtAliasTitle);
        this.termsText = this.rootView.findViewById(R.id.text_terms_conditions);
        this.safePaymentsText = this.rootView.findViewById(R.id.text_safe_payments);
        this.categoryText = this.rootView.findViewById(R.id.txtCategory);
        this.billerNameText = this.rootView.findViewById(R.id.txtBiller);
        this.serviceNumberText = this.rootView.findViewById(R.id.txtServiceNumber);
        this.billerLogo = this.rootView.findViewById(R.id.imgBiller);

        // Edit-mode data: the scheduled item fills category, biller name, service number and the
        // current alias, and its logo loads only when the URL is non-empty.
        if (this.getArguments() != null && this.getArguments().containsKey("ITEM")) {
            this.selectedItem = this.getArguments().getParcelable("ITEM");
            this.categoryText.setText(this.selectedItem.getService().getCategory());
            this.billerNameText.setText(this.selectedItem.getService().getName());
            this.serviceNumberText.setText(this.selectedItem.getService().getServiceNumber());
            this.aliasInput.setText(this.selectedItem.getAlias());
            if (!TextUtils.isEmpty(this.selectedItem.getLogoUrl())) {
                Picasso.get().load(this.selectedItem.getLogoUrl()).into(this.billerLogo);
            }
        }

        if (this.getArguments() != null && this.getArguments().containsKey("BILLER")) {
            this.biller = this.getArguments().getParcelable("BILLER");
        }

        // New-schedule data. The category is read from biller, so BILLER must be present whenever
        // PAYMENT_ITEM is, or this throws a NullPointerException.
        if (this.getArguments() != null && this.getArguments().containsKey("PAYMENT_ITEM")) {
            this.paymentDto = this.getArguments().getParcelable("PAYMENT_ITEM");
            this.categoryText.setText(this.biller.getCategory());
            this.billerNameText.setText(this.paymentDto.getData().getName());
            this.serviceNumberText.setText(this.paymentDto.getData().getServiceNumber());
        }

        if (this.getArguments() != null && this.getArguments().containsKey("CARD")) {
            this.card = this.getArguments().getParcelable("CARD");
        }

        // Stays empty when CARD_ID is absent; the presenter receives it either way.
        String cardId = "";

        if (this.getArguments() != null && this.getArguments().containsKey("CARD_ID")) {
            cardId = this.getArguments().getString("CARD_ID");
        }

        this.presenter = new PaymentConfirmPresenter(this, this.interactionListener, cardId);

        // Validates the alias before submitting. Empty text sets the required-alias error, and a
        // leading or trailing space sets the invalid-alias error. Only otherwise is the request
        // sent; for example, " Casa" is rejected while "Casa" goes through.
        this.endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (aliasInput.getText().toString().equalsIgnoreCase("")) {
                    inputTermLayout
                            .setError(getResources().getString(R.string.hub_error_alias));
                } else if (aliasInput.getText().toString().startsWith(" ")
                        || aliasInput.getText().toString().endsWith(" ")) {
                    showInvalidAliasError();
                } else {
                    // Disabled to block repeat submissions; showPaymentScreen and error enable it
                    // again.
                    endButton.setEnabled(false);

                    // Edit mode sends the scheduled item's biller ID and service number with a
                    // null last argument, so it needs ITEM. The new path sends the biller and
                    // payment data with true, so it needs BILLER and PAYMENT_ITEM.
                    if (editMode) {
                        presenter.confirmPayment(selectedItem.getService().getBillerId(),
                                selectedItem.getService().getServiceNumber(), aliasInput.getText().toString(), null);
                    } else {
                        presenter.confirmPayment(biller.getBillerId(),
                                paymentDto.getData().getServiceNumber(), aliasInput.getText().toString(), true);
                    }
                }
            }
        });

        this.showBottomNavigation(false);

        // Edit mode hides the summary, periodicity, terms and safe-payment views and swaps the
        // helper and title text for alias wording. Each text is first set to a default, then
        // replaced by a label when its key matches.
        if (this.editMode) {

            this.summaryText.setVisibility(View.GONE);
            this.periodicityCard.setVisibility(View.GONE);

            inputTermLayout
                    .setHelperText("Ingresa el nuevo alias de tu servicio");

            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);

                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_EDIT_SERVICE_INFO_SCHEDULED_PAY")) {
                    inputTermLayout.setHelperText(label.getLabelValue());
                }
            }

            this.aliasTitleText.setText("Elige un nuevo alias del servicio");

            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);

                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_LBL_EDIT_ALIAS_SCHEDULED_PAY")) {
                    aliasTitleText.setText(label.getLabelValue());
                }
            }

            this.termsText.setVisibility(View.GONE);
            this.safePaymentsText.setVisibility(View.GONE);
        }

        // Turns the terms phrase into a link. The span ends at start plus 43, the phrase's length,
        // so the text resource must contain it exactly; otherwise indexOf returns -1 and setSpan
        // rejects the negative start. The span is applied even in edit mode, where the text is
        // hidden.
        String termsString = this.termsText.getText().toString();
        SpannableString termsSpannableString = new SpannableString(termsString);

        // A tap opens the terms activity with the card passed in a bundle under MODELO. Drawing
        // makes the phrase bold, colored and not underlined.
        termsSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                new TerminosCondicionesHubActivity();
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), TerminosCondicionesHubActivity.class);

                Bundle b = new Bundle();
                b.putParcelable("CARD", card);
                intent.putExtra("MODELO", b);

                AppSession.getInstance().getRemoteConfig().startActivity(intent); AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                Context context = getContext();
                // Throws if the fragment has no context when the text redraws, because the color
                // lookup needs one.
                Objects.requireNonNull(context);
                ds.setColor((ContextCompat.getColor(context, R.color.rosaLiverpool)));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(false);
            }
        }, termsString.indexOf("Términos, Condiciones y Aviso de Privacidad"), termsString.indexOf("Términos, Condiciones y Aviso de Privacidad") + 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpan; without it, the phrase would not
        // respond.
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        this.termsText.setText(termsSpannableString);

        // The biller logo loads only for a non-empty string that matches Android's WEB_URL
        // pattern. It is requested after any ITEM logo, so it takes that earlier request's place
        // on the same ImageView.
        if (biller != null) {
            if (!TextUtils.isEmpty(biller.getLogo()) && Patterns.WEB_URL.matcher(biller.getLogo()).matches()) {
                Picasso.get().load(biller.getLogo()).into(this.billerLogo);
            }
        }


        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header title on each resume: edit wording in edit mode, new-schedule wording
        // otherwise.
        String titulo = (editMode) ? getString(R.string.program_edit_hub) : getString(R.string.program_new_hub);
        interactionListener.initCustomHeader(true, true, false, false, false, titulo, false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the inflated root view back to the tab host for saving.
        return rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }



    /**
     * Success callback. Edit mode returns to the home tab and shows the update message. The
     * new-schedule path publishes a success event and selects a card tab before showing the
     * finished message.
     */
    @Override
    public void showPaymentScreen() {
        endButton.setEnabled(true);

        if (editMode) {
            ScreenManager.getInstance().goToHomeTab();

            String doneMessage = "Se modificó el servicio";
            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);
                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_MSG_UPDATE_SCHEDULED")) {
                    doneMessage = label.getLabelValue();
                }
            }

            AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification(doneMessage, 0);
        } else {

            // Keeps only the last 4 characters, and only when the subtitle has at least 4. For
            // example, "ABCD5678" gives "5678", while a shorter subtitle gives "".
            String cardSuffix = "";
            if(this.card.getSubtitle().length()>=4){
                cardSuffix = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
            }

            Bundle analyticEvent = new Bundle();
            analyticEvent.putString("screenName", "ScheduledPaymentScreen");
            analyticEvent.putString("step", "Pago programado");
            analyticEvent.putString("status", "Exitoso");
            analyticEvent.putString("tarjetaTitular", this.card.getPromoCode());
            analyticEvent.putString("ult4Dig", cardSuffix);
            analyticEvent.putString("tarjetaTipo", this.card.getCardType());
            // The flag is c when CreditHelper reports a pending state and x otherwise; the error
            // paths use the same rule.
            if(CreditHelper.getInstance().isPending()){
                analyticEvent.putString("flag", "c");
            }else{
                analyticEvent.putString("flag", "x");
            }
            LiverpoolAnalytics.publish("hub_de_pagos", analyticEvent, ShoppingAppApplication.getAppContext());

            // Tab index is 6 when locked and 5 when not, then one less when not approved. For
            // example, unlocked and not approved gives 4, while locked and approved gives 6.
            int cardTabQ = 6;
            if(!CreditHelper.getInstance().isLocked()){
                cardTabQ = 5;
            }
            if(!CreditHelper.getInstance().isApproved()){
                cardTabQ = cardTabQ - 1;
            }

            // The rejected flag is set before selectTab, so it is already in place when the tab
            // changes.
            CreditHelper.getInstance().setRejected(true);
            ScreenManager.getInstance().selectTab(cardTabQ);

            String doneMessage = "Se programaron los próximos pagos de tu servicio";
            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);
                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_MSG_SCHEDULED_PAY_FINALIZE")) {
                    doneMessage = label.getLabelValue();
                }
            }

            AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification(doneMessage, 0);
        }
    }

    /**
     * Failure callback. The limit branch runs only in edit mode when msg contains limitMarker;
     * every other failure, in either mode, takes the else branch. Each branch publishes its own
     * analytics status, picks its message by label key, and navigates before showing the error
     * notification.
     */
    @Override
    public void error(String msg) {
        endButton.setEnabled(true);
        // Fallback text for both branches when no matching label is found.
        String msgToShowOnError = "Lo sentimos, ya excediste el número de actualizaciones permitidas";

        if (editMode && msg.contains(limitMarker)) {


            String cardSuffix = "";
            if(this.card.getSubtitle().length()>=4){
                cardSuffix = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
            }

            Bundle analyticEvent = new Bundle();
            analyticEvent.putString("screenName", "ScheduledPaymentScreen");
            analyticEvent.putString("step", "Pago programado");
            analyticEvent.putString("status", "Excesivo número de ediciones de pagos programados");
            analyticEvent.putString("tarjetaTitular", this.card.getPromoCode());
            analyticEvent.putString("ult4Dig", cardSuffix);
            analyticEvent.putString("tarjetaTipo", this.card.getCardType());
            if(CreditHelper.getInstance().isPending()){
                analyticEvent.putString("flag", "c");
            }else{
                analyticEvent.putString("flag", "x");
            }
            LiverpoolAnalytics.publish("hub_de_pagos", analyticEvent, ShoppingAppApplication.getAppContext());

            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);
                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_MSG_SCHEDULED_PAY_ERR_2")) {
                    msgToShowOnError = label.getLabelValue();
                }
            }


            // The limit case returns to the home tab, unlike the other failures, which select a
            // card tab.
            ScreenManager.getInstance().goToHomeTab();
            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(msgToShowOnError);
        } else {

            String cardSuffix = "";
            if(this.card.getSubtitle().length()>=4){
                cardSuffix = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
            }

            Bundle analyticEvent = new Bundle();
            analyticEvent.putString("screenName", "ScheduledPaymentScreen");
            analyticEvent.putString("step", "Pago programado");
            analyticEvent.putString("status", "Excesivo número de pagos programados");
            analyticEvent.putString("tarjetaTitular", this.card.getPromoCode());
            analyticEvent.putString("ult4Dig", cardSuffix);
            analyticEvent.putString("tarjetaTipo", this.card.getCardType());
            if(CreditHelper.getInstance().isPending()){
                analyticEvent.putString("flag", "c");
            }else{
                analyticEvent.putString("flag", "x");
            }
            LiverpoolAnalytics.publish("hub_de_pagos", analyticEvent, ShoppingAppApplication.getAppContext());

            // ERR_1 replaces the fallback here for non-limit failures, as ERR_2 does for the limit
            // case.
            for (int i = 0; i < labels.getData().getData().size(); i++) {
                Label label = labels.getData().getData().get(i);
                if (label.getLabelKey().equalsIgnoreCase("PAYMENTS_HUB_MSG_SCHEDULED_PAY_ERR_1")) {
                    msgToShowOnError = label.getLabelValue();
                }
            }

            // Same tab calculation as in showPaymentScreen: 6 or 5 by the locked state, minus 1
            // when not approved.
            int cardTabQ = 6;
            if(!CreditHelper.getInstance().isLocked()){
                cardTabQ = 5;
            }
            if(!CreditHelper.getInstance().isApproved()){
                cardTabQ = cardTabQ - 1;
            }

            CreditHelper.getInstance().setRejected(true);
            ScreenManager.getInstance().selectTab(cardTabQ);

            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(msgToShowOnError);
        }

    }

    /**
     * Does nothing, so this screen shows no loading indicator through this callback.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Marks the alias field with the invalid-alias message; the end button calls it for an alias
     * with a leading or trailing space.
     */
    public void showInvalidAliasError() {
        inputTermLayout
                .setError(getResources().getString(R.string.hub_error_alias_invalid));
    }
}
