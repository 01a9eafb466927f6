/*
 * Shows one logo row per available store, from a list that starts empty and is replaced whole by
 * setStores.
 */
package util.checkout3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

import util.checkoutholders.StoreLogoViewHolder;
import util.payment.StoreOption;

public class StoreAvailabilityAdapter extends RecyclerView.Adapter<StoreLogoViewHolder> {

    /**
     * Starts empty, so the count is zero before any stores are set.
     */
    private ArrayList<StoreOption> availibleStores = new ArrayList<>();


    @Override
    public void onBindViewHolder(@NonNull StoreLogoViewHolder holder, int position) {
        holder.bind(availibleStores.get(position));
    }

    @NonNull
    @Override
    public StoreLogoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_store_availible_step2, parent, false);
        return new StoreLogoViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list from setStores counts as zero rows.
        return availibleStores != null ? availibleStores.size() : 0;
    }

    public void setStores(ArrayList<StoreOption> stores) {
        // Keeps the caller's list itself, so later edits to it show after a refresh; nothing is
        // notified here.
        this.availibleStores = stores;
    }

}
