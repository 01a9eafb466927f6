/*
 * Shows each card of an AirtimeData model as a CardViewHolder row and forwards the row's user
 * actions to a CardActionListener. The model is set after construction through setModel, so the
 * list stays empty until then. Every holder gets the same listener and wallet flag that were given
 * to the constructor.
 */
package util.airtime3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.viewholder.CardViewHolder;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks that a row raises for its card. The listener is expected to update the shared
     * model and then call notifyDataSetChanged.
     */
    public interface CardActionListener {
        void onWalletToggle(CardInfo2 card);
        void onMonthSelect(CardInfo2 card);
        void onYearSelect(CardInfo2 card);
        void onAmountChanged(String amount, CardInfo2 card);
        void onCvvHelpClick(View v);
        void onCardBlocked(CardInfo2 card);
    }

    /**
     * Replaced by setModel. The same object is changed from outside, so callers must call
     * notifyDataSetChanged for the changes to appear.
     */
    public AirtimeData model;

    private final CardActionListener listener;
    private final boolean walletEnabled;

    public CardAdapter(CardActionListener listener, boolean walletEnabled) {
        this.listener = listener;
        this.walletEnabled = walletEnabled;
    }

    public void setModel(AirtimeData model) {
        this.model = model;
    }

    @Override
    public int getItemCount() {
        // A null model counts as zero rows, so onBindViewHolder is never reached before setModel.
        return model != null ? model.getCards().size() : 0;
    }

    @RequiresApi(api = 24)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CardViewHolder) holder).bind(model.getCards().get(position));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_step_1_select_card_air_time, parent, false);
        return new CardViewHolder(view, listener, walletEnabled);
    }
}
