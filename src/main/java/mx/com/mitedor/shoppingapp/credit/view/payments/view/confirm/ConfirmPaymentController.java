/*
 * Builds and submits a credit-card payment for the confirm screen and routes the server's reply
 * back to its fragment. The fragment supplies the DebitCardPayment model and the amount string
 * through setModel and setAmount before calling doPerformPayment. doPerformPayment shows a loading
 * dialog and sends the amount with a source built from the model's debit card and a destination
 * built from its credit card, passing this controller as the callback. On the CreditPayment
 * endpoint, success and error replies are both tracked. Success stores the reply data in the model
 * and notifies the fragment; error hides the loading view and hands the status to the fragment.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.confirm;

import android.content.Context;
import android.util.Base64;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardPayment;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditPaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.DebitCard;
import mx.com.mitedor.atgadapterclient.dto.credit.DestinationPayment;
import mx.com.mitedor.atgadapterclient.dto.credit.SourcePayment;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseController;
import util.carddata.CardModel;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ConfirmPaymentController extends BaseController {

    private DebitCardPayment model = null;
    private DestinationPayment destination;
    private SourcePayment payment;
    private String amount;

    private ConfirmPaymentFragment mView = null;

    public ConfirmPaymentController(ConfirmPaymentFragment view) {
        mView = view;
    }

    /**
     * Tracks only when a reply object exists; the status code text and the error description are
     * both derived from the same status.
     */
    private void doTrackingPayment(AtgAdapterDto atgAdapterDto, String idCard, String amount, String debitCardNumber) {
        if (atgAdapterDto != null) {
            AnalyticsManager.getInstance().trackPayment(getProfileId(), ShoppingAppUtils.currentTimestamp(), ShoppingAppUtils.getStatusCodeText(atgAdapterDto.getStatus()), ShoppingAppUtils.getErrorDescription(atgAdapterDto.getStatus()), idCard, amount, debitCardNumber);
        }
    }

    /**
     * Returns null when the model or its payment info is missing, so tracking still runs with an
     * empty card id.
     */
    private String getCardId() {
        String cardDebiId = null;
        if (model != null && model.getPaymentInfo() != null) {
            cardDebiId = model.getPaymentInfo().getCardId();
        }
        return cardDebiId;
    }

    private String getDebitDigits() {
        String debitDigits = null;
        if (model != null && model.getDebitCard() != null) {
            debitDigits = getLastCardNumber(model.getDebitCard().getCardNumber());
        }
        return debitDigits;
    }

    /**
     * Requires setModel to have been called, because model is dereferenced without a check; a
     * missing credit card yields a destination with no card set.
     */
    private DestinationPayment getDestinationPayment() {
        DestinationPayment payment = new DestinationPayment();
        CardModel creditCard = model.getPaymentInfo();

        if (creditCard != null) {
            CardPayment card = new CardPayment();
            card.setCardId(creditCard.getCardId());
            payment.setCard(card);
        }

        return payment;
    }

    /**
     * Keeps the last four characters, e.g. "1234567890" gives "7890"; strings of four or fewer
     * characters come back whole, and null stays null.
     */
    private String getLastCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return null;
        }

        return cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
    }

    /**
     * Like the destination, a missing debit card leaves the source without a card; the model must
     * be set.
     */
    private SourcePayment getSourcePayment() {
        SourcePayment payment = new SourcePayment();
        DebitCard debitCard = model.getDebitCard();

        if (debitCard != null) {
            CardPayment card = new CardPayment();
            card.setCardId(debitCard.getCardId());
            // Base64.DEFAULT output contains line breaks (at least a trailing one), which
            // replaceAll strips so the field holds a single line.
            card.setCvv(Base64.encodeToString(model.getCardHolder().getBytes(), Base64.DEFAULT).replaceAll("\n", ""));
            card.setExpiration(model.getFullName());
            payment.setCard(card);
        }

        return payment;
    }

    /**
     * A null reply returns without updating the model or notifying the fragment.
     */
    private void handleCreditPayment(CreditPaymentDto serviceResponse) {
        if (serviceResponse == null) {
            return;
        }

        model.setSuccessPayment(serviceResponse.getData());

        mView.onPaymentSuccess();
    }

    public void doPerformPayment(Context context) {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.loading), R.id.fragment_container);

        // The controller passes itself as the listener, so the reply arrives in onSuccessResponse
        // or onErrorResponse below.
        getWebServicesManager().sendPayment(amount, getSourcePayment(), getDestinationPayment(), this);
    }

    /**
     * Strips dollar signs and commas before parsing, e.g. "$1,250.50" gives 1250.5; a null amount
     * or unparsable text is caught and gives 0.0.
     */
    public double getAmount() {
        double amount = 0.0;

        try {
            amount = Double.parseDouble(this.amount.replaceAll("[$,]", ""));
        } catch (Exception ignored) {
        }

        return amount;
    }

    public DebitCardPayment getModel() {
        return model;
    }

    /**
     * Parses the credit card's balance the same way; a missing model, payment info or balance also
     * lands in the catch and gives 0.0, the upper bound the fragment's validation compares
     * against.
     */
    public double obtenerSaldoTotal() {
        double amount = 0.0;
        try {
            amount = Double.parseDouble(model.getPaymentInfo().getCardBalance().replaceAll("[$,]", ""));
        } catch (Exception ignored) {
        }
        return amount;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

        // For CreditPayment the base handler is not called; all other endpoints fall through to
        // it.
        switch (endpoint) {
            case CreditPayment:
                doTrackingPayment(atgAdapterDto, getCardId(), amount, getDebitDigits());
                ScreenManager.getInstance().hideLoading();
                mView.onPaymentFailed(atgAdapterDto.getStatus());
                break;
            default:
                super.onErrorResponse(endpoint, atgAdapterDto);
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // The base handler runs first for every endpoint, before any payment-specific handling.
        super.onSuccessResponse(endpoint, atgAdapterDto);

        switch (endpoint) {
            case CreditPayment:
                doTrackingPayment(atgAdapterDto, getCardId(), amount, getDebitDigits());
                // The cast expects CreditPayment replies to be CreditPaymentDto instances.
                handleCreditPayment((CreditPaymentDto) atgAdapterDto);
                break;
            default:
                break;
        }
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setModel(DebitCardPayment model) {
        this.model = model;
    }
}
