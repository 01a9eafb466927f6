/*
 * Shows the status of a card application in a custom LinearLayout that inflates its layout in the
 * constructor. setCard stores the application and runs bindViews, which looks up the child views,
 * wires three buttons to the CardApplyCallback and then calls updateStatusView. updateStatusView
 * picks one of four display states from the status code and computes currentStep, the step the
 * continue button hands back to the callback. The callback must be set before any button is
 * clicked, and the view fields are filled only when the application has a CardApply.
 */
package mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.controls.stepper.Stepper;
import mx.com.mitedor.shoppingapp.utils.CardApplyStep;

import util.carddata.CardApplication;
import util.cardcallback.CardApplyCallback;

public class StatusRequestCard extends LinearLayout {


    private View rootView;
    /**
     * Step id passed to onCardApplyItem; it keeps its previous value, starting at 0, whenever
     * updateStatusView finds no screen flow.
     */
    private int currentStep = 0;

    private CardApplication card;
    private CardApplyCallback listener;
    private Stepper stepper;
    private Button addCardButton;
    private Button continueButton;
    private LinearLayout declinedInstructions;
    private CardView benefitsCard;
    private CardView investigationCard;
    private TextView titleStatusText;
    private TextView descStatusText;
    private TextView descRequestText;
    private View separatorLine;
    private View separatorDeclined;

    public StatusRequestCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Attaches the inflated layout to this view, so every later lookup goes through rootView.
     */
    private void inflateLayout (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = Objects.requireNonNull(inflater).inflate(R.layout.status_request_card, this, true);
    }

    /**
     * Each state method sets the visibility of the sections it handles, so the last one called
     * decides what is shown; all of them need the fields that bindViews fills.
     */
    private void showApprovedState() {
        titleStatusText.setTextAppearance(getContext(), R.style.SubTitleFormCards);
        descStatusText.setVisibility(View.GONE);
        separatorLine.setVisibility(View.VISIBLE);
        descRequestText.setVisibility(View.VISIBLE);
        stepper.setVisibility(View.VISIBLE);
        separatorDeclined.setVisibility(View.GONE);
        declinedInstructions.setVisibility(View.GONE);
        investigationCard.setVisibility(View.GONE);
        benefitsCard.setVisibility(View.VISIBLE);
        addCardButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
    }

    private void showDeclinedState() {
        titleStatusText.setTextAppearance(getContext(), R.style.TitleInstructions);
        descStatusText.setVisibility(View.VISIBLE);
        descStatusText.setText(getResources().getString(R.string.label_declined));
        descStatusText.setTextColor(getResources().getColor(R.color.red_liverpool));
        separatorLine.setVisibility(View.GONE);
        descRequestText.setVisibility(View.GONE);
        stepper.setVisibility(View.GONE);
        separatorDeclined.setVisibility(View.VISIBLE);
        declinedInstructions.setVisibility(View.VISIBLE);
        investigationCard.setVisibility(View.GONE);
        benefitsCard.setVisibility(View.GONE);
        addCardButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
    }

    /**
     * Besides the visibility changes, the pending state moves the stepper. The step comes from the
     * screen-flow code, advances to additional data when the flow is the financial-data code and
     * hasCompleteApplicationData is true, and is forced back to financial data when the
     * application status is "5". A null flow leaves the stepper where it was.
     */
    private void showPendingState() {
        titleStatusText.setTextAppearance(getContext(), R.style.SubTitleFormCards);
        separatorLine.setVisibility(View.VISIBLE);
        descRequestText.setText(getResources().getString(R.string.label_application_pending));
        descRequestText.setVisibility(View.VISIBLE);
        stepper.setVisibility(View.VISIBLE);

        int stepId;

        String flow =  card.getCardApply().getValidateScreenFlow();
        String appStatusCode = "";

        // Reads getAppStatus rather than getAppStatusCode; an empty or null value stays an empty
        // string and so never matches "5".
        if (card != null && card.getCardApply() != null && !TextUtils.isEmpty(card.getCardApply().getAppStatus())) {
            appStatusCode = card.getCardApply().getAppStatus();
        }

        if (flow != null) {
            stepId = CardApplyStep.getIdByCode(flow);
            CardApplyStep financialStep = CardApplyStep.FINANCIALDATA;

            if (flow.equalsIgnoreCase(financialStep.getCode())) {
                if (hasCompleteApplicationData()) {
                    stepId = CardApplyStep.ADDITIONALDATA.getId();
                }
            }

            if (appStatusCode.equals("5")) {
                stepId = financialStep.getId();
            }

            stepper.setStep(stepId, null);
        }


        descStatusText.setVisibility(View.GONE);
        separatorDeclined.setVisibility(View.GONE);
        benefitsCard.setVisibility(View.GONE);
        declinedInstructions.setVisibility(View.GONE);
        investigationCard.setVisibility(View.GONE);
        addCardButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
    }

