/*
 * Lists CommerceItem entries in a RecyclerView using the item_cancel_step_3_default layout, with
 * ProductViewHolder filling each row. There is a single row type: onCreateViewHolder ignores
 * viewType and always builds a ProductViewHolder.
 */
package util.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

import util.is.ProductViewHolder;
import util.order2.CommerceItem;

public class CancelDefaultAdapter extends RecyclerView.Adapter {
    private ArrayList<CommerceItem> items;

    /**
     * The list must be non-null because getItemCount calls size on it. The same list object is
     * kept, so later changes to it show up after a refresh.
     */
    public CancelDefaultAdapter(ArrayList<CommerceItem> itemList) {
        items = itemList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are skipped rather than throwing.
        if (position < items.size()) {
            CommerceItem item = items.get(position);
            ((ProductViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_cancel_step_3_default, parent, false);
        return new ProductViewHolder(view);
    }
}
