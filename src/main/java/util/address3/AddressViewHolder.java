/*
 * Binds one delivery-address row of a RecyclerView and turns taps on it into calls on a
 * DeliveryAddressAdapter.AddressListener. bind runs bindAddress, then bindEvents when events are
 * shown, and may then report the default address at once. bindEmpty is the other entry point and
 * sets up a placeholder row instead. Address data, click handlers, the gift-registry events and
 * the overflow menu all write into one shared DeliverySelection, which is the object handed to the
 * listener. setSelected toggles the check icon and shows or hides the gift-registry notice and the
 * event selector.
 */
package util.address3;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.delivery4.DeliveryAddressAdapter;
import util.delivery4.DeliverySelection;
import util.icon.LabeledIcon;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shown in place of the address body when the postal code is missing; its click hands the
     * whole DeliveryAddress to the listener.
     */
    private CardView cardComplete;

    private ImageButton checkButton;
    private TextView nicknameText;
    private TextView giftRegistryText;
    private TextView completeAddressText;
    private TextView defaultAddressText;
    private TextView tooltipGiftText;
    private ImageView tooltipGiftImage;
    private TextInputLayout eventSelector;
    private TextView advertisementText;
    private MenuMoreView menuMore;
    private ConstraintLayout addressLayout;
    private TextView addEmptyText;
    private TextView newAddressText;
    private ConstraintLayout visibleLayout;
    private Context context;
    /**
     * Read by both address click handlers to compute the toggled state they pass to setSelected.
     */
    private boolean selected;

    /**
     * hasEvents and eventInfoList are refreshed only by bindEvents, which bind calls only when
     * shouldShowEvents is true; setSelected and showEventDialog read them later.
     */
    private boolean hasEvents;
    private List<EventInfoGrAddress> eventInfoList;
    /**
     * Created once with the holder and mutated in place by bindAddress, bindEvents, the event
     * dialog and setGiftRegistryState. The same object goes to every listener callback, so a
     * callback sees whichever event id was written last.
     */
    private DeliverySelection addressInfo = new DeliverySelection();

    /**
     * Views are looked up once here, so later rebinds of this recycled holder reuse the same
     * references; the item view's context supplies strings, colors and drawables.
     */
    public AddressViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
    }

    /**
     * Joins eight fields in fixed order with ", " between them. A null field becomes empty but
     * keeps its separator, so an address with only address1 "Main" yields "Main, , , , , , , ".
     * Returns null for a null address.
     */
    private String formatAddress(DeliveryAddress address) {
        if (address == null) {
            return null;
        }
        String addressFormat = "";
        addressFormat += (address.getAddress1() == null)?"":address.getAddress1();
        addressFormat += ", ";
        addressFormat += (address.getExteriorNumber() == null)?"":address.getExteriorNumber();
        addressFormat += ", ";
        addressFormat += (address.getDelegationMunicipality() == null)?"":address.getDelegationMunicipality();
        addressFormat += ", ";
        addressFormat += (address.getNeighbourhood() == null)?"":address.getNeighbourhood();
        addressFormat += ", ";
        addressFormat += (address.getPostalCode() == null)?"":address.getPostalCode();
        addressFormat += ", ";
        addressFormat += (address.getState() == null)?"":address.getState();
        addressFormat += ", ";
        addressFormat += (address.getCity() == null)?"":address.getCity();
        addressFormat += ", ";
        addressFormat += (address.getCountry() == null)?"":address.getCountry();
        return addressFormat;
    }

    private void bindViews(@NonNull View view) {
        checkButton = view.findViewById(R.id.check_address_item);
        nicknameText = view.findViewById(R.id.text_nickname_address_item);
        giftRegistryText = view.findViewById(R.id.text_gift_registry_address_item);
        completeAddressText = view.findViewById(R.id.text_complete_address_item);
        defaultAddressText = view.findViewById(R.id.text_default_address);
        tooltipGiftText = view.findViewById(R.id.text_tooltip_gift_address_item);
        tooltipGiftImage = view.findViewById(R.id.image_tooltip_gift_address_item);
        eventSelector = view.findViewById(R.id.text_selector_gift_address_item);
        advertisementText = view.findViewById(R.id.text_advertisement_address_item);
        menuMore = view.findViewById(R.id.menu_address_item);
        addressLayout = view.findViewById(R.id.constraint_address_item);
        addEmptyText = view.findViewById(R.id.text_add_empty_address);

        newAddressText = view.findViewById(R.id.text_new_address);

        visibleLayout = view.findViewById(R.id.constraintVisible);
        cardComplete = view.findViewById(R.id.cardCompleteAddress);
    }

    //region Utils
    private void onItemClick(final DeliveryAddressAdapter.AddressListener listener, View view) {
        // The position is read at click time, so it reflects the adapter's current layout rather
        // than the one at bind time.
        listener.onAddClick(this.itemView, this.getAdapterPosition());
    }

    private void showEventDialog(final DeliveryAddressAdapter.AddressListener listener, DeliveryAddress address) {
        // Names are collected in the same order as eventInfoList, so the position the dialog
        // reports indexes both lists.
        final List<String> names = new ArrayList<>();
        for (EventInfoGrAddress eventInfo : this.eventInfoList) {
            names.add(eventInfo.getEventName());
        }
        SelectorDialog.show(AppSession.getInstance().getAppContext(),
                "EventSelector", null,  names,
                true, new SelectionListener() {
                    @Override
                    public void onSelected(int position) {
                        fillEditText(names.get(position));
                        addressInfo.setEventId(eventInfoList.get(position).getEventId());
                        // When the chosen event has no recipient index, "1" is stored instead.
                        addressInfo.setEventRecipientIndex((eventInfoList.get(position).getRecipientIndex() != null)?
                                eventInfoList.get(position).getRecipientIndex():"1");
                        // The listener receives the shared addressInfo after the event id and
                        // recipient index have been written.
                        listener.onEventSelected(AddressViewHolder.this.addressInfo);
                    }
                });
    }

    /**
     * With no events, the gift row and tooltip are hidden and hasEvents is cleared. The method
     * then returns before any event id is chosen, so the null written by bindAddress stays.
     */
    private void bindEvents(DeliveryAddress address, DeliveryAddressAdapter.AddressListener listener) {
        this.eventInfoList = address.getEventInfoGrAddress();
        if (this.eventInfoList == null || this.eventInfoList.isEmpty()) {
            this.hasEvents = false;
            this.giftRegistryText.setVisibility(View.GONE);
            this.tooltipGiftText.setVisibility(View.GONE);
            this.tooltipGiftImage.setVisibility(View.GONE);
            return;
        }
        this.hasEvents = true;

        this.giftRegistryText.setVisibility(View.VISIBLE);
        // With several events, the count is prefixed to the plural string; for example, 3 events
        // give "3 " plus the quantity string for 3. A single event shows the quantity string
        // alone.
        String rowText = (address.getEventInfoGrAddress().size() > 1)?
                address.getEventInfoGrAddress().size()+" " +
                        context.getResources().getQuantityString(R.plurals.table_gift_plurals,
                                address.getEventInfoGrAddress().size()):
                context.getResources().getQuantityString(R.plurals.table_gift_plurals,
                        address.getEventInfoGrAddress().size());
        this.giftRegistryText.setText(rowText);

        // With more than one event the user must pick one, so the tooltip is shown and a tap on
        // the selector's edit text opens the event dialog.
        if (eventInfoList.size() > 1) {
            this.tooltipGiftText.setVisibility(View.VISIBLE);
            this.tooltipGiftImage.setVisibility(View.VISIBLE);
            this.tooltipGiftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTooltipClick(v);
                }
            });
            if (eventSelector != null && eventSelector.getEditText()!= null) {
                eventSelector.getEditText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showEventDialog(listener, address);
                    }
                });
            }
        }
        else {
            // With exactly one event it is chosen automatically, overwriting the null reset made
            // by bindAddress; this is why bind runs bindAddress before bindEvents.
            addressInfo.setEventId(eventInfoList.get(0).getEventId());
            addressInfo.setEventRecipientIndex(eventInfoList.get(0).getRecipientIndex());
        }
    }

    /**
     * Copies address data into addressInfo, re-registers every click handler and sets visibility.
     * The whole body sits in one try block, so any exception, including one from a null address,
     * is printed and the remaining steps are skipped, leaving the row partly updated.
     */
    private void bindAddress(boolean isEmpty, DeliveryAddress address, boolean shouldShowEvents, boolean shouldShowMenu, DeliveryAddressAdapter.AddressListener listener) {
        try {
            ArrayList<EventInfoGrAddress> eventList = address.getEventInfoGrAddress();
            boolean hasEvent = eventList != null && !address.getEventInfoGrAddress().isEmpty();
            addressInfo.setStore(false);
            addressInfo.setNickname(address.getNickName());
            addressInfo.setAddressId(address.getAddressId());
            addressInfo.setShippingType(address.getCountry());
            addressInfo.setShippingName(address.getCity());
            addressInfo.setDefaultAddress(hasEvent);
            // Clears event data so a recycled holder does not keep the previous row's event;
            // bindEvents or the dialog set it again.
            addressInfo.setEventId(null);
            addressInfo.setEventRecipientIndex(null);
            boolean canEdit = true;
            // The check button and the row body behave the same: toggle selection, then report the
            // current position and addressInfo.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(!selected, shouldShowEvents);
                    listener.onAddressClick(getAdapterPosition(), addressInfo);

                }
            });
            addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(!selected, shouldShowEvents);
                    listener.onAddressClick(getAdapterPosition(), addressInfo);
                }
            });

            cardComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCardClick(address);
                }
            });

            // Only Boolean true shows the default label; null counts as not default.
            defaultAddressText.setVisibility((address.getDefaultAddress()!=null && address.getDefaultAddress())?View.VISIBLE: View.GONE);

            // When the nickname is null the text view is left untouched.
            if (address.getNickName() != null) {
                nicknameText.setText(address.getNickName());
            }

            // When address1 is null the address line's text and visibility are left untouched.
            if (address.getAddress1() != null) {
                completeAddressText.setText(formatAddress(address));
                completeAddressText.setVisibility(View.VISIBLE);
            }

            addEmptyText.setVisibility(isEmpty? View.VISIBLE:View.GONE);
            addEmptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick(itemView, getAdapterPosition());
                }
            });

            // A non-empty postal code shows the full row and its menu; a null or empty one hides
            // the row body and shows the completion card instead.
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                visibleLayout.setVisibility(View.VISIBLE);
                cardComplete.setVisibility(View.GONE);
                // Editing in the menu is offered only when shouldShowMenu is true and the country
                // is not "Guatemala" (case-insensitive); canEdit is otherwise always true.
                setupMenu(Boolean.TRUE.equals(address.getDefaultAddress()), hasEvent,
                        !(shouldShowMenu) || "Guatemala".equalsIgnoreCase(address.getCountry())?
                                false: canEdit, listener);
            }
            else {
                visibleLayout.setVisibility(View.GONE);
                cardComplete.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches make the notice visible. Without a registry, the event id and recipient index
     * become empty strings, which differs from the null written by bindAddress.
     */
    private void setGiftRegistryState(boolean hasRegistry) {
        if (hasRegistry) {
            advertisementText.setText(context.getString(R.string.address_address_gift_registry));
            advertisementText.setVisibility(View.VISIBLE);
            advertisementText.setTextColor(context.getResources().getColor(R.color.fine));
            advertisementText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
        } else {
            advertisementText.setText(context.getString(R.string.address_no_gift_registry));
            advertisementText.setVisibility(View.VISIBLE);
            advertisementText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            advertisementText.setTextColor(context.getResources().getColor(R.color.warn));
            addressInfo.setEventId("");
            addressInfo.setEventRecipientIndex("");
        }
    }

    private void fillEditText(String event) {
        // Null or empty names, or a selector without an edit text, leave the field unchanged.
        if (eventSelector != null && event != null && !event.isEmpty() && eventSelector.getEditText() != null) {
            eventSelector.getEditText().setText(event);
        }
    }
    //endregion

    //region Interaction Events
    public void hideNewAddress() {
        this.newAddressText.setVisibility(View.GONE);
    }

    public void hideMenu() {
        this.menuMore.setVisibility(View.GONE);
    }

    /**
     * The check icon is visible after every call. When checked, the registry notice and selector
     * appear only if shouldShowEvents is true, and the selector only with more than one event.
     * When unchecked, notice, selector and tooltip are hidden regardless of shouldShowEvents.
     */
    public void setSelected(boolean isChecked, boolean shouldShowEvents) {

        checkButton.setVisibility(View.VISIBLE);

        if (isChecked) {

            checkButton.setImageDrawable(context.getDrawable(R.drawable.ic_circulo_elipse));

            if (shouldShowEvents) {
                setGiftRegistryState(hasEvents);
                eventSelector.setVisibility((eventInfoList != null && eventInfoList.size() > 1)?
                        View.VISIBLE: View.GONE);
            }
        } else {

            checkButton.setImageDrawable(context.getDrawable(R.drawable.ic_elipse_gris));

            advertisementText.setVisibility(View.GONE);
            eventSelector.setVisibility(View.GONE);
            tooltipGiftText.setVisibility(View.GONE);
            tooltipGiftImage.setVisibility(View.GONE);
        }
    }

    /**
     * For a default address that has gifts, the menu is made INVISIBLE, keeping its layout space,
     * and no items or listener are set.
     */
    public void setupMenu(boolean isDefault, boolean withGifts, boolean canEdit,
                          DeliveryAddressAdapter.AddressListener listener) {
        if (isDefault && withGifts) {
            menuMore.setVisibility(View.INVISIBLE);
        } else {
            menuMore.setVisibility(View.VISIBLE);
            menuMore.setMenuItems(ShoppingUtils.buildDeliveryMenu(context,
                    1101, isDefault, canEdit && !withGifts,
                    !(isDefault || withGifts),false));
            // Dispatch matches the visible label text, so the labels built by buildDeliveryMenu
            // must equal these exact strings; any other label is ignored.
            menuMore.setListener(new MenuMoreView.ItemSelectedListener() {
                @Override
                public void onItemSelected(MenuMoreView menuMoreView, LabeledIcon menuItem, int index) {
                    if (menuMoreView.getId() == R.id.menu_address_item) {
                        switch (menuItem.getLabel()) {
                            case "Eliminar":
                                listener.onDeleteClick(getAdapterPosition());
                                break;
                            case "Marcar como predeterminada":
                                listener.onSetDefaultClick(addressInfo);
                                break;
                            case "Editar":
                                listener.onEditClick(getAdapterPosition());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Clearing turns error mode off and empties the message.
     */
    public void setEventError(boolean setError) {
        if (setError) {
            eventSelector.setErrorEnabled(true);
            eventSelector.setError(context.getString(R.string.select_an_event));
        } else {
            eventSelector.setErrorEnabled(false);
            eventSelector.setError("");
        }
    }
    //endregion

    //region Public methods
    public void bindEmpty(DeliveryAddress addAddressText, final DeliveryAddressAdapter.AddressListener listener) {
        // Sets up the placeholder row: the nickname field carries a postal code shown after "C.P.
        // ", so nickname "01000" reads "C.P. 01000". All other parts are hidden.
        newAddressText.setVisibility(View.VISIBLE);
        checkButton.setVisibility(View.GONE);
        nicknameText.setText("C.P. " + addAddressText.getNickName());
        giftRegistryText.setVisibility(View.GONE);
        completeAddressText.setVisibility(View.GONE);
        defaultAddressText.setVisibility(View.GONE);
        tooltipGiftText.setVisibility(View.GONE);
        tooltipGiftImage.setVisibility(View.GONE);
        eventSelector.setVisibility(View.GONE);
        advertisementText.setVisibility(View.GONE);
        menuMore.setVisibility(View.GONE);
        // The only handler registered here; it sends the item view and current position to
        // onAddClick.
        addressLayout.setOnClickListener(view -> onItemClick(listener, view));
    }

    /**
     * The order matters: bindAddress resets the event fields before bindEvents may fill them, and
     * the optional notification below sees the result of both.
     */
    public void bind(boolean isEmpty,
                     final DeliveryAddress address,
                     boolean shouldShowEvents,
                     boolean shouldShowMenu,
                     int selectedIndex,
                     final DeliveryAddressAdapter.AddressListener listener) {
        bindAddress(isEmpty, address, shouldShowEvents, shouldShowMenu, listener);

        if (shouldShowEvents) {
            bindEvents(address, listener);
        }
        // When selectedIndex is -2 and the address is marked default, the listener is told during
        // binding, without any tap.
        if (selectedIndex == -2
                && Boolean.TRUE.equals(address.getDefaultAddress())) {
            listener.onAddressSelected(this.getAdapterPosition(), addressInfo);
        }
    }
    //endregion
}
