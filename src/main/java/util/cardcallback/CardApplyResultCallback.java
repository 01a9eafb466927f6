/*
 * Callback contract reporting card application outcomes: card info loaded or failed, a card
 * applied under an id, or dismissal.
 */
package util.cardcallback;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;

import util.carddata.CardApplication;

public interface CardApplyResultCallback {
    void onCardInfoLoaded(CardApplication card );
    void onCardInfoFailed(CardApplication card);
    void onCardApplied(String id, CardApply data);
    void onCardDismissed();
}