    private void showInvestigationState() {
        titleStatusText.setTextColor(getResources().getColor(R.color.carbon));
        descStatusText.setVisibility(View.VISIBLE);
        descStatusText.setText(getResources().getString(R.string.label_investigation));
        descStatusText.setTextColor(getResources().getColor(R.color.orange_no_date));
        separatorLine.setVisibility(View.VISIBLE);
        descRequestText.setVisibility(View.VISIBLE);
        descRequestText.setText("Solicitud finalizada");
        stepper.setStep(7, null);
        separatorDeclined.setVisibility(View.GONE);
        declinedInstructions.setVisibility(View.GONE);
        investigationCard.setVisibility(View.VISIBLE);
        benefitsCard.setVisibility(View.GONE);
        addCardButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);

    }

    /**
     * Views are looked up and listeners attached only when the card has a CardApply; otherwise an
     * error is logged and the fields keep whatever they held before.
     */
    private void bindViews() {
        if (card.getCardApply() != null) {
            String numberRequest = card.getCardApply().getApplicationNumber();
            TextView requestNumber = rootView.findViewById(R.id.request_number);
            // With no application number, both the number and its title are hidden.
            if (numberRequest != null) {
                requestNumber.setText(numberRequest);
            } else {
                requestNumber.setVisibility(GONE);
                TextView titleRequestNumber = rootView.findViewById(R.id.title_request_number);
                titleRequestNumber.setVisibility(GONE);
            }

            stepper = rootView.findViewById(R.id.header_request_steps);
            addCardButton = rootView.findViewById(R.id.add_credit_card);
            Button acceptDeclined = rootView.findViewById(R.id.accept_declined);
            continueButton = rootView.findViewById(R.id.continue_request);
            descStatusText = rootView.findViewById(R.id.desc_status_request);
            separatorLine = rootView.findViewById(R.id.separator_estatus);
            descRequestText = rootView.findViewById(R.id.desc_request);
            benefitsCard = rootView.findViewById(R.id.info_benefits_register);
            declinedInstructions = rootView.findViewById(R.id.instructions_declined);
            investigationCard = rootView.findViewById(R.id.instructions_investigation);
            titleStatusText = rootView.findViewById(R.id.title_status_request);
            separatorDeclined = rootView.findViewById(R.id.separator_desc_declined);

            // These handlers call listener without a null check, so setListener must come before
            // any click.
            addCardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCardCancelled();
                }
            });

            // Sets the online-apply flag to "false" and the flow to "dlt" on the card's CardApply,
            // then hands the whole card back through onCardInfoLoaded.
            acceptDeclined.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    card.getCardApply().setActiveApplyOnlineFlg("false");
                    card.getCardApply().setValidateScreenFlow("dlt");
                    listener.onCardInfoLoaded(card);
                }
            });

            continueButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // currentStep is read at click time, so it reflects the most recent
                    // updateStatusView run.
                    listener.onCardApplyItem(currentStep, card.getCardApply());
                }
            });

            // Runs after the lookups above because every state method uses those fields.
            updateStatusView();
        } else {
           Log.e("Error: ", "CardApply Null");
        }
    }

    /**
     * True only when income, own-or-third-party, mortgage account and automotive account are all
     * non-empty; a missing card or CardApply gives false.
     */
    private boolean hasCompleteApplicationData() {
        boolean isComplete = false;
        String incomes = "";
        String property = "";
        String mortgage = "";
        String automotive = "";

        if (card != null && card.getCardApply() != null) {

            if (!TextUtils.isEmpty(card.getCardApply().getIncomeMensualAmount())) {
                incomes = card.getCardApply().getIncomeMensualAmount();
            }

            incomes = incomes.length() > 0 ? incomes : "";

            if (!TextUtils.isEmpty(card.getCardApply().getIsOwnOrThirdParty())) {
                property = card.getCardApply().getIsOwnOrThirdParty();
            }

            property = property.length() > 0 ? property : "";

            if (!TextUtils.isEmpty(card.getCardApply().getMortgageCreditAccount())) {
                mortgage = card.getCardApply().getMortgageCreditAccount();
            }

            mortgage = mortgage.length() > 0 ? mortgage : "";


            if (!TextUtils.isEmpty(card.getCardApply().getAutomotiveCreditAccount())) {
                automotive = card.getCardApply().getAutomotiveCreditAccount();
            }

            automotive = automotive.length() > 0 ? automotive : "";

            if (incomes.isEmpty() || property.isEmpty() || mortgage.isEmpty() || automotive.isEmpty()) {
                isComplete = false;
            } else {
                isComplete = true;
            }
        }

        return isComplete;
    }

    /**
     * Works in two parts. First it sets the display state: "1", "2" and "3" select approved,
     * declined and investigation, and any other or null code selects pending. Then it derives
     * currentStep from the status and the screen flow.
     */
    private void updateStatusView() {
        String appStatusCode = "";
        String flow = "";

        if (card.getCardApply().getAppStatusCode() != null) {
            appStatusCode = card.getCardApply().getAppStatusCode();

            switch (appStatusCode) {
                case "1":
                    showApprovedState();
                    break;
                case "2":
                    showDeclinedState();
                    break;
                case "3":
                    showInvestigationState();
                    break;
                default:
                    showPendingState();
                    break;
            }
        } else {
            showPendingState();
        }

        // Without a flow the step computation below is skipped.
        flow = card.getCardApply().getValidateScreenFlow();

        CardApplyStep financialStep = CardApplyStep.FINANCIALDATA;

        String flowFinancial = financialStep.getCode();
        String status = "";

        if (card != null && card.getCardApply() != null && !TextUtils.isEmpty(card.getCardApply().getAppStatusCode())) {
            status = card.getCardApply().getAppStatusCode();
        }

        // Step from which the continue button resumes the application
        if (flow != null) {
            // The first matching branch wins. Status "4" with complete data gives financial data
            // whatever the flow, and so does status "0" with the financial flow. The financial
            // flow with any other status gives additional data when the data is complete and
            // financial data otherwise.
            if (status.equals("4") && hasCompleteApplicationData()) {
                currentStep = financialStep.getId();
            } else if (status.equals("5")) {
                currentStep = financialStep.getId();
            } else if ((status.equals("4") && flow.equalsIgnoreCase(flowFinancial)) ||
                    status.equals("7") && flow.equalsIgnoreCase(flowFinancial)) {
                currentStep = financialStep.getId();
            } else if (status.equals("0") && flow.equalsIgnoreCase(flowFinancial)) {
                currentStep = financialStep.getId();
            } else if (flow.equalsIgnoreCase(flowFinancial)) {
                if (hasCompleteApplicationData()) {
                    currentStep = CardApplyStep.ADDITIONALDATA.getId();
                } else {
                    currentStep = financialStep.getId();
                }
            } else if (appStatusCode.equals("1") || appStatusCode.equals("2") || appStatusCode.equals("3")) {
                // Reached only when the flow is not the financial-data code; these three statuses
                // resume at the card-status step.
                currentStep = CardApplyStep.CARDAPPLYSTATUS.getId();
            } else if ((appStatusCode.equals("4") || appStatusCode.equals("5")) && flow.equals(financialStep.getCode())) {
                currentStep = financialStep.getId(); // Step DATOS FINANCIEROS
            } else if (appStatusCode.equals("5")) {
                CardApplyStep referencesStep = CardApplyStep.ADDITIONALDATAREFERENCES;
                if (flow.equals(referencesStep.getCode())) {
                    currentStep = referencesStep.getId(); // Step REFERENCES
                } else {
                    currentStep = CardApplyStep.getIdByCode(flow) + 1;
                }
            } else if (appStatusCode.equals("6")) {
                // Status "6" resumes at additional data whatever the flow.
                currentStep = CardApplyStep.ADDITIONALDATA.getId();
            } else {
                // Otherwise the application resumes one step past the step the flow code maps to;
                // a flow mapped to id 3 gives 4.
                currentStep = CardApplyStep.getIdByCode(flow) + 1;
            }
        }
    }


    public CardApplication getCard() {
        return card;
    }

    public CardApplyCallback getListener() {
        return listener;
    }

    /**
     * Each call rebinds: listeners are attached again and the state and currentStep are recomputed
     * for the new card, while a card without CardApply leaves the previous display.
     */
    public void setCard(CardApplication card) {
        this.card = card;
        bindViews();
    }

    public void setListener(CardApplyCallback listener) {
        this.listener = listener;
    }
}
