package mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.R;

import util.cardcallback.CardApplyResultCallback;
import util.carddata.CardApplication;

/**
 * The redesigned card of a store-card application in the credit carousel: its number and status
 * (status code 1 approved, 2 declined, 3 under review, any other still open) with the actions of
 * that status. An open application resumes at the step its flow code names.
 */
public class StatusRequestCard_v2 extends LinearLayout {

    private CardApplication card;
    private CardApplyResultCallback listener;
    private final TextView requestNumber;
    private final TextView statusText;
    private final Button continueButton;
    private final Button cancelButton;
    private final Button acceptDeclined;

    public StatusRequestCard_v2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.status_request_card_v2, this, true);
        requestNumber = findViewById(R.id.request_number_v2);
        statusText = findViewById(R.id.status_request_v2);
        continueButton = findViewById(R.id.continue_request_v2);
        cancelButton = findViewById(R.id.cancel_request_v2);
        acceptDeclined = findViewById(R.id.accept_declined_v2);
        continueButton.setOnClickListener(v -> listener.onCardApplied(getNextStep(), card.getCardApply()));
        cancelButton.setOnClickListener(v -> listener.onCardInfoFailed(card));
        acceptDeclined.setOnClickListener(v -> {
            card.getCardApply().setActiveApplyOnlineFlg("false");
            card.getCardApply().setValidateScreenFlow("dlt");
            listener.onCardInfoLoaded(card);
        });
        findViewById(R.id.benefits_request_v2).setOnClickListener(v -> listener.onCardDismissed());
    }

    private String getStatusCode() {
        CardApply apply = card.getCardApply();
        return apply == null || apply.getAppStatusCode() == null ? "" : apply.getAppStatusCode();
    }

    /** The step code the continue button opens: the status screen once decided, else the flow's step. */
    public String getNextStep() {
        String status = getStatusCode();
        if (status.equals("1") || status.equals("2") || status.equals("3")) {
            return "CardApplyStatus";
        }
        String flow = card.getCardApply() == null ? null : card.getCardApply().getValidateScreenFlow();
        return TextUtils.isEmpty(flow) ? "V2CP" : flow;
    }

    private void bind() {
        String number = card.getCardApply() == null ? null : card.getCardApply().getApplicationNumber();
        requestNumber.setText(number == null ? "" : number);
        requestNumber.setVisibility(number == null ? GONE : VISIBLE);
        String status = getStatusCode();
        int text;
        switch (status) {
            case "1":
                text = R.string.label_application_approved;
                break;
            case "2":
                text = R.string.label_declined;
                break;
            case "3":
                text = R.string.label_investigation;
                break;
            default:
                text = R.string.label_application_pending;
                break;
        }
        statusText.setText(text);
        boolean declined = status.equals("2");
        acceptDeclined.setVisibility(declined ? VISIBLE : GONE);
        cancelButton.setVisibility(declined || status.equals("1") ? GONE : VISIBLE);
        continueButton.setVisibility(declined ? GONE : VISIBLE);
    }

    public CardApplication getCard() {
        return card;
    }

    public void setCard(CardApplication card) {
        this.card = card;
        bind();
    }

    public void setListener(CardApplyResultCallback listener) {
        this.listener = listener;
    }
}
