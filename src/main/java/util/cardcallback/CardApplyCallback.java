/*
 * Callback contract for a card application flow: card info loaded, an item applied at a position,
 * or cancellation.
 */
package util.cardcallback;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;

import util.carddata.CardApplication;

public interface CardApplyCallback {
    void onCardInfoLoaded(CardApplication card );
    void onCardApplyItem(int position, CardApply data);
    void onCardCancelled();
}
