/*
 * Callbacks a card view raises to delete a debit card and to show or hide the CVV tooltip.
 */
package util.card2;

import android.view.View;

import util.debitcard.DebitCardPayment;

public interface CardActionListener {
    public void deleteCard(DebitCardPayment debitCardPayment);
    public void onShowCvvTooltip(View view);
    public void onHideCvvTooltip();
}
