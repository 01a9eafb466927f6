/*
 * Shows a list of payment cards in a RecyclerView and tracks which one is selected for payment.
 * Binding hands each card to a DebitCardViewHolder and wires its container and radio button, so a
 * tap goes through selectPosition. selectPosition flags only the tapped card as payment-enabled
 * and redraws the list. A pendingSelection flag carries the choice across that redraw: the next
 * bind of selectedPosition records the holder and card, and notifySelectedCard later submits that
 * card through the recorded holder. Long clicks and CVV tooltip events from holders are forwarded
 * to the CardActionListener.
 */
package util.cardpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.card2.CardActionListener;
import util.card2.CardSelectionListener;
import util.debitcard.DebitCardPayment;
import util.navigation2.AnalyticsManager;
import util.paydebit.DebitCardViewHolder;

public class CreditCardListAdapter extends RecyclerView.Adapter<DebitCardViewHolder> implements CardSelectionListener {

    /**
     * Backing list; setCards either replaces it or appends to it, and every index used by binding,
     * long click and selection refers to it.
     */
    private List<DebitCardPayment> cards = null;
    private CardActionListener cardListener = null;
    private FragmentActivity activity = null;
    private ArrayList<DebitCardViewHolder> holders;
    /**
     * selectedHolder and selectedCard are set only by a bind that matches selectedPosition while
     * pendingSelection is true, and they stay null until such a bind happens.
     */
    private DebitCardViewHolder selectedHolder;
    private int selectedPosition = 0;
    private boolean pendingSelection = false;
    private DebitCardPayment selectedCard;


    public CreditCardListAdapter(CardActionListener listener, FragmentActivity activity) {
        cardListener = listener;
        this.activity = activity;
        cards = new ArrayList<>();
        // Starting with a pending selection at position 0 makes the first bind of position 0
        // become the selected holder.
        pendingSelection = true;
    }

    private void updateSelectedHolder() {
        selectedHolder.clearFields();
    }

    /**
     * Uses the holder's current adapter position rather than the position captured at bind time;
     * if that is NO_POSITION (-1), no index matches and every card ends up disabled.
     */
    private void onHolderClicked(DebitCardViewHolder item, int position) {
        selectPosition(item.getAdapterPosition());
    }

    /**
     * Example: with three cards and position 1, the flags become false, true, false; the pending
     * flag then lets the rebind of position 1 take over as selected holder.
     */
    private void selectPosition(int position) {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setPaymentEnabled(i == position);
        }

        pendingSelection = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onCardLongClicked(int position, DebitCardPayment cardModel) {
        // The card is looked up by position in this adapter's list, so position must be a valid
        // index into it.
        if (cardListener != null) {
            DebitCardPayment card = cards.get(position);
            cardListener.deleteCard(card);
        }
    }

    @Override
    public void onCardClicked(DebitCardPayment cardModel, int position) {}

    @Override
    public void onHideCvvTooltip() {
        if (cardListener != null) {
            cardListener.onHideCvvTooltip();
        }
    }

    @Override
    public void onShowCvvTooltip(View view) {
        if (cardListener != null) {
            cardListener.onShowCvvTooltip(view);
        }
    }

    /**
     * With refresh true the list is replaced by a fresh one before the new cards are added; with
     * refresh false the cards are appended. Null or empty input adds nothing but still triggers a
     * redraw.
     */
    public void setCards(boolean refresh, List<DebitCardPayment> cards) {
        if (refresh || (this.cards == null)) {
            this.cards = new ArrayList<DebitCardPayment>();
            this.cards.clear();
        }
        if ((cards != null) && !cards.isEmpty()) {
            this.cards.addAll(cards);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public boolean isLoaded() {
        return (cards != null);
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * Needs a prior bind that resolved the pending selection, because selectedHolder is null
     * before that.
     */
    public void notifySelectedCard() {
        selectedHolder.submitSelection(selectedCard);
    }

    @Override
    public void onBindViewHolder(final DebitCardViewHolder holder, final int position) {
        holder.bind(cards.get(position), position);

        // Listeners are reassigned on every bind, so a recycled holder does not keep the handler
        // of the row it showed before.
        holder.getContainerCard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHolderClicked(holder, position);
            }
        });

        // The radio button publishes an analytics event before running the same selection path as
        // a tap on the container.
        holder.getRadioPayDebit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackEvent("SelectDebitCard", "Seleccionar tarjeta para pago");
                Bundle bundle = new Bundle();
                bundle.putString(CommonUtils.getStringSafe(R.string.screen_name), "PaymentOptionsScreen");
                bundle.putString(CommonUtils.getStringSafe(R.string.step), "Seleccionar tarjeta para pago");
                LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());
                onHolderClicked(holder, position);
            }
        });

        if (!holders.contains(holder)) {
            holders.add(holder);
        } else {
            holders.set(holders.indexOf(holder), holder);
        }

        // Only the bind whose position equals selectedPosition consumes the pending selection;
        // clearing the flag keeps later binds from changing the selected holder.
        if (pendingSelection) {
            if (selectedPosition == position) {
                selectedCard = cards.get(position);
                selectedPosition = position;
                selectedHolder = holder;
                pendingSelection = false;

                updateSelectedHolder();
            }
        }
    }

    @Override
    public DebitCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_credit_card, parent, false);
        holders = new ArrayList<>();

        return new DebitCardViewHolder(view, this, activity);
    }

    /**
     * Does not redraw; the reset takes effect on the next bind of position 0.
     */
    public void resetSelection() {
        this.pendingSelection = true;
        this.selectedPosition = 0;
    }

}
