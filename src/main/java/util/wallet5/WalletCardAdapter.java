/*
 * RecyclerView adapter that shows a list of WalletCard rows. Each row is inflated from one layout
 * and bound by WalletCardViewHolder with the shared selection listener and context. The adapter
 * keeps the given list instance, so later changes to it show up after a notify call.
 */
package util.wallet5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

public class WalletCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<WalletCard> cards;
    private OnCardSelectedListener listener;

    public WalletCardAdapter(@NonNull ArrayList<WalletCard> cards,
                             @NonNull OnCardSelectedListener listener,
                             @NonNull Context context) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is skipped for any position outside the list.
        if (position < cards.size()) {
            WalletCard cardToAttach = cards.get(position);
            WalletCardViewHolder holder = (WalletCardViewHolder) viewHolder;
            // Hides the separator only on the last row. For example, with 3 cards, position 2
            // gives 3 == 3, so showSeparator is false.
            boolean showSeparator = ((position + 1) != cards.size());
            holder.bind(cardToAttach, listener, context, showSeparator);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.wallet_card_transfer_step_2, viewGroup, false);
        return new WalletCardViewHolder(root);
    }

    public interface OnCardSelectedListener {
        void onCardSelected(WalletCard card);
    }
}
