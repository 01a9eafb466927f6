/*
 * RecyclerView adapter that lists a customer's delivery addresses and marks the selected one,
 * matching rows by nickname while ignoring case. The constructor takes the list, the selected
 * nickname and a starting index, and reads the edit switch once from FirebaseManager. Binding each
 * row can move the selected index, and setSelectedPosition changes both nickname and index and
 * then rebinds every row. Rows whose type equals DeliveryCheckoutFragment.ADDRESS_NEW_KEY get a
 * placeholder binding instead of the address binding. checkoutMode picks which row layout is
 * inflated.
 */
package util.address;

import android.view.LayoutInflater;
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
import util.delivery4.DeliveryAddressAdapter;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list reference, so later
     * changes to that list show through getItemCount and getAddress.
     */
    private List<DeliveryAddress> addresses = new ArrayList<>();
    private DeliveryAddressAdapter.AddressListener listener;

    /**
     * The constructor must be given a non-null nickname, because isNicknameSelected calls
     * equalsIgnoreCase on this value for every bound row.
     */
    private String selectedNickname = "";
    /**
     * Starts at the selectedIndex given to the constructor, then follows whichever matching row
     * has bound or the position given to setSelectedPosition.
     */
    private int selectedPosition = -2;
    /**
     * Gates setEventError in onBindViewHolder together with the nickname match.
     */
    private boolean selectable = false; //Flag para saber si se puede seleccionar una dirección
    private boolean checkoutMode = false; //Flag para saber si estamos en checkout
    private boolean showActions;
    private boolean editEnabled;

    public AddressAdapter(boolean isCheckout,
                          List<DeliveryAddress> addresses,
                          String selectedNickname,
                          boolean showActions,
                          int selectedIndex,
                          DeliveryAddressAdapter.AddressListener listener) {
        this.checkoutMode = isCheckout;
        this.addresses = addresses;
        this.selectedNickname = selectedNickname;
        this.showActions = showActions;
        this.selectedPosition = selectedIndex;
        this.listener = listener;

        // Read only here, so a later change to this switch in FirebaseManager is seen only by a
        // newly built adapter.
        editEnabled = FirebaseManager.getInstance().isEditAddressEnable();
    }

    /**
     * A row whose nickname is "Casa" matches a selected "casa". A null nickname on the row gives
     * false rather than an error.
     */
    private boolean isNicknameSelected(int position) {
        return selectedNickname.equalsIgnoreCase(addresses.get(position).getNickName());
    }

    /**
     * Copies that row's nickname, so every row with the same nickname (ignoring case) shows as
     * selected. An index outside 0..size-1 throws. The full rebind clears the old highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedNickname = addresses.get(selectedPosition).getNickName();
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public DeliveryAddress getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Throws IndexOutOfBoundsException if selectedPosition is outside 0..size-1, for example a
     * negative selectedIndex that no matching bind has replaced.
     */
    public DeliveryAddress getSelectedAddress() {
        return getAddress(selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        /** Indicare si la dirección es la seleccionada */
        boolean isSelectedNickName = isNicknameSelected(position);

        /** Si la dirección es seleccionada se guarda el index seleccionado */
        if (isSelectedNickName) {
            // Binding has a side effect here: if several rows share the nickname, the index
            // belongs to whichever of them RecyclerView bound last.
            selectedPosition = position;
        }

        /** Indica si es la ultima dirección */
        boolean isLastPosition = addresses != null && addresses.size() > 0 ?
                position == addresses.size() - 1 : false;

        // Placeholder rows skip the selection and error state. Normal rows pass bind the
        // selectedPosition as it is at this moment, which the lines above may just have set to
        // this row. For example, with 3 rows, position 2 is the last one.
        if (addresses != null && addresses.get(position).getType().equals(DeliveryCheckoutFragment.ADDRESS_NEW_KEY)) {
            ((AddressViewHolder) holder)
                    .bindEmpty(addresses.get(position), listener);

            ((AddressViewHolder) holder)
                    .hideMenu();
        } else {
            ((AddressViewHolder) holder)
                    .bind(isLastPosition,
                            addresses.get(position),
                            showActions,
                            editEnabled,
                            selectedPosition,
                            listener);

            ((AddressViewHolder) holder)
                    .setSelected(isSelectedNickName, showActions);

            ((AddressViewHolder) holder).hideMenu();

            ((AddressViewHolder) holder)
                    .setEventError(selectable && isSelectedNickName);

            ((AddressViewHolder) holder).hideNewAddress();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AddressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(checkoutMode ? R.layout.rv_item_checkout_address : R.layout.holder_address_item,
                        parent, false));
    }

}
