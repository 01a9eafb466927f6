/*
 * Callbacks the presenter uses to drive the card screen: list results, empty state, deletion,
 * default-card steps and the save button.
 */
package util.addcard;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;

import util.base2.BaseView2;

public interface ManageCardsView extends BaseView2 {

    void onDefaultCardUpdated();

    void hideSaveButton();

    void showEmptyState();

    void onCardDeleted();

    void showCards(final String defaultCardId, final List<CreditCard> cards);

    void requestSetDefaultCard();
}
