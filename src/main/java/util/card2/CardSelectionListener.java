/*
 * Callbacks for a click or long click on a debit card, plus showing and hiding the CVV tooltip;
 * the two click methods take card and position in opposite argument order.
 */
package util.card2;

import android.view.View;

import util.debitcard.DebitCardPayment;

public interface CardSelectionListener {
    public void onCardLongClicked(int position, DebitCardPayment card);
    public void onCardClicked(DebitCardPayment card, int position);
    public void onShowCvvTooltip(View view);
    public void onHideCvvTooltip();
}
