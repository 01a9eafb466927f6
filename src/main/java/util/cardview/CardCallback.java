/*
 * Callbacks a card list screen implements so its data source can show card statuses, filters,
 * errors and loading states, or clear the cards.
 */
package util.cardview;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.Filter;

import util.credit.model.CreditStatus;
import util.cardinfo.CardError;

public interface CardCallback {
    void showCards(List<CreditStatus> cardItems);
    void showFilters(List<Filter> filters);
    void showError(CardError error);
    void hideProgressDialog();
    void showLoading();
    void showProgressDialog2();
    void clearCards();

}
