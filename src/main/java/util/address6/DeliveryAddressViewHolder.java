/*
 * Renders one delivery address row as a single styled label: the nickname in bold carbon color,
 * followed by the street, exterior number, neighbourhood, municipality and state in gray1. The
 * radio button and the detail label pass clicks to the adapter's listener along with the bound
 * address.
 */
package util.address6;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private TextView storeNameView;
    private TextView detailView;
    private ImageButton selectedButton;


    public DeliveryAddressViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        selectedButton = itemView.findViewById(R.id.radio_card_selected);
        storeNameView = itemView.findViewById(R.id.lblNombreTienda);
        detailView = itemView.findViewById(R.id.lblDetalle);
    }

    /**
     * Runs on every bind, including for recycled holders, so it resets the drawable, text and both
     * listeners each time. The listeners capture the address passed here, so a recycled row
     * reports its current address and not the previous one.
     */
    public void bind(@NonNull DeliveryAddress address,@NonNull DeliveryAddressAdapter.AddressClickListener addressClickListener, @NonNull Context context) {

        selectedButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.item_circle_select));
        SpannableString styledAddress = new SpannableString(address.getNickName() + " - " + address.getAddress1() + " " +
                address.getExteriorNumber() + ", " +
                address.getNeighbourhood() + ", " +
                address.getDelegationMunicipality() + ", " +
                address.getState());
        // Spans cover character ranges of the combined string. For the nickname "Casa", the first
        // two spans run from 0 to 4, so only the nickname is dark and bold. The gray span runs
        // from 4 to the end, starting at the " - " separator.
        styledAddress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, net.quarerio.pif.R.color.carbon)),
                0, address.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledAddress.setSpan(new StyleSpan(Typeface.BOLD), 0, address.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledAddress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray1)),
                address.getNickName().length(), styledAddress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        storeNameView.setText(styledAddress);
        // OR-ing the flag adds an underline without clearing other paint flags already set.
        detailView.setPaintFlags(detailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        detailView.setVisibility(View.GONE);

        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressClickListener.onAddressSelected(address);
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressClickListener.onAddressDetails(address);
            }
        });


    }
}
