/*
 * Shows a customer's delivery addresses in a RecyclerView, with one AddressViewHolder per
 * DeliveryAddress; the checkout flag chooses the row layout. isSelected decides which row reads as
 * selected, using selectedPosition and selectedNickname, and selectPosition sets both before it
 * redraws. A row whose type is DeliveryCheckoutFragment.ADDRESS_NEW_KEY is bound as the
 * add-address entry rather than as a full address. Row actions reach the owner through
 * AddressListener.
 */
package util.delivery4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;

import util.address3.AddressViewHolder;
import util.checkout9.DeliveryCheckoutFragment;
import util.config.FirebaseManager;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<DeliveryAddress> addresses = new ArrayList<>();
    private String selectedNickname = "";
    /**
     * -2 means nothing was chosen here, so each row uses its own default-address flag. -1 means no
     * row is selected. Any other value means the selection is matched by selectedNickname.
     */
    private int selectedPosition = -2;
    private boolean selectable = false;
    private boolean checkout = false;
    private int eventIndex;
    /**
     * Read once in the constructors, so a later change to this remote setting does not reach an
     * adapter that already exists.
     */
    private boolean editEnabled;
    private boolean editable;
    private AddressListener listener;

    public interface AddressListener {
        void onAddressSelected(DeliverySelection address);
        void onSetDefaultAddress(DeliverySelection address);
        void onAddressOptionsClicked(View view,int index);
        void onEditAddress(DeliveryAddress address);
        void onEventSelected(int indexProductEvent,DeliverySelection address);
        void onRecipientSelected(int index,DeliverySelection address);
        void onAddAddressClicked(View view);
        void onPositionDeselected(int oldPos);
        void onPositionSelected(int newPos);

        // The address rows (util.address3.AddressViewHolder) report their events under these
        // names.
        default void onSetDefaultClick(DeliverySelection address) {
            // Like every default method in this interface, this only forwards to one abstract
            // method. An implementer supplies just the nine abstract ones, and these mappings
            // decide which one each row action reaches.
            onAddressSelected(address);
        }

        default void onEventSelected(DeliverySelection address) {
            onSetDefaultAddress(address);
        }

        default void onAddClick(View view, int index) {
            onAddressOptionsClicked(view, index);
        }

        default void onCardClick(DeliveryAddress address) {
            onEditAddress(address);
        }

        default void onAddressClick(int index, DeliverySelection address) {
            onEventSelected(index, address);
        }

        default void onAddressSelected(int index, DeliverySelection address) {
            onRecipientSelected(index, address);
        }

        default void onTooltipClick(View view) {
            onAddAddressClicked(view);
        }

        default void onEditClick(int position) {
            onPositionDeselected(position);
        }

        default void onDeleteClick(int position) {
            onPositionSelected(position);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so replaceAddresses later clears and refills
     * the caller's list as well.
     */
    public DeliveryAddressAdapter(boolean checkout, List<DeliveryAddress> addresses, String selectedNickname, boolean editable, int eventId, AddressListener listener) {
        this.checkout = checkout;
        this.addresses = addresses;
        this.selectedNickname = selectedNickname;
        this.editable = editable;
        this.eventIndex = eventId;
        this.listener = listener;
        editEnabled = FirebaseManager.getInstance().isEditAddressEnable();
    }

    /**
     * Starts from the adapter's own empty list, so it shows no rows until replaceAddresses fills
     * it.
     */
    public DeliveryAddressAdapter(boolean checkout, String selectedNickname, boolean editable, int eventId, AddressListener listener) {
        this.checkout = checkout;
        this.selectedNickname = selectedNickname;
        this.editable = editable;
        this.eventIndex = eventId;
        this.listener = listener;
        editEnabled = FirebaseManager.getInstance().isEditAddressEnable();
    }

    /**
     * Example: after selectPosition(2) on a row nicknamed Casa, any row whose nickname equals
     * casa, ignoring case, reads as selected, even after a reload in a new order.
     * useDefaultPosition matters only in the -2 state.
     */
    private boolean isSelected(int position,boolean useDefaultPosition) {
        if(selectedPosition == -2) {
            return useDefaultPosition;
        } else if(selectedPosition == -1) {
            return selectedPosition == position;
        } else {
            return selectedNickname.equalsIgnoreCase(addresses.get(position).getNickName());
        }
    }

    public void replaceAddresses(List<DeliveryAddress> newAddresses) {
        if (!addresses.isEmpty()) {
            addresses.clear();
        }
        addresses.addAll(newAddresses);
        notifyDataSetChanged();
    }

    /**
     * A negative position stores an empty nickname, so -1 clears the selection and -2 returns to
     * default-flag selection. A non-negative position must be a valid index, because its nickname
     * is read at once.
     */
    public void selectPosition(int position) {
        selectedNickname = (position >= 0) ? addresses.get(position).getNickName() : "";
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public DeliveryAddress getAddress(int position) {
        return addresses.get(position);
    }

    /**
     * Unlike replaceAddresses, this does not call notifyDataSetChanged, so the owner must trigger
     * the redraw.
     */
    public void setAddresses(List<DeliveryAddress> addresses) {
        this.addresses = addresses;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean selected = isSelected(position,addresses.get(position).getDefaultAddress());
        // Tells bind whether this is the final row.
        boolean isLast = false;
        if(addresses != null && addresses.size() > 0) {
            isLast = position == addresses.size() - 1;
        }
        AddressViewHolder addressX = (AddressViewHolder)holder;

        // The add-address row gets only bindEmpty and skips the selection and error styling below.
        if(addresses != null && addresses.get(position).getType().equals(DeliveryCheckoutFragment.ADDRESS_NEW_KEY)) {
            addressX.bindEmpty(addresses.get(position),listener);
        } else {
            addressX.bind(isLast, addresses.get(position),editable,editEnabled,selectedPosition, listener);
            addressX.setSelected(selected,editable);
            // The error state shows only while the list is selectable and this row is the selected
            // one.
            addressX.setEventError(selectable && selected);
            addressX.hideNewAddress();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one view type; checkout only changes which layout is inflated.
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                ((checkout) ? R.layout.rv_item_checkout_address : R.layout.holder_address_item), parent, false));
    }
}
