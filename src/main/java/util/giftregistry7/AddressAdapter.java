/*
 * Shows delivery addresses in a RecyclerView, one row per Address. A single EventStatus, given at
 * construction, enables or dims every row. Each row shows the address nickname and the owner name
 * of the first associated celebrated entry. A preference section and the gray_border_u background
 * appear only when the address has such entries. Taps go to the AddressListener: the celebrate
 * area reports the address, and the name field reports the address's entry list with the row
 * position.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.Address;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.CelebMap;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.listing.EventStatus;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * Receives row taps. onCelebMapSelected gets the tapped address's entry list, which can be
     * null, along with that row's adapter position.
     */
    public interface AddressListener {
        void onAddressSelected(Address address);

        void onCelebMapSelected(List<CelebMap> celebMap, int position);
    }


    private List<Address> addresses;
    private EventStatus addressStatus;
    private AddressListener listener;

    public AddressAdapter(List<Address> addresses, EventStatus addressStatus,
                          AddressListener listener) {
        this.addresses = addresses;
        this.addressStatus = addressStatus;
        this.listener = listener;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        LinearLayout addressLayout;
        LinearLayout celebrateLayout;
        LinearLayout preferenceLayout;
        TextView celebratedLabel;
        TextInputLayout optionLayout;
        EditText nameInput;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressLayout = (LinearLayout) itemView.findViewById(R.id.lnAddress);
            celebrateLayout = (LinearLayout) itemView.findViewById(R.id.lnCelebrate);
            preferenceLayout = (LinearLayout) itemView.findViewById(R.id.lnSelectPreference);
            celebratedLabel = (TextView) itemView.findViewById(R.id.tvCelebrated);
            optionLayout = (TextInputLayout) itemView.findViewById(R.id.layoutSelectoOption);
            nameInput = (EditText) itemView.findViewById(R.id.edtNameCelebrated);
        }

        private void onCelebrateClick(Address address, View view) {
            listener.onAddressSelected(address);
        }

        private void onNameClick(Address address, int position, View view) {
            listener.onCelebMapSelected(address.getCelebMap(), position);
        }

        /**
         * Click listeners are set again on every bind, so a recycled holder reports the address
         * and position it was last bound to.
         */
        public void bind(final Address address, final EventStatus status, final int position) {
            itemView.setTag(address);
            addressLayout.setVisibility(View.VISIBLE);
            celebrateLayout.setTag(address);
            celebrateLayout.setOnClickListener(view -> onCelebrateClick(address, view));
            nameInput.setOnClickListener(view -> onNameClick(address, position, view));
            celebratedLabel.setText(address.getNickName());
            nameInput.setText(findOwnerName(address.getCelebMap()));
            addressLayout.setVisibility(View.VISIBLE);
            // A null or empty entry list hides the preference section and uses gray_border. Any
            // entries show the section and use gray_border_u.
            preferenceLayout.setVisibility(address.getCelebMap() != null
                    && address.getCelebMap().size() > 0 ? View.VISIBLE : View.GONE);
            celebrateLayout.setBackground(CommonUtils.getDrawableCompat(address
                    .getCelebMap() != null &&
                    address.getCelebMap().size() > 0 ?
                    R.drawable.gray_border_u :
                    R.drawable.gray_border));

            // AdminProcess and Active enable the row, its celebrate area and the name field. Every
            // other listed status disables all three and dims them to 0.7 alpha. A null status
            // throws when the switch runs.
            switch (status) {
                case AdminProcess:
                case Active:
                    setEnabledState(celebrateLayout, true);
                    setEnabledState(itemView, true);
                    setEnabledState(nameInput, true);
                    break;
                case Suspended:
                case Closed:
                case SuspendedForTime:
                case DeletedByFraud:
                case Deleted:
                case TemporaryClosed:
                case ValidityOffActive:
                case Unknow:
                    setEnabledState(celebrateLayout, false);
                    setEnabledState(itemView, false);
                    setEnabledState(nameInput, false);
                    break;
            }
        }
    }

    /**
     * Returns the owner name of the first entry whose associated flag is true. A null list, a list
     * with no true flag, or null flags all give an empty string.
     */
    private String findOwnerName(List<CelebMap> list) {
        if (list == null) {
            return "";
        }
        for (CelebMap celeb : list) {
            if (celeb.getAssociated() != null && celeb.getAssociated() == true) {
                return celeb.getOwnerName();
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder addressHolder, int position) {
        final Address address = addresses.get(position);
        addressHolder.bind(address, addressStatus, position);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup addressViewGroup, int position) {
        View view = LayoutInflater.from(addressViewGroup.getContext()).inflate(R.layout.item_address_for_event, addressViewGroup, false);
        return new AddressViewHolder(view);
    }

    /**
     * Disabled views are dimmed rather than hidden, and a null view is ignored.
     */
    protected void setEnabledState(View view, boolean isEnabled) {
        if (view != null) {
            view.setEnabled(isEnabled);
            view.setAlpha(isEnabled ? 1f : .7f);
        }
    }
}
