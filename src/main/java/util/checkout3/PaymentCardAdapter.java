/*
 * Lists saved payment cards followed by one extra row for adding a card, using view type 0 for
 * cards and 1 for that row. Card rows are bound from the current PaymentState with the shared
 * selected flag. The add row gets the card count when it is created and needs no binding. setCards
 * must come before the list is laid out.
 */
package util.checkout3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.shoppingapp.R;

import util.checkoutholders.AddCardViewHolder;
import util.checkoutholders.CardViewHolder;
import util.payment.CreditCardItem;
import util.payment.PaymentState;

public class PaymentCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private PaymentState cards;

    private final Listener listener;
    /**
     * A single flag for all card rows, passed to each on bind; there is no per-card selection
     * here.
     */
    private boolean selected;
    /**
     * Fixed at construction and handed to every card holder.
     */
    private final boolean showDelete;

    public PaymentCardAdapter(Listener listener, boolean showDelete) {
        this.listener = listener;
        this.showDelete = showDelete;
    }

    public PaymentState getCards() {
        return cards;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        /* si hay tarjetas se agrega un elemento extra para el botón de agregar tarjeta */
        return cards.getCards().size() > 0 ? cards.getCards().size() + 1 : cards.getCards().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last card, in practice only the trailing add row, get type 1.
        return position < cards.getCards().size() ? 0 : 1;
    }

    /**
     * Stores the reference without notifying the adapter; a refresh is needed for row changes to
     * show.
     */
    public void setCards(PaymentState cards){
        this.cards = cards;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                ((CardViewHolder) holder).bind(
                        cards.getCards().get(position),selected);
                break;
            case 1:
                // The add row keeps what its holder got at creation and needs nothing per bind.
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rv_item_card_payment, parent, false);
                return new CardViewHolder(view, listener, showDelete);
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_step2_button_add_number, parent, false);
                // The count is taken now, so the holder keeps the value from its creation even if
                // the cards change later.
                return new AddCardViewHolder(view, listener, cards.getCards().size());
        }
    }

    /**
     * Callbacks shared by the card holders and the add-card holder.
     */
    public interface Listener {
        void onCardSelected(CreditCardItem card);

        void onExpirationDateChanged(CreditCardItem card, String cvv);
        void onBlockedCardClicked(CreditCardItem card);

        void onEditCardClicked(boolean show, String selectedCardId, CreditCard creditCard);

        void onRemoveCardClicked(int position, String string);


        void onCvvHelpClicked(View view);

        void onAddCardClicked(int adapterPosition);

        void onDefaultCardChanged(String text);
    }
}
