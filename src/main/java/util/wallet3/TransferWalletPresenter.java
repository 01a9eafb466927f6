/*
 * Holds the cards for the transfer screen and keeps at most one selected. Cards either come from
 * setCards or, when the list is empty, are fetched through AtgRepository and mapped from balance
 * records. Each bind builds a new adapter whose listener records the selected card and shows the
 * next button, and onNextClicked navigates with that card. A failed fetch is handled like an empty
 * reply, so the list is still bound and the progress dialog closed.
 */
package util.wallet3;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetCreditCardsWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.RecordCreditCardWalletBalance;

import util.base2.BasePresenter2;
import util.card.CardType;
import util.navigation2.AtgRepository;
import util.network.ApiClient.Endpoint;
import util.wallet5.WalletCard;
import util.wallet5.WalletCardAdapter;

public class TransferWalletPresenter extends BasePresenter2<TransferWalletView> {

    private WalletCardAdapter adapter;
    private ArrayList<WalletCard> cards;

    private Context context;
    private WalletCard selectedCard;

    public TransferWalletPresenter(TransferWalletView view) {
        super(view);
        cards = new ArrayList<>();
    }

    /**
     * Closes the dialog opened by loadCards; a null result, also used for errors, adds nothing and
     * binds the list as it is.
     */
    private void handleWalletBalance(GetCreditCardsWalletBalanceDto result) {
        getView().hideProgressDialog();
        if (result != null && result.getRecords() != null) {

            for (RecordCreditCardWalletBalance data : result.getRecords()) {
                WalletCard card = new WalletCard();
                // Null or empty text fields become "" so the adapter never gets null strings.
                card.setBalance(!TextUtils.isEmpty(data.getBalance()) ? data.getBalance() : "");
                card.setCardId(!TextUtils.isEmpty(data.getId()) ? data.getId() : "");
                card.setCardNumber(!TextUtils.isEmpty(data.getCardNumber()) ? data.getCardNumber() : "");
                card.setSelected(false);
                card.setDisplayName(!TextUtils.isEmpty(data.getNickName()) ? data.getNickName() : "");
                card.setCardType(CardType.fromId(data.getCardType()));
                card.setVirtualCard(data.isVirtual());
                // Each flag is copied from the record getter on its line; isExpired feeds both
                // setPrimary and setActive.
                card.setPrimary(data.isExpired());
                card.setSelectable(data.isAutoEnroll());
                card.setHighlighted(data.isTrusted());
                //extra atributs
                card.setDefaultCard(data.isFrictionFree());
                card.setToken(data.getBlockCodes());
                card.setExtraInfo(data.getActivityId());
                card.setBlocked(data.isExcludeRUCFlow());//isExcludeRUCflow
                card.setActive(data.isExpired());//ActiveCard  isExpired
                card.setProductKey(data.getCardType());//field where the productKey goes
                cards.add(card);
            }
        }
        bindCardAdapter();
    }


    /**
     * A new adapter is built on each call, and all flags are cleared so the list starts with
     * nothing highlighted.
     */
    private void bindCardAdapter() {
        // Start with no card selected
        for (WalletCard card : cards) {
            card.setSelected(false);
        }

        adapter = new WalletCardAdapter(cards, new WalletCardAdapter.OnCardSelectedListener() {
            @Override
            public void onCardSelected(WalletCard selected) {

                selectedCard = selected;

                for (WalletCard card : cards) {
                    // Compared by reference, so only the tapped instance is marked; with three
                    // cards and the second tapped, the flags become false, true, false.
                    card.setSelected(card == selected);
                }
                // A full refresh is needed because the card selected before may be anywhere in the
                // list.
                adapter.notifyDataSetChanged();
                getView().setNextButtonVisible(true);
            }
        },getAppContext());
        getView().setWalletAdapter(adapter);

    }


    public void loadCards() {
        // An empty list triggers a network fetch with a progress dialog; a non-empty one is bound
        // at once without a request.
        if (cards.isEmpty()) {
            getView().showProgressDialog(null);
            AtgRepository.getInstance().getCreditCardsWalletBalance(this);
        } else {
            bindCardAdapter();
        }
    }

    /**
     * Null until setContext runs; passed to each adapter built in bindCardAdapter.
     */
    public Context getAppContext() {
        return context;
    }

    @Override
    public void onErrorResponse(Endpoint tag, AtgAdapterDto result) {
        switch (tag) {
            case GetCreditCardsWalletBalance:
                // A failed balance request still closes the dialog and binds the list; other
                // endpoints go to the base class.
                handleWalletBalance(null);
                break;
            default:
                super.onErrorResponse(tag, result);
        }

    }

    @Override
    public void onSuccessResponse(Endpoint tag, AtgAdapterDto result) {
        super.onSuccessResponse(tag, result);

        switch (tag) {
            case GetCreditCardsWalletBalance:
                handleWalletBalance((GetCreditCardsWalletBalanceDto) result);
                break;
        }
    }

    public void onNextClicked() {
        if (selectedCard != null) {
            getView().navigateToWalletDetail(selectedCard);
        } else {
            // With no card chosen the user stays on this screen and an error alert is shown
            // instead of navigating.
            getView().showErrorAlertNotification("");
        }
    }

    /**
     * Keeps the caller's list object itself, so cards added by handleWalletBalance are added to
     * that same list; call this before loadCards.
     */
    public void setCards(ArrayList<WalletCard> cards) {
        this.cards = cards;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
