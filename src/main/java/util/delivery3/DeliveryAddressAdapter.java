/*
 * Feeds a RecyclerView from a list of delivery entries and picks one of two row layouts for each
 * entry. setAddresses replaces the held list and redraws every row. getItemViewType turns each
 * entry's type string into a number, onCreateViewHolder inflates the layout for that number, and
 * onBindViewHolder casts the holder back and binds the entry. Every bound row gets the same
 * AddressActionListener, which carries row actions out of the adapter.
 */
package util.delivery3;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.shoppingapp.R;

import util.config.FirebaseManager;
import util.addressbook.AddDeliveryViewHolder;
import util.addressbook.DeliveryAddressViewHolder;
import util.addressbook.DeliveryAddressViewHolder2;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each row on bind; the constructor requires it to be non-null.
     */
    private AddressActionListener listener;
    /**
     * Starts empty and changes only through setAddresses, so getItemCount is zero until the first
     * call.
     */
    private List<DeliveryAddress> addresses = new ArrayList<>();
    /**
     * Gift-registry events passed unchanged to address rows only; store rows never receive them.
     */
    private List<EventInfoGrAddress> events;

    public DeliveryAddressAdapter(List<EventInfoGrAddress> events, @NonNull AddressActionListener listener) {
        this.listener = listener;
        this.events = events;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, then
     * redraws every row because no finer change notice is sent.
     */
    public void setAddresses(List<DeliveryAddress> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    public DeliveryAddress getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "ADDRESS" gives type 2. A null type or any other string, such as "STORE", gives type 3,
        // so the store layout is the fallback.
        if (addresses.get(position).getType() != null && addresses.get(position).getType().equals("ADDRESS")) {
            return 2;
        } else {
            return 3;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // True only for the final row; with 4 entries, only position 3 gets true.
        boolean isLast = addresses != null && addresses.size() > 0 && position == (addresses.size()-1);

        // Switches on the holder's own type, so each cast below matches the layout
        // onCreateViewHolder inflated for that same number.
        switch (holder.getItemViewType()) {

            case 3:

                //STORE
                DeliveryAddress store = addresses.get(position);
                ((DeliveryAddressViewHolder2) holder).bind(isLast, store, listener);
                break;
            // Address rows also get the event list and the edit flag, which is read from
            // FirebaseManager on every bind.
            case 2:

                //ADDRESS
                DeliveryAddress address = addresses.get(position);
                ((DeliveryAddressViewHolder) holder).bind(isLast, address, events, listener, FirebaseManager.getInstance().isEditAddressEnable());
                break;

            case 0:
                //ADD ADDRESS
                ((AddDeliveryViewHolder) holder).bindAddAddress(listener);
                break;
            case 1:
                // ADD STORE
                ((AddDeliveryViewHolder) holder).bindAddStore(listener);
                break;
            default:
                ((AddDeliveryViewHolder) holder).showEmptyState();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // These numbers must stay in step with getItemViewType and onBindViewHolder: 3 is the
        // store card, 2 the address card, and any other value gets the empty-address layout.
        switch (viewType) {
            case 3:
                return new DeliveryAddressViewHolder2(inflater.inflate(R.layout.holder_delivery_store, parent, false));
            case 2:
                return new DeliveryAddressViewHolder(inflater.inflate(R.layout.holder_delivery_address, parent, false));
            case 0:
                return new AddDeliveryViewHolder(inflater.inflate(R.layout.holder_delivery_add_empty_address, parent, false));
            case 1:
                return new AddDeliveryViewHolder(inflater.inflate(R.layout.holder_delivery_add_empty_address, parent, false));

            default:
                return new AddDeliveryViewHolder(inflater.inflate(R.layout.holder_delivery_add_empty_address, parent, false));

        }
    }

    /**
     * Callbacks that rows use to report taps, selections and delete requests back to the screen,
     * and to ask the screen to start an Intent.
     */
    public interface AddressActionListener {

        void onCardClick(View view, int position);

        void onDeliverySelected(int position, String locationId);
        void onPickupSelected(int position, String locationId);
        void onStoreSelected(int position, String locationId);
        void onRemoveAt(int position);

        void onDeleteRequested(int position, String locationId);

        void onMenuClick(View view, int position);

        void startIntent(Intent intent);
    }
}
