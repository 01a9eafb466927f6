/*
 * Lists service detail rows for a list of ApplyAddress entries. Every position reports view type
 * 1, so each row inflates the service detail layout and is bound through PaymentAmountHolder.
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
import util.holder.PaymentAmountHolder;
import util.model2.ApplyAddress;

public class HubServicesAdapter extends RecyclerView.Adapter {

    private List<ApplyAddress> items;
    public HubServicesAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Keeps the list by reference without notifying the RecyclerView; null gives zero rows.
     */
    public void setItems(List<ApplyAddress> entries) {
        items = entries;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This check mirrors getItemViewType, which returns 1 for every position.
        if (holder.getItemViewType() == 1) {
            ApplyAddress address = items.get(position);
            ((PaymentAmountHolder) holder).bind(address);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A constant type means all rows share one layout and one holder pool.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View header = layoutInflater.inflate(R.layout.item_historial_hub_date, parent, false);
                viewHolder = new DateHolder(header);
                break;

            case 1:
                View item = layoutInflater.inflate(R.layout.item_hub_details_service, parent, false);
                viewHolder = new PaymentAmountHolder(item);
                break;
        }

        return viewHolder;
    }
}
