/*
 * Shows a list of AddressItem2 entries, one row per address with nickname, street, state, city,
 * neighbourhood and cell phone. getView can receive a row the list hands back. When it does, it
 * takes the row's cached TextViews from the view tag instead of finding them again, then fills
 * them from the item at that position.
 */
package util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.carddata.AddressItem2;

public class AddressAdapter extends ArrayAdapter<AddressItem2> {
    private final Context context;
    /**
     * Holds the holder of the row most recently bound. getView overwrites it on every call, so its
     * value only has meaning inside that call.
     */
    AddressViewHolder holder;
    private final int layoutResId;
    /**
     * The same list passed to the ArrayAdapter superclass. getItem and getView read it directly.
     */
    private List<AddressItem2> addresses = null;

    public AddressAdapter(@NonNull Context context, @LayoutRes int layoutResId, @NonNull List<AddressItem2> cards) {
        super(context, layoutResId, cards);

        this.context = context;
        this.layoutResId = layoutResId;
        this.addresses = cards;
    }

    @Override
    public AddressItem2 getItem(int position) {
        // The position must fall inside the list, because get throws for an out-of-range index.
        if (addresses != null) { return addresses.get(position); }
        return null;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AddressItem2 currentAddress = addresses.get(position);

        // A fresh row is inflated from item_address_credit, and its six TextViews are found once
        // and stored in the tag. A recycled row already carries that tag, so the cast in the else
        // branch relies on every row having been built by this branch.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.item_address_credit,
                    null
            );

            holder = new AddressViewHolder();
            holder.nickNameText = (TextView)view.findViewById(R.id.txt_item_nickName);
            holder.addressText = (TextView)view.findViewById(R.id.txt_item_address);
            holder.stateText = (TextView)view.findViewById(R.id.txt_item_state);
            holder.cityText = (TextView)view.findViewById(R.id.txt_item_city);
            holder.neighbourhoodText = (TextView)view.findViewById(R.id.txt_item_neighbourhood);
            holder.cellPhoneText = (TextView)view.findViewById(R.id.txt_item_cellularPhoneNumber);
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder)view.getTag();
        }

        holder.nickNameText.setText(currentAddress.getNickName());
        holder.addressText.setText(currentAddress.getAddress());
        holder.stateText.setText(currentAddress.getState());
        holder.cityText.setText(currentAddress.getCity());
        holder.neighbourhoodText.setText(currentAddress.getNeighbourhood());
        holder.cellPhoneText.setText(currentAddress.getCellularPhoneNumber());

        return view;
    }

    class AddressViewHolder {

        TextView nickNameText;
        TextView addressText;
        TextView stateText;
        TextView cityText;
        TextView neighbourhoodText;
        TextView cellPhoneText;
    }
}
