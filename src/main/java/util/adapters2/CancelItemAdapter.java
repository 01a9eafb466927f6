/*
 * Lists CommerceItem entries for selection using the item_cancel_step_1 layout. Each
 * CancelProductViewHolder is bound with its item, the total item count and the one
 * ItemSelectListener given to the constructor. A holder can therefore report a chosen item
 * straight back to whoever built the adapter.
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

import util.is.CancelProductViewHolder;
import util.order2.CommerceItem;

public class CancelItemAdapter extends RecyclerView.Adapter {
    private ArrayList<CommerceItem> items;
    /**
     * One listener instance is shared by every row.
     */
    private ItemSelectListener listener;

    public CancelItemAdapter(ArrayList<CommerceItem> itemList, ItemSelectListener listener) {
        items = itemList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are skipped. Each row that is bound gets items.size(), so a list
        // of 4 passes 4 to every row.
        if (position < items.size()) {
            CommerceItem item = items.get(position);
            ((CancelProductViewHolder) holder).bind(item, items.size(), listener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_cancel_step_1, parent, false);
        return new CancelProductViewHolder(view);
    }

    /**
     * Callback through which a row reports the CommerceItem that was chosen.
     */
    public interface ItemSelectListener{
        void onItemSelected(CommerceItem reason);
    }
}
