/*
 * Callbacks the card list fires after a card is added or deleted.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.cardoption;

public interface CardOptionsPresenter {

    void onAdd();

    void onDelete();
}
