/*
 * Shows a list of DeliveryAddress entries in a RecyclerView. It inflates one row layout per item
 * and hands each address, the shared click listener and the context to
 * DeliveryAddressViewHolder.bind. getItemCount reads the ArrayList passed in, not a copy of it.
 */
package util.address6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;

public class DeliveryAddressAdapter extends RecyclerView.Adapter {


    private ArrayList<DeliveryAddress> addresses;
    private AddressClickListener listener;
    private Context context;

    public DeliveryAddressAdapter(@NonNull ArrayList<DeliveryAddress> addresses,@NonNull AddressClickListener listener, @NonNull Context context) {
        this.addresses = addresses;
        this.listener = listener;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return  addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a position past the end of the list; in that case the row is left
        // unbound.
        if (position < addresses.size()) {
            DeliveryAddress address = addresses.get(position);
            ((DeliveryAddressViewHolder) holder).bind(address, listener,context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_near_store, parent, false);
        return new DeliveryAddressViewHolder(rootView);
    }

    /**
     * Callbacks the view holder fires: one for choosing an address and one for its detail label.
     */
    public interface AddressClickListener {
        void onAddressSelected(DeliveryAddress deliveryAddress);
        void onAddressDetails(DeliveryAddress deliveryAddress);
    }
}
