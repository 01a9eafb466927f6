/*
 * Backs the debit-card list screen. It owns the list adapter, requests the registered debit cards,
 * turns them into DebitCardPayment models and pushes the loaded state and card count back into the
 * owning fragment. Deletion goes through the fragment in a round trip: the adapter's deleteCard
 * callback asks the fragment to confirm, and a confirmed card comes back to deleteCardMethod. A
 * delete response then makes the fragment notify its host. Card-list responses, whether success or
 * error, are tracked in analytics, and the controller also shows and dismisses a single CVV
 * tooltip.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.cardoption;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditGetDebitCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.DebitCard;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteCreditPaymentCardParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.base2.BaseController;
import util.card2.CardActionListener;
import util.carddata.CardModel;
import util.cardpayment.CreditCardListAdapter;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class CardOptionsController extends BaseController implements CardActionListener {

    /**
     * The fragment acts as the view and receives every UI update made by this controller.
     */
    private final CardOptionsFragment mView;
    private CreditCardListAdapter mAdapter;
    /**
     * Taken from the fragment's activity and left null when no fragment is given; the tooltip code
     * depends on it.
     */
    private Context mContext;
    /**
     * Passed into every DebitCardPayment built by fillmodels, so it should be set through
     * setCreditCard before the cards arrive.
     */
    private CardModel creditCard;
    /**
     * Only one tooltip is kept, and onShowCvvTooltip checks it to avoid building a second one
     * while it is showing.
     */
    private Tooltips.Tooltip tooltip;
    private int cardCount = 0;


    public CardOptionsController(CardOptionsFragment view, FragmentActivity activity ) {
        mView = view;
        if (mView != null ) {
            mContext = view.getActivity();
        }
        mAdapter = new CreditCardListAdapter(this,activity);
    }

    /**
     * Skipped for a null result. Otherwise it sends the profile id, the current timestamp, the
     * status code text and the error description.
     */
    private void doTrackingGetCards(AtgAdapterDto result) {
        if (result != null) {
            AnalyticsManager.getInstance().trackCardStatement(getProfileId(), ShoppingAppUtils.currentTimestamp(), ShoppingAppUtils.getStatusCodeText(result.getStatus()), ShoppingAppUtils.getErrorDescription(result.getStatus()));
        }
    }

    /**
     * The adapter is updated and its selection reset before the loaded state and count are read
     * from it, so the fragment reflects the new list.
     */
    private void fillDebitCardRecycler(List<DebitCard> list){
        mAdapter.setCards(true, fillmodels(list));
        mAdapter.resetSelection();
        mView.updateViewAddDebitCard(mAdapter.isLoaded());
        mView.updateCountCards(mAdapter.getCardCount());
    }

    /**
     * Only the card at index 0 is flagged true; for three cards the flags are true, false, false.
     * A null or empty input gives an empty list, which leads the fragment to show its no-cards
     * state.
     */
    private List<DebitCardPayment> fillmodels(List<DebitCard> cards){
        List<DebitCardPayment> listNew = new ArrayList<>();
        if (cards != null && !cards.isEmpty()) {
            for (int i = 0; i < cards.size(); i++) {
                DebitCard debitCard = cards.get(i);
                listNew.add(new DebitCardPayment(debitCard,creditCard,i == 0));
            }
        }
        return listNew;
    }

    /**
     * Only notifies the fragment, which forwards to its host listener; the card list is not
     * requested again here.
     */
    private void handleDeletePaymentCard(AtgAdapterDto result) {
        if (result != null) {
            mView.showDeleteSuccess();
        }
    }

    /**
     * The loading indicator is hidden before the response is parsed, so it also goes away when
     * parsing throws.
     */
    private void handleGetDebitCards(CreditGetDebitCardDto result) {
        ScreenManager.getInstance().hideLoading();
        try {
            fillDebitCardRecycler(result.getData().getCards());
        } catch (Exception e){

        }
    }

    /**
     * Deletes nothing itself; it asks the fragment to show a confirmation dialog, and confirming
     * that dialog calls deleteCardMethod.
     */
    @Override
    public void deleteCard(DebitCardPayment ref) {
        mView.showDeleteSuccess(ref);
    }

    /**
     * Shows a loading message in fragment_container and then sends the delete by card id through
     * the repository. The reply arrives as CreditDeleteDebitCard.
     */
    public void deleteCardMethod(DebitCardPayment ref){
        DeleteCreditPaymentCardParams p = new DeleteCreditPaymentCardParams();
        p.setCardId(ref.getDebitCard().getCardId());
        ScreenManager.getInstance().showMessageDialog(mView.getString(R.string.dialog_msg_load),R.id.fragment_container);
        AtgRepository.getInstance().deleteDebitCard(this,p);
    }

    public CreditCardListAdapter getAdapter() {
        return mAdapter;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getClabe() {
        return creditCard.getClabe();
    }

    /**
     * The reply arrives in onSuccessResponse or onErrorResponse under CreditGetDebitCard.
     */
    public void getDebitCardRegistered() {
        this.getWebServicesManager().getDebitCards(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint input, AtgAdapterDto response) {
        // The base handler runs for every error; only card-list errors are additionally tracked.
        super.onErrorResponse(input, response);
        if (input == ApiClient.Endpoint.CreditGetDebitCard) {
            doTrackingGetCards(response);
        }
    }

    @Override
    public void onHideCvvTooltip() {
        // Any exception thrown while dismissing is ignored.
        try{
            if (tooltip != null){
                tooltip.dismiss();
            }
        } catch (Exception e){

        }
    }

    @Override
    public void onShowCvvTooltip(View card_info_holder) {
        // A new tooltip is built only when none exists or the current one is hidden, so repeated
        // taps do not stack tooltips.
        if (tooltip == null || !tooltip.isShown()) {
            FrameLayout main = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            main.setLayoutParams(params);
            LayoutInflater inf = LayoutInflater.from(main.getContext() );
            inf.inflate(R.layout.tooltip_cvv_credit_card, main, true);
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(mContext, R.color.white));
            // The width is 165dp converted to pixels for this device.
            int descriptionWidth = CommonUtils.dpToPx(mContext, 165);
            tooltip = Tooltips.create(card_info_holder)
                    .setAlignment(Tooltips.TooltipAlignment.CENTER)
                    .setWidth(descriptionWidth)
                    .setAnchor(Tooltips.TooltipAnchor.TOP)
                    .setDismissOnTouch(true)
                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray6))
                    .setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    .setShowArrow(true)
                    .setContentView(main,mView.getView())
                    .build();
            // With auto-hide off, the tooltip stays until it is touched or onHideCvvTooltip runs,
            // which the fragment calls in onStop.
            tooltip.setAutoHide(false);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint input, AtgAdapterDto result) {
        // The base handler runs for every endpoint, and for the card list tracking runs before the
        // UI is filled.
        super.onSuccessResponse(input, result);
        switch (input) {
            case CreditGetDebitCard:
                doTrackingGetCards(result);
                handleGetDebitCards((CreditGetDebitCardDto) result);
                break;
            case CreditDeleteDebitCard:
                handleDeletePaymentCard(result);
                break;
        }
    }

    public void setCreditCard(CardModel creditCard){
        this.creditCard = creditCard;
    }
}
