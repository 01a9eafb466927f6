/*
 * Binds the single extra card of the delivery list, which either offers adding an address, offers
 * adding a store, or shows the empty-address placeholder. Each bind method sets the visibility of
 * both cards itself, so a recycled holder never keeps the state of an earlier bind.
 */
package util.addressbook;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import util.delivery3.DeliveryAddressAdapter;

/**
 * View holder for add delivery card
 */
public class AddDeliveryViewHolder extends RecyclerView.ViewHolder {

    private CardView addDeliveryCard;
    private CardView emptyAddressCard;

    private TextView addDeliveryText;

    private Context context;

    public AddDeliveryViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        addDeliveryCard = itemView.findViewById(R.id.card_add_delivery);
        addDeliveryText = itemView.findViewById(R.id.text_add_delivery);
        emptyAddressCard = itemView.findViewById(R.id.card_empty_delivery_address);
    }

    /**
     * Shows the add card with the add-address text and reports a tap through onCardClick. The
     * position is read at click time, so it follows list changes made after binding.
     */
    public void bindAddAddress(final DeliveryAddressAdapter.AddressActionListener listener) {
        addDeliveryCard.setVisibility(View.VISIBLE);
        addDeliveryText.setText(context.getText(R.string.delivery_txt_add_address));
        emptyAddressCard.setVisibility(View.GONE);
        addDeliveryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick(itemView, getAdapterPosition());
            }
        });
    }

    /**
     * Uses the same layout as bindAddAddress, but shows the add-store text and reports the tap
     * through onMenuClick instead.
     */
    public void bindAddStore(final DeliveryAddressAdapter.AddressActionListener listener) {
        addDeliveryCard.setVisibility(View.VISIBLE);
        addDeliveryText.setText(context.getText(R.string.delivery_txt_add_store));
        emptyAddressCard.setVisibility(View.GONE);
        addDeliveryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(itemView, getAdapterPosition());
            }
        });
    }

    /**
     * The placeholder is disabled and not clickable, so it does not respond to taps.
     */
    public void showEmptyState() {
        addDeliveryCard.setVisibility(View.GONE);
        emptyAddressCard.setVisibility(View.VISIBLE);
        emptyAddressCard.setClickable(false);
        emptyAddressCard.setEnabled(false);
    }
}
