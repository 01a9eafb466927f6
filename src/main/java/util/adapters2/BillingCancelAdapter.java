/*
 * Shows a list of ShippingGroup2 entries in a RecyclerView, one row per entry. Each row inflates
 * the billing_cancel_step_3 layout and is filled by CancelOrderViewHolder. The adapter reads the
 * caller's list directly, so the row count and contents follow whatever that list holds at the
 * moment.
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

import util.is.CancelOrderViewHolder;
import util.order2.ShippingGroup2;

public class BillingCancelAdapter extends RecyclerView.Adapter {
    private ArrayList<ShippingGroup2> items;

    public BillingCancelAdapter(ArrayList<ShippingGroup2> itemList) {
        items = itemList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list is skipped instead of throwing, so that holder keeps
        // what it showed before.
        if (position < items.size()) {
            ShippingGroup2 item = items.get(position);
            ((CancelOrderViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The parent's context gives the row the parent's theme. Passing false leaves attaching
        // the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.billing_cancel_step_3, parent, false);
        return new CancelOrderViewHolder(view);
    }
}
