/*
 * Keeps its own copy of the card list and binds each card to an inflated item view through
 * CardViewHolder. Each bind passes the default card id, the default-payment flag, the action
 * listener and whether the row is the last one. setCards replaces the whole list and refreshes
 * every row. setDefaultCardId and setDefaultPayment only change state that the next bind reads, so
 * callers set them before setCards to affect rows already on screen.
 */
package util.addcard;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.shoppingapp.R;

import util.ni.CardViewHolder;

public class CardsAdapter extends RecyclerView.Adapter<CardViewHolder> {
    /**
     * The adapter owns this list: setCards copies the caller's element references into it, so
     * later changes to the caller's list only show after setCards runs again.
     */
    private final List<CreditCard> cards = new ArrayList<>();
    private boolean isDefaultPayment;
    private final CardActionListener listener;
    private String defaultCardId;

    public interface CardActionListener {
        void onButtonVisibilityChanged(boolean visible);
        void onDefaultCardSelected(String cardId);
        void onEditCard(String cardId, CreditCard card);
        void onDeleteCard(int position, String cardId);
        void onNicknameChanged(int position, String newNickname);
    }

    public CardsAdapter(boolean isDefaultPayment, CardActionListener listener) {
        this.isDefaultPayment = isDefaultPayment;
        this.listener = listener;
    }

    private CreditCard getCard(int position) {
        return cards.get(position);
    }

    /**
     * With three cards only position 2 counts as last; the size check stops an empty list from
     * matching position -1.
     */
    private boolean isLastItem(int position) {
        return cards.size() > 0 && cards.size() - 1 == position;
    }

    public void setCards(List<CreditCard> cardsNew) {
        cards.clear();
        cards.addAll(cardsNew);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // Every bind reads the current defaultCardId and isDefaultPayment, so a setter change
        // shows only after rows are rebound.
        holder.bind(defaultCardId, isDefaultPayment, getCard(position), listener, isLastItem(position));
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_manager_cards, parent, false);
        return new CardViewHolder(view);
    }

    public void setDefaultPayment(boolean isDefaultPayment) {
        this.isDefaultPayment = isDefaultPayment;
    }

    public void setDefaultCardId(String defaultCardId) {
        this.defaultCardId = defaultCardId;
    }
}
