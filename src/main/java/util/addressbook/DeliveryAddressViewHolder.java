/*
 * Fills one saved delivery-address card from a DeliveryAddress: the nickname, a comma-joined
 * address line, the first available phone, cross-street references, the recipient name, the
 * default and gift-table badges, and an overflow menu. bind drives everything and calls the
 * private formatters, matchesEvent and bindMenu. Every view it touches gets its visibility set on
 * each call because RecyclerView reuses holders. Taps on the menu and on the trailing add link go
 * to the adapter's AddressActionListener with the position read at tap time.
 */
package util.addressbook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;
import util.delivery3.DeliveryAddressAdapter;
import util.icon.LabeledIcon;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

    private TextView nicknameText;
    private TextView addressText;
    private TextView phoneText;
    private TextView phoneLabel;
    private TextView betweenStreetsText;
    private TextView betweenStreetsLabel;
    private TextView defaultLabel;
    private MenuMoreView menuMore;
    private CardView cardView;
    private TextView addEmptyText;
    private TextView giftTableLabel;
    private TextView recipientsText;

    private Context context;

    public DeliveryAddressViewHolder(@NonNull View itemView) {
        super(itemView);

        bindViews(itemView);
        context = itemView.getContext();
    }

    /**
     * Joins eight fields with ", " in a fixed order, turning null fields into empty text but
     * keeping every separator. An address with only address1 "Calle 1" becomes "Calle 1, , , , , ,
     * , ". It returns null only for a null address.
     */
    private String formatAddress(DeliveryAddress address) {
        if (address == null) return null;

        return (null == address.getAddress1() ? "" : address.getAddress1()) + ", " +
                (null == address.getExteriorNumber() ? "" : address.getExteriorNumber()) + ", " +
                (null == address.getDelegationMunicipality() ? "" : address.getDelegationMunicipality()) + ", " +
                (null == address.getNeighbourhood() ? "" : address.getNeighbourhood()) + ", " +
                (null == address.getPostalCode() ? "" : address.getPostalCode()) + ", " +
                (null == address.getState() ? "" : address.getState()) + ", " +
                (null == address.getCity() ? "" : address.getCity()) + ", " +
                (null == address.getCountry() ? "" : address.getCountry());

    }


    /**
     * Joins the four name parts with single spaces and turns nulls into empty text, so a missing
     * part leaves a double space: "Ana", null, "Lopez", "Diaz" gives "Ana  Lopez Diaz".
     */
    private String formatRecipientName(DeliveryAddress address) {
        if (address == null) return null;

        return (null == address.getFirstName() ? "" : address.getFirstName()) + " " +
                (null == address.getMiddleName() ? "" : address.getMiddleName()) + " " +
                (null == address.getPaternalLastname() ? "" : address.getPaternalLastname()) + " " +
                (null == address.getMaternalLastname() ? "" : address.getMaternalLastname());

    }


    /**
     * Looks up each child view once per holder, so bind does no view searching.
     */
    private void bindViews(View itemView) {
        nicknameText = itemView.findViewById(R.id.text_title_delivery_address);
        addressText = itemView.findViewById(R.id.text_description_delivery_address);
        phoneLabel = itemView.findViewById(R.id.text_phone_label_delivery_address);
        phoneText = itemView.findViewById(R.id.text_phone_delivery_address);
        betweenStreetsLabel = itemView.findViewById(R.id.text_between_streets_label_delivery_address);
        betweenStreetsText = itemView.findViewById(R.id.text_between_streets_delivery_address);
        defaultLabel = itemView.findViewById(R.id.text_default_delivery_address);
        menuMore = itemView.findViewById(R.id.menu_delivery_address);
        cardView = itemView.findViewById(R.id.card_delivery_address);
        giftTableLabel = itemView.findViewById(R.id.text_gift_table_label_delivery_address);
        addEmptyText = itemView.findViewById(R.id.text_add_empty_address);
        recipientsText = itemView.findViewById(R.id.text_address_recipients_name);

    }

    public void bind(boolean isLast, @NonNull final DeliveryAddress address, List<EventInfoGrAddress> eventInfo, final DeliveryAddressAdapter.AddressActionListener listener, boolean isGr4Active) {


        nicknameText.setText(address.getNickName());
        addressText.setText(formatAddress(address));

        // Both phone views are made visible first and hidden again only if the cellular,
        // particular and business numbers are all empty. The first non-empty number in that order
        // is shown.
        phoneText.setVisibility(View.VISIBLE);
        phoneLabel.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(address.getCellularPhoneNumber())) {
            phoneText.setText(address.getCellularPhoneNumber());
        } else if (!TextUtils.isEmpty(address.getParticularPhoneNumber())) {
            phoneText.setText(address.getParticularPhoneNumber());
        } else if (!TextUtils.isEmpty(address.getBusinessPhoneNumber())) {
            phoneText.setText(address.getBusinessPhoneNumber());
        } else {
            phoneText.setVisibility(View.GONE);
            phoneLabel.setVisibility(View.GONE);
        }

        // Shown when either reference line is present. The template still receives both values, so
        // one of them may be empty or null.
        if (!TextUtils.isEmpty(address.getAddress2()) || !TextUtils.isEmpty(address.getAddress3())) {
            betweenStreetsText.setVisibility(View.VISIBLE);
            betweenStreetsLabel.setVisibility(View.VISIBLE);
            betweenStreetsText.setText(itemView.getContext().getString(R.string.delivery_references_template, address.getAddress2(), address.getAddress3()));
        } else {
            betweenStreetsText.setVisibility(View.GONE);
            betweenStreetsLabel.setVisibility(View.GONE);
        }

        defaultLabel.setVisibility(address.getDefaultAddress() ? View.VISIBLE : View.GONE);

        // The address card itself takes no taps; actions go through the menu and the add link.
        cardView.setEnabled(false);
        cardView.setClickable(false);

        // The gift-table badge appears only when the address shares an event id with the given
        // event list.
        giftTableLabel.setVisibility(matchesEvent(address, eventInfo) ? View.VISIBLE : View.GONE);

        // The second flag is true only when isGr4Active is set and the country is non-empty and
        // not Guatemala, compared ignoring case. A null getEventAssociated counts as false.
        bindMenu(address.getDefaultAddress(), isGr4Active && !TextUtils.isEmpty(address.getCountry()) && !address.getCountry().equalsIgnoreCase("Guatemala"), address.getEventAssociated() != null && address.getEventAssociated(), address, listener);

        // Only the last row shows the add link, and its tap uses onCardClick like the add-address
        // card.
        addEmptyText.setVisibility(isLast ? View.VISIBLE : View.GONE);

        addEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCardClick(itemView, getAdapterPosition());
            }
        });

        recipientsText.setText(formatRecipientName(address));

        // The last row gets the large bottom margin and every other row a zero margin, so a
        // recycled holder drops a margin left from an earlier last position. The cast needs the
        // card's params to be RecyclerView.LayoutParams; any exception skips only this margin
        // step.
        try {
            if (isLast) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_margin_large));
                cardView.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
                cardView.setLayoutParams(params);
            }
        } catch (Exception e) {
            // Silently ignored exception
        }
    }


    /**
     * Returns true as soon as one of the address's event ids equals one in eventInfo, checking
     * every pair. Addresses not flagged as event-associated, including a null flag, return false
     * without looking at either list.
     */
    private boolean matchesEvent(DeliveryAddress address, List<EventInfoGrAddress> eventInfo) {
        if (address.getEventAssociated() != null && address.getEventAssociated()) {
            for (EventInfoGrAddress eventInfoDto : eventInfo) {
                for (int i = 0; i < address.getEventInfoGrAddress().size(); i++) {
                    if (address.getEventInfoGrAddress().get(i).getEventId().equals(eventInfoDto.getEventId()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * A default address tied to an event gets no menu, and INVISIBLE keeps its space so the row
     * layout does not shift. Otherwise the menu is rebuilt on each bind. After the default flag,
     * the next flag needs isMex and no associated event, the one after needs neither an event nor
     * default status, and the last is always false.
     */
    private void bindMenu(boolean isDefault, boolean isMex, boolean isEventAssociated, DeliveryAddress address, final DeliveryAddressAdapter.AddressActionListener listener) {

        if (isDefault && isEventAssociated) {
            menuMore.setVisibility(View.INVISIBLE);
        } else {
            menuMore.setVisibility(View.VISIBLE);
            List<LabeledIcon> menuItems = ShoppingUtils.buildDeliveryMenu(context, 1101, isDefault, isMex && !isEventAssociated, !isEventAssociated && !isDefault, false);
            menuMore.setMenuItems(menuItems);
            // The listener is replaced on every bind and captures this bind's address, so a
            // recycled holder acts on the row it currently shows. Items are matched by their label
            // text.
            menuMore.setListener(new MenuMoreView.ItemSelectedListener() {
                @Override
                public void onItemSelected(MenuMoreView view, LabeledIcon icon, int position) {
                    // Selections from any other menu view are ignored.
                    if (view.getId() == R.id.menu_delivery_address) {
                        switch (icon.getLabel()) {
                            case "Marcar como predeterminada":
                                listener.onDeleteRequested(getAdapterPosition(), address.getAddressId());
                                // keep the default address's postal code in the store selection
                                StoreSelection.getInstance().postalCode = address.getPostalCode();
                                StoreSelection.getInstance().searchPostalCode = address.getPostalCode();
                                break;
                            case "Eliminar":
                                listener.onStoreSelected(getAdapterPosition(), address.getNickName());
                                break;
                            case "Editar":
                                listener.onRemoveAt(getAdapterPosition());
                                break;
                        }
                    }
                }
            });
        }

    }
}
