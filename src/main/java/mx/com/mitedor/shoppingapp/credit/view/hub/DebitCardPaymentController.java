/*
 * Loads the user's registered cards for the payment-options screen and turns them into selectable
 * rows. The hosting fragment creates the controller, passes in the current balance and selected
 * card through the setters, then calls getDebitCardRegistered. That method shows a loading dialog
 * and requests the cards along with the device's Android ID. A successful GetCreditCardsV2
 * response is filtered and mapped by fillmodels into DebitCardPayment rows, which are pushed into
 * the adapter together with the stored selected card and balance. A failed card request navigates
 * back, and the controller also serves as the adapter's CvvTooltipListener.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardSummaryList;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.DebitCard;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.uicomponents.Tooltips.Tooltip;
import util.network.ApiClient;
import util.base2.BaseController;
import util.carddata.CardModel;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.debitcard.DebitCardPayment;

/**
 * Manage de logic to display and use the debit card payment.
 */
public class DebitCardPaymentController extends BaseController implements PaymentOptionsAdapter.CvvTooltipListener {

    /**
     * Created once in the constructor and reused for every refresh; the fragment attaches this
     * same instance to its recycler.
     */
    private PaymentOptionsAdapter adapter = null;

    private final PaymentOptionsFragment2 fragment;
    private Context context = null;
    private CardModel currentCard;

    private Tooltip cvvTooltip;

    /**
     * Set by the fragment before getDebitCardRegistered so the response handler can forward it to
     * the adapter.
     */
    private BalanceDto balance;

    /**
     * Must be set before a response arrives, because fillmodels compares each card id against this
     * card's id.
     */
    private CardModel selectedCard;


    public DebitCardPaymentController(PaymentOptionsFragment2 fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // context stays null when no fragment is given.
            context = fragment.getActivity();
        }

        this.adapter = new PaymentOptionsAdapter(this);
    }

    /**
     * Any exception thrown while mapping the response or updating the adapter is caught here, so
     * the list keeps whatever rows it had before.
     */
    private void handleCreditCards(CreditCardsInfo creditCards) {
        try {
            fillDebitCardRecycler(creditCards.getCardSummaryList());
        } catch (Exception e) {
        }
    }

    private void fillDebitCardRecycler(List<CardSummaryList> cardSummaryList) {
        // Passes clear=true so the adapter replaces its rows instead of appending. The selected
        // card becomes the adapter's card, which its click handlers use for analytics.
        adapter.updateCards(true, fillmodels(cardSummaryList), selectedCard, balance);
    }

    /**
     * Null or empty input returns an empty list, which, through the clear flag, still empties the
     * adapter.
     */
    private List<DebitCardPayment> fillmodels(List<CardSummaryList> cardSummaryListWS){
        List<DebitCardPayment> cardModelsP = new ArrayList<>();
        if (cardSummaryListWS == null || cardSummaryListWS.isEmpty()) {
            return cardModelsP;
        }

        for (int i = 0; i < cardSummaryListWS.size(); i++) {
            CardSummaryList cardItem = cardSummaryListWS.get(i);
            // A DebitCard is built for every entry, but only entries that pass the three checks
            // below become rows.
            DebitCard debitCard = new DebitCard();
            debitCard.setCardId(cardItem.getCardInfo().getCardId());
            debitCard.setCardNumber(cardItem.getCardInfo().getCreditCardNumber());
            debitCard.setNickname(cardItem.getCardInfo().getDisplayName());
            debitCard.setVplEmail(cardItem.getCardInfo().getMaskedEmailVPL());
            debitCard.setVplPhone(cardItem.getCardInfo().getMaskedPhoneNumberVPL());
            debitCard.setCardType(cardItem.getCardInfo().getCardType());
            // A card is kept only when its type is not "MED" (ignoring case), its payment-hub
            // status is "1" and it is not blocked. For example, type "med" is skipped, while type
            // "DEB" with status "1" and blocked=false is kept; the third constructor argument
            // marks the row whose id matches the selected card id, ignoring case, so that row
            // starts checked.
            if(!cardSummaryListWS.get(i).getCardInfo().getCardType().equalsIgnoreCase("MED")) {
                if (cardSummaryListWS.get(i).getCardInfo().getPaymentHub().getStatus().equalsIgnoreCase("1")) {
                    if(!cardSummaryListWS.get(i).getCardInfo().getPaymentHub().getBlocked()) {
                        cardModelsP.add(new DebitCardPayment(debitCard, currentCard, selectedCard.getCardId().equalsIgnoreCase(cardItem.getCardInfo().getCardId())));
                    }
                }
            }

        }
        return cardModelsP;
    }

    public PaymentOptionsAdapter getAdapter() {
        return adapter;
    }

    public void setBalance(BalanceDto balance){
        this.balance = balance;
    }


    public void setSelectedCard(CardModel selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void getDebitCardRegistered() {
        // The loading dialog is shown before the request starts.
        ScreenManager.getInstance().showMessageDialog(fragment.getString(R.string.loading), R.id.fragment_container);
        // The Android ID is read through the application context's content resolver and sent with
        // the card request.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AtgRepository.getInstance().requestCreditCards(this, deviceId);
    }

    /**
     * A failed GetCreditCards or GetCreditCardsV2 request leaves the screen. Other endpoints get only the base
     * handling.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base handling runs first; only after that do the card endpoints leave the screen.
        super.onErrorResponse(endpoint, dto);
        switch (endpoint) {
            case GetCreditCards:
            case GetCreditCardsV2:
                AppSession.getInstance().getAnalyticsTracker().goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHideCvvTooltip() {
        try {
            if (cvvTooltip != null) {
                cvvTooltip.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        switch (endpoint) {
            // Only the V2 card response is mapped here; a successful GetCreditCards response gets
            // only the base handling.
            case GetCreditCardsV2:
                handleCreditCards((CreditCardsInfo) dto);
                break;
            default:
                break;
        }
    }

}
