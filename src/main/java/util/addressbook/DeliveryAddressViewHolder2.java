/*
 * Binds one delivery address into a RecyclerView row card. The constructor looks up every child
 * view once and keeps the item's context, then bind is called for each position to fill the text,
 * set visibility and attach click handlers. bind splits address1 into the main address and a
 * between-streets part, shows the default badge when the address is the default, and hands menu
 * setup to setupMenu and map launching to openMap. User actions are not acted on here; they go to
 * the adapter's AddressActionListener along with the adapter position read at click time.
 */
package util.addressbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;
import util.delivery3.DeliveryAddressAdapter;
import util.icon.LabeledIcon;

public class DeliveryAddressViewHolder2 extends RecyclerView.ViewHolder {
    private TextView titleText;
    private TextView descriptionText;
    private TextView phoneLabel;
    private TextView phoneText;
    private TextView betweenStreetsLabel;
    private TextView betweenStreetsText;
    private TextView defaultText;
    private MenuMoreView menuMoreView;
    private CardView cardView;
    private TextView addEmptyAddressText;
    private TextView seeMapText;
    private TextView clickCollectText;
    /**
     * Taken from the item view in the constructor and used to build the menu items in setupMenu.
     */
    private Context context;

    public DeliveryAddressViewHolder2(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
    }

    private void bindViews(View itemView) {
        titleText = itemView.findViewById(R.id.text_title_delivery_store);
        descriptionText = itemView.findViewById(R.id.text_description_delivery_store);
        phoneLabel = itemView.findViewById(R.id.text_phone_label_delivery_store);
        phoneText = itemView.findViewById(R.id.text_phone_delivery_store);
        betweenStreetsLabel = itemView.findViewById(R.id.text_between_streets_label_delivery_store);
        betweenStreetsText = itemView.findViewById(R.id.text_between_streets_delivery_store);
        defaultText = itemView.findViewById(R.id.text_default_delivery_store);
        menuMoreView = itemView.findViewById(R.id.menu_delivery_store);
        cardView = itemView.findViewById(R.id.card_delivery_store);
        addEmptyAddressText = itemView.findViewById(R.id.text_add_empty_address);
        seeMapText = itemView.findViewById(R.id.text_see_map);
        clickCollectText = itemView.findViewById(R.id.text_click_collect_drive_thru);
    }

    /**
     * Builds a geo URI with origin 0,0 and a query of latitude,longitude, so 19.4 and -99.1 give
     * geo:0,0?q=19.4,-99.1. The view intent goes to the listener instead of being started here.
     * Nothing happens for a null address, and the intent is dropped when the listener is null.
     */
    private void openMap(DeliveryAddressAdapter.AddressActionListener listener,
                         DeliveryAddress deliveryAddress) {
        if (deliveryAddress == null)
            return;

        Uri uri = Uri.parse("geo:" + "0,0?q=" +
                deliveryAddress.getLatitude() + "," +
                deliveryAddress.getLongitude());

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (listener != null)
            listener.startIntent(intent);
    }

    private void setupMenu(boolean deliveryAddress, String addressId,
                           DeliveryAddressAdapter.AddressActionListener listener) {
        // For the default address the menu is INVISIBLE rather than GONE, so it still takes its
        // layout space. In the else branch deliveryAddress is always false, and that value is what
        // gets passed to buildDeliveryMenu.
        if (deliveryAddress) {
            menuMoreView.setVisibility(View.INVISIBLE);
        } else {
            menuMoreView.setVisibility(View.VISIBLE);
            menuMoreView.setMenuItems(ShoppingUtils.buildDeliveryMenu(
                    context, 1102, deliveryAddress, false,
                    true, true));
            menuMoreView.setListener(new MenuMoreView.ItemSelectedListener() {
                @Override
                public void onItemSelected(MenuMoreView view, LabeledIcon label, int itemId) {
                    if (view.getId() == R.id.menu_delivery_store) {
                        // Dispatch matches the shown label text, so each case must equal a string
                        // produced by buildDeliveryMenu. A label that matches no case, or "Agregar
                        // a mis direcciones", does nothing.
                        switch (label.getLabel()) {
                            case "Marcar como predeterminada":
                                // getAdapterPosition is read when the item is selected, not at
                                // setup, so it follows any later move of the row.
                                listener.onDeliverySelected(getAdapterPosition(), addressId);
                                break;
                            case "Eliminar":
                                listener.onPickupSelected(getAdapterPosition(), addressId);
                                break;
                            case "Agregar a mis direcciones":
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Rows are recycled, so every view's visibility is set on each path through this method and no
     * state carries over from the address previously bound here.
     */
    public void bind(boolean showLoadMore, @NonNull DeliveryAddress deliveryAddress, DeliveryAddressAdapter.AddressActionListener listener) {


        titleText.setText(deliveryAddress.getNickName());
        // address1 holds the address and, after a '|', the between-streets text
        String[] label = deliveryAddress.getAddress1() == null
                ? null : deliveryAddress.getAddress1().split("\\|");

        if (label != null) {
            // Given "Calle 1 #20| Entre A y B", the description becomes "Calle 1 #20" and
            // betweenStreetsLabel gets "Entre A y B" once one leading space is removed. Without a
            // '|', betweenStreetsLabel and clickCollectText are hidden.
            if (label.length > 1) {
                clickCollectText.setVisibility(View.VISIBLE);
                betweenStreetsLabel.setVisibility(View.VISIBLE);
                String address2 = label[1].replaceFirst("^ ", "");
                betweenStreetsLabel.setText(address2);
            } else {
                clickCollectText.setVisibility(View.GONE);
                betweenStreetsLabel.setVisibility(View.GONE);

            }
            descriptionText.setText(label[0]);
        } else {
            descriptionText.setText(deliveryAddress.getAddress1());
            clickCollectText.setVisibility(View.GONE);
            betweenStreetsLabel.setVisibility(View.GONE);

        }
        // The phone views and the separate betweenStreetsText view are hidden for every address in
        // this holder.
        phoneText.setVisibility(View.GONE);
        phoneLabel.setVisibility(View.GONE);
        betweenStreetsText.setVisibility(View.GONE);

        defaultText.setVisibility(deliveryAddress.getDefaultAddress()
                ? View.VISIBLE : View.GONE);

        // The card itself takes no clicks; interaction goes through the menu, the add text and the
        // map link.
        cardView.setEnabled(false);
        cardView.setClickable(false);

        setupMenu(deliveryAddress.getDefaultAddress(),
                deliveryAddress.getAddressId(), listener);
        addEmptyAddressText.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
        addEmptyAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the whole item view and the current position to onMenuClick.
                listener.onMenuClick(itemView, getAdapterPosition());
            }
        });

        seeMapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap(listener, deliveryAddress);
            }
        });

        // Wraps the map link's current text and underlines its full length each time the row is
        // bound.
        SpannableString content = new SpannableString(seeMapText.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        seeMapText.setText(content);

        try {
            // Only the row that shows the add-address text gets the large bottom margin; every
            // other row gets zero. Both branches are needed because a recycled card keeps the
            // margin from its last bind.
            if (showLoadMore) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_margin_large));
                cardView.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                cardView.setLayoutParams(params);
            }
        } catch (Exception e) {

        }
    }
}
