/*
 * Shows one row per SummaryItemMapper group. Each row is a ConsolidationViewHolder that gets the
 * same edit flag, price flag and CartActionListener at bind time.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.cart.CartActionListener;
import util.cart.SummaryItemMapper;

public class ConsolidationAdapter extends RecyclerView.Adapter<ConsolidationViewHolder> {

    /**
     * The empty-list initializer is always replaced by the constructor argument. That list is kept
     * by reference, and a null argument makes getItemCount throw.
     */
    private List<SummaryItemMapper> groups = new ArrayList<>();
    private boolean showEdit;
    private boolean showPrices;
    private CartActionListener listener;

    public ConsolidationAdapter(List<SummaryItemMapper> groups, boolean showEdit, boolean showPrices,
                                CartActionListener listener) {
        this.groups = groups;
        this.showEdit = showEdit;
        this.showPrices = showPrices;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ConsolidationViewHolder holder, int position) {
        // The flags and the listener are the same for every row; only the group changes by
        // position.
        holder.bind(groups.get(position), showEdit, showPrices, listener);
    }

    @NonNull
    @Override
    public ConsolidationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_consolidation_one_page, parent, false);
        return new ConsolidationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
