/*
 * Feeds a RecyclerView a payment history list that mixes date headers and history entries. Each
 * TypedItem's kind() chooses the row type. Kind 0 inflates a date header bound through DateHolder,
 * and kind 1 inflates a history row bound through HistoryItemHolder. The item at each position is
 * cast to the class that matches its kind, so kind() and the concrete type must agree.
 */
package util.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.holder.DateHolder;
import util.holder.HistoryItemHolder;
import util.model2.ApplyDetails;
import util.model2.TextValue;
import util.model2.TypedItem;

public class HubHistoryAdapter extends RecyclerView.Adapter {

    private List<TypedItem> items;

    public HubHistoryAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Stores the caller's list by reference and does not notify the RecyclerView, so the caller
     * must call a notify method afterwards; null is accepted and reads as zero rows.
     */
    public void setItems(List<TypedItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).kind();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type came from getItemViewType for this position, so the casts below hold
        // only while the list is unchanged.
        switch (holder.getItemViewType()) {
            case 0:
                TextValue dateEntry = (TextValue) items.get(position);
                ((DateHolder) holder).bind(dateEntry);
                break;

            case 1:
                ApplyDetails details = (ApplyDetails) items.get(position);
                ((HistoryItemHolder) holder).bind(details);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Only kinds 0 and 1 are handled; any other kind leaves the holder null.
        switch (viewType) {
            case 0:
                View view = layoutInflater.inflate(R.layout.item_historial_hub_date, parent, false);
                viewHolder = new DateHolder(view);
                break;

            case 1:
                View item = layoutInflater.inflate(R.layout.item_historial_hub, parent, false);
                viewHolder = new HistoryItemHolder(item);
                break;
        }

        return viewHolder;
    }
}
