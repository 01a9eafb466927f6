/*
 * Lets the user pick where an order goes, either a pickup store or a saved address, and hands that
 * choice to a DeliveryPresenter to save, check out with, or manage. Arguments read in onCreate and
 * onCreateView set selectorType and viewNavigation, and initView uses them to decide which
 * sections get bound and what the continue button does. The presenter pushes data back through the
 * DeliveryView methods: showStores and showAddresses fill the shared stores, favoriteStores and
 * addresses lists and refresh both adapters. Adapter listener callbacks copy each user choice into
 * selectedDelivery, and sometimes into selectedAddress. validateAndSubmit sends that choice to the
 * presenter, and showEventAddresses passes it on to the payment fragment.
 */
package util.delivery4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkoutonepage.CheckoutValidator;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.checkout6.ClickCollectStep1Presenter;
import util.checkout6.DeliveryAddressStepFragment;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.clickcollect.AddressSelection;
import util.address4.AddNewDeliveryAddressFragment;
import util.address4.EditDeliveryAddressFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;
import util.tracking4.CheckoutPage;

public class DeliverySelectorFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, DeliveryView {

    /**
     * Read from the "arrayItems" argument in onCreate. trackCheckoutStep walks it product by
     * product, and showEventAddresses forwards it to the payment fragment.
     */
    ArrayList<BagItem> bagItems;
    private String orderId;
    private boolean fromCart, checkoutFlag;
    private View rootView;
    private DeliveryPresenter presenter;
    /**
     * The fetched stores followed by the favorites block. showStores replaces this list with a new
     * one, and showAddresses removes the old favorites from it and appends the new ones, so
     * adapter positions index into this combined list.
     */
    private List<Store> stores = new ArrayList<>();
    /**
     * Holds the presenter's favorites copy with a header Store at index 0. showAddresses keeps it
     * so that on the next call the same objects can be removed from stores before the new block is
     * appended.
     */
    private List<Store> favoriteStores = new ArrayList<>();
    private List<DeliveryAddress> addresses;
    /**
     * Fallback names for showEventSelector when it is called with null. showEventNames replaces
     * the whole list.
     */
    private List<String> eventNames = new ArrayList<>();
    private List<EventInfoDto> events;
    private StoreAdapter storeAdapter;
    private DeliveryAddressAdapter addressAdapter;
    /**
     * Read by bindStoreViews and bindAddressViews to decide whether the arrows show and the
     * section headers toggle. It is only set in initView's last branch, before those bind calls,
     * so it must be assigned before them.
     */
    private boolean collapsibleInit = false;
    private View clickCollectCard;
    private CardView addressCard, sendAddressCard, sendClickCollectCard, emptyStoresCard;
    private RecyclerView clickCollectList, addressSelectorList, checkoutAddressList;
    private TextView clickCollectTitleText, clickCollectSubtitle, selectorDeliveryText, addAddressText, addEmptyAddressText;
    private ImageView clickCollectArrow, addressArrow;
    private ConstraintLayout clickCollectTitle, addressTitle;
    private Button continueButton, cancelButton;
    /**
     * selectedStoreIndex is -1 until the event selector returns an index, and it is passed to both
     * adapters when they are built. titleResId is computed in onCreateView and shown as the header
     * title in onResume.
     */
    private int selectorType, viewNavigation, titleResId, selectedStoreIndex = -1;
    private boolean showMethodsSaved;
    private String deliveryMethod;
    /**
     * A single instance that applyDeliverySelection fills field by field instead of reassigning,
     * and that validateAndSubmit and showEventAddresses read.
     */
    private DeliverySelection selectedDelivery = new DeliverySelection();
    /**
     * Either a fresh address built by applyEventSelection or an element taken from addresses by
     * the address callbacks. showEventAddresses wraps it in an AddressSelection for the payment
     * step.
     */
    private DeliveryAddress selectedAddress = new DeliveryAddress();
    /**
     * toggleSection stores the negation of its argument here, and the header listeners pass this
     * value back in, so each tap alternates sections. For example, toggleSection(true) shows
     * stores and stores false here, the next tap calls toggleSection(false) and shows addresses,
     * and the tap after that shows stores again.
     */
    private boolean sectionExpanded;
    /**
     * Zero-based index chosen in the state dialog. refreshStores turns it into a one-based,
     * two-digit state id.
     */
    private int stateIndex;
    /**
     * Defaults to the first checkout page unless the "keyTrackingPhase" argument overrides it. It
     * is sent with every analytics call here and passed to the add and edit address screens.
     */
    private CheckoutPage trackingPhase = CheckoutPage.Checkout_1;

    /**
     * Confirms a deletion, then on OK shows a loader and asks the presenter to delete. A store is
     * deleted by its location id and an address by its nickname. Only store removals record the
     * removed-address analytics event here, and cancelling just closes the dialog.
     */
    private void showDeleteDialog(final String identifier, final boolean isStore) {
        DialogUtils.showSimpleAlertWithButtons(getActivityContext(), "", getString(R.string.address_delete_message), getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        showProgressDialog(getString(R.string.msg_loader_removing));

                        // The store adapter's onPositionDeselected passes a location id with
                        // isStore true, and the address adapter's onPositionSelected passes a
                        // nickname with isStore false.
                        if (isStore) {
                            presenter.deleteStoreById(identifier);
                            trackAddressRemoved();
                        } else {
                            presenter.deleteAddressByNickname(identifier);
                        }
                        dialog.dismiss();
                    }
                },
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Passes trackingPhase along so the add screen reports under the same checkout page, then
     * records the add-other-address event. Both add-address links and the address adapter's
     * options callback lead here.
     */
    private void openAddAddress() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("keyTrackingPhase", trackingPhase);
        goToOtherFragment(new AddNewDeliveryAddressFragment(), arguments, "AddNewDeliveryAddressFragment", true);
        AnalyticsManager.getInstance().trackAddOtherAddress(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    /**
     * Hides the checkout address list and the empty card. The catch swallows any exception, such
     * as a NullPointerException when bindAddressViews has not run and these views are still null.
     */
    private void hideAddressList() {
        try {
            checkoutAddressList.setVisibility(View.GONE);
            emptyStoresCard.setVisibility(View.GONE);
        } catch (Exception ignore) {
        }
    }

    /**
     * This and the tracking helpers below each send the session's customer id together with
     * trackingPhase to AnalyticsManager.
     */
    private void trackDeleteTapped() {
        AnalyticsManager.getInstance().trackDeleteAddress(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void trackAddressRemoved() {
        AnalyticsManager.getInstance().trackAddressRemove(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void trackEditTapped() {
        AnalyticsManager.getInstance().trackEditAddress(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void trackAddressChosen() {
        AnalyticsManager.getInstance().logAddressChosen(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void trackStoreSelected(String storeStatus) {
        AnalyticsManager.getInstance().logStoreSelected(AppSession.getInstance().getCustomerId(), trackingPhase, storeStatus);
    }

    /**
     * When there are no addresses (null or empty), only the empty card is shown and the list's
     * visibility is left as it was. Otherwise the card is hidden and the checkout list is shown.
     * Exceptions from unbound views are swallowed.
     */
    private void showEmptyAddressCard() {
        try {
            if (addresses == null || addresses.isEmpty()) {
                emptyStoresCard.setVisibility(View.VISIBLE);
            } else {
                emptyStoresCard.setVisibility(View.GONE);
                checkoutAddressList.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Overwrites these ten fields of the existing selectedDelivery with the chosen ones. Any other
     * fields keep their earlier values, and a later selection fully replaces these ten.
     */
    private void applyDeliverySelection(DeliverySelection selection) {
        selectedDelivery.setNickname(selection.getNickname());
        selectedDelivery.setDefaultAddress(selection.isDefaultAddress());
        selectedDelivery.setModuleCnC(selection.getModuleCnC());
        selectedDelivery.setEventStatus(selection.getEventStatus());
        selectedDelivery.setEventId(selection.getEventId());
        selectedDelivery.setEventRecipientIndex(selection.getEventRecipientIndex());
        selectedDelivery.setStore(selection.isStore());
        selectedDelivery.setLocationId(selection.getLocationId());
        selectedDelivery.setSelectedStateId(selection.getSelectedStateId());
        selectedDelivery.setAddressId(selection.getAddressId());
    }

    /**
     * Builds a new address that is marked as not from the profile, flagged as event-associated
     * exactly when the selection has a non-null event id, and uses the event status as its
     * nickname.
     */
    private void applyEventSelection(DeliverySelection selection) {
        selectedAddress = new DeliveryAddress();
        selectedAddress.setProfileAddress(String.valueOf(false));
        selectedAddress.setEventAssociated(selection.getEventId() != null);
        selectedAddress.setNickName(selection.getEventStatus());
    }

    /**
     * The parameter shadows the field, so a null argument falls back to the field through
     * DeliverySelectorFragment.this. The chosen index is stored and pushed into whichever adapters
     * exist, each then redrawn.
     */
    private void showEventSelector(final List<String> eventNames) {
        SelectorDialog.show(getActivity(), "EventSelector", null,
                eventNames == null ? DeliverySelectorFragment.this.eventNames : eventNames, true, new SelectionListener() {
                    @Override
                    public void onSelected(int index) {
                        selectedStoreIndex = index;
                        if (storeAdapter != null) {
                            storeAdapter.setEventIndex(selectedStoreIndex);
                            storeAdapter.notifyDataSetChanged();
                        }
                        if (addressAdapter != null) {
                            addressAdapter.setEventIndex(selectedStoreIndex);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Shows exactly one of the store list and the address list, with the add-address link visible
     * only for addresses. Expanding stores means sectionExpanded becomes false, so the next header
     * tap expands addresses.
     */
    private void toggleSection(boolean isStore) {
        sectionExpanded = !isStore;

        addAddressText.setVisibility(isStore ? View.GONE : View.VISIBLE);
        if (isStore) {
            clickCollectList.setVisibility(View.VISIBLE);
            addressSelectorList.setVisibility(View.GONE);
        } else {
            clickCollectList.setVisibility(View.GONE);
            addressSelectorList.setVisibility(View.VISIBLE);
        }
        // Skips the arrow icons when the fragment has no context, for instance once it is
        // detached, while the list visibility above still changes.
        if (getContext() != null && getContext().getResources() != null) {
            if (isStore) {
                clickCollectArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
                addressArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
            } else {
                clickCollectArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_down_expand_gray));
                addressArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_up_expand_gray));
            }
        }
    }

    /**
     * Wires the two buttons and then binds sections by selectorType. Type 1 binds only the store
     * section, with a Save button. Type 2 binds only addresses into addressSelectorList. Type 3
     * binds both plus the type switcher, with addresses in addressSelectorList. Every other value,
     * including the default 0, does the same as type 3 but uses checkoutAddressList and may make
     * the sections collapsible.
     */
    private void initView(final View view) {
        continueButton = (Button) view.findViewById(R.id.button_continue_delivery);
        cancelButton = (Button) view.findViewById(R.id.button_cancel_delivery);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue validates and saves for type 0, saves selectedDelivery as a store for
                // type 1, and does nothing for any other type.
                switch (selectorType) {
                    case 0:
                        validateAndSubmit();
                        break;
                    case 1:
                        showProgressDialog(null);
                        presenter.saveStore(selectedDelivery, false, true);
                        break;
                    default:
                        break;
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        if (selectorType == 1) {
            continueButton.setText(getString(R.string.action_save));

            bindStoreViews(view);
            setupStoreList(view);
            setClickCollectTitle();
        } else if (selectorType == 2) {
            bindAddressViews(view);
            setupAddressList(addressSelectorList);
        } else if (selectorType == 3) {
            showProgressDialog(getString(R.string.loading));
            continueButton.setVisibility(View.VISIBLE);

            // events must be set before setupStoreList and setupAddressList, because both adapters
            // receive it (or whether it is non-empty) when they are constructed.
            events = presenter.filterOpenEvents(AppSession.getUserEvents());

            bindStoreViews(view);
            setupStoreList(view);
            bindAddressViews(view);
            setupAddressList(addressSelectorList);
            // Runs after both bind methods because showDeliveryType returns early until
            // addressCard and clickCollectCard are bound.
            bindSelectorType(view);

            presenter.updateEvents(events);
        } else {
            showProgressDialog(getString(R.string.loading));

            continueButton.setVisibility(View.VISIBLE);

            events = presenter.filterOpenEvents(AppSession.getUserEvents());

            // sections can only be collapsed when opened from the cart
            collapsibleInit = viewNavigation == 1002;
            // collapsibleInit has to be assigned before these bind calls, since they read it to
            // set up arrows and header toggles.
            bindStoreViews(view);
            setupStoreList(view);
            bindAddressViews(view);
            setupAddressList(checkoutAddressList);
            bindSelectorType(view);

            presenter.updateEvents(events);
        }
    }

    /**
     * Updates the existing adapter in place. Otherwise setupAddressList builds it on the list that
     * matches the type, checkoutAddressList for type 0 and addressSelectorList for the rest, but
     * only once addresses is non-null.
     */
    private void refreshAddressAdapter() {
        if (addressAdapter != null && addresses != null) {
            addressAdapter.setAddresses(addresses);
            addressAdapter.notifyDataSetChanged();
        } else {
            setupAddressList(selectorType == 0 ? checkoutAddressList : addressSelectorList);
        }
    }

    /**
     * Gives each store with an empty state id the currently selected state's id, then pushes the
     * list to the adapter. When stores is null it asks the presenter to reload stores for
     * stateIndex instead.
     */
    private void refreshStores() {
        if (stores != null && stores.size() > 0) {
            // stores without a state get the selected state's number, zero-padded below 10
            for (Store store : stores) {
                if (TextUtils.isEmpty(store.getStateId())) {
                    // For example, stateIndex 4 gives "05", and stateIndex 9 gives "10" through
                    // the else branch.
                    if (stateIndex < 9)
                        store.setStateId("0"+(stateIndex+1));
                    else
                        store.setStateId(String.valueOf(stateIndex+1));
                }
            }
        }

        if (stores != null && storeAdapter != null) {
            storeAdapter.refreshStores(stores);
            storeAdapter.notifyDataSetChanged();
        } else if (stores == null) {
            presenter.selectState(stateIndex);
        } else {
            setupAddressList(selectorType == 0 ? checkoutAddressList : addressSelectorList);
        }
    }

    /**
     * Returns immediately for a null list. The adapter is created only once, and only when
     * addresses is known; later calls just hand it the current list. The layout manager and
     * adapter are reattached on every call, and if addresses is still null the list gets a null
     * adapter.
     */
    private void setupAddressList(RecyclerView list) {
        if (list == null)
            return;

        if (addressAdapter == null && addresses != null) {
            emptyStoresCard.setVisibility(View.GONE);
            // The address callbacks map as follows: onAddressSelected saves the method through the
            // presenter, onPositionDeselected opens the edit screen, onPositionSelected asks to
            // delete, and onAddressOptionsClicked opens the add screen. onEditAddress does
            // nothing.
            addressAdapter = new DeliveryAddressAdapter(true,
                    addresses,
                    deliveryMethod, events != null && !events.isEmpty(),
                    selectedStoreIndex, new DeliveryAddressAdapter.AddressListener() {
                 @Override
                 public void onAddressSelected(DeliverySelection selection) {
                     showProgressDialog(getString(R.string.loading));
                     presenter.setDefaultMethod(selection);
                     trackAddressChosen();
                 }

                 @Override
                 public void onSetDefaultAddress(DeliverySelection selection) {
                     applyDeliverySelection(selection);
                 }

                 @Override
                 public void onAddressOptionsClicked(View view, int position) {
                     openAddAddress();
                 }

                 @Override
                 public void onEditAddress(DeliveryAddress address) {

                 }

                 @Override
                 public void onEventSelected(int position, DeliverySelection selection) {
                     applyDeliverySelection(selection);
                     // The callback's position is used as an index into this.addresses, so the
                     // adapter's rows must line up with that list.
                     selectedAddress = addresses.get(position);

                     if (CheckoutValidator.isGuatemalaAddress(selection)) {
                         showWarningAlertNotification(getString(R.string.warning_address_guatemala));
                     }
                 }

                 @Override
                 public void onRecipientSelected(int position, DeliverySelection selection) {
                     applyDeliverySelection(selection);
                     selectedAddress = addresses.get(position);

                     // Marks this address in the adapter and clears any store selection with -1,
                     // so only one section shows a chosen entry.
                     addressAdapter.selectPosition(position);
                     continueButton.setVisibility(View.VISIBLE);

                     if (CheckoutValidator.isGuatemalaAddress(selection)) {
                         showWarningAlertNotification(getString(R.string.warning_address_guatemala));
                     }

                     if (storeAdapter != null) {
                         storeAdapter.selectPosition(-1);
                     }
                 }

                 @Override
                 public void onAddAddressClicked(View view) {
                     // Shows the gift-registry help tooltip centered above the tapped view.
                     showTooltip(view, getString(R.string.delivery_methods_tooltip_gift_registry), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
                 }

                 @Override
                 public void onPositionDeselected(int position) {
                     openEditAddress(addresses.get(position));
                     trackEditTapped();
                 }

                 @Override
                 public void onPositionSelected(int position) {
                     showDeleteDialog(addresses.get(position).getNickName(), false);
                     trackDeleteTapped();
                 }
             });
        } else if (addresses != null) {
            addressAdapter.setAddresses(addresses);
            addressAdapter.notifyDataSetChanged();
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(RecyclerView.VERTICAL);

        list.setLayoutManager(manager);
        list.setAdapter(addressAdapter);

        // For type 0 the address card stays hidden. With addresses the list and empty card are
        // hidden as well, and without them only the empty card is shown.
        if (selectorType == 0) {
            if (addresses != null && !addresses.isEmpty()) {
                addressCard.setVisibility(View.GONE);
                hideAddressList();
            } else {
                addressCard.setVisibility(View.GONE);
                showEmptyAddressCard();
            }
        }
    }

    /**
     * clickCollectList must already be set by bindStoreViews, because setLayoutManager below
     * dereferences it, and it is looked up again only when both it and container are non-null. The
     * adapter is built once when stores is known, and later calls refresh its data.
     */
    private void setupStoreList(@Nullable View container) {
        if (clickCollectList != null && container != null) {
            clickCollectList = (RecyclerView) container.findViewById(R.id.recycler_click_collect_selector);
        }
        if (storeAdapter == null && stores != null) {
            storeAdapter = new StoreAdapter(stores,
                    events,
                    deliveryMethod,
                    selectedStoreIndex, showMethodsSaved,
                    selectorType == 0, new StoreAdapter.StoreListener() {
                @Override
                public void onStoreSelected(DeliverySelection selection) {
                    showProgressDialog(getString(R.string.loading));
                    // With saved methods on screen the choice goes through setDefaultMethod.
                    // Otherwise it goes through saveStore with flags (true, false), which differ
                    // from the continue button's (false, true) and onSetDefaultStore's (false,
                    // false).
                    if (showMethodsSaved)
                        presenter.setDefaultMethod(selection);
                    else
                        presenter.saveStore(selection, true, false);
                    trackStoreSelected(selection.getEventStatus());
                }

                @Override
                public void onStartActivity(Intent intent) {
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }

                @Override
                public void onSetDefaultStore(DeliverySelection selection) {
                    showProgressDialog(getString(R.string.loading));
                    presenter.saveStore(selection, false, false);
                }

                @Override
                public void onDeleteStore(DeliverySelection selection) {
                    applyDeliverySelection(selection);
                }

                @Override
                public void onSelectState() {
                    showEventSelector(null);
                }

                @Override
                public void onStoreOptionsClicked(View view) {
                    showTooltip(view, getString(R.string.help_associate_table), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
                }

                @Override
                public void onPositionDeselected(int position) {
                    // position indexes the combined stores list, which includes the favorites
                    // block appended after the fetched stores.
                    showDeleteDialog(stores.get(position).getLocationId(), true);
                }

                @Override
                public void onStoreEventSelected(DeliverySelection selection) {
                    // Like onEventSelected below but without rebuilding selectedAddress or marking
                    // a row. The cancel button shows only for type 1, and any address selection is
                    // cleared.
                    applyDeliverySelection(selection);
                    continueButton.setVisibility(View.VISIBLE);

                    cancelButton.setVisibility(selectorType == 1 ? View.VISIBLE : View.GONE);

                    if (addressAdapter != null) {
                        addressAdapter.selectPosition(-1);
                    }
                }

                @Override
                public void onEventSelected(int position, DeliverySelection selection) {
                    // Runs before applyDeliverySelection; it only touches selectedAddress, which
                    // it first replaces with a new object, so no entry of addresses changes.
                    applyEventSelection(selection);
                    applyDeliverySelection(selection);
                    // Marks the chosen store row, and the address adapter is then cleared, so the
                    // store is the only visible choice.
                    storeAdapter.selectPosition(position);
                    continueButton.setVisibility(View.VISIBLE);

                    cancelButton.setVisibility(selectorType == 1 ? View.VISIBLE : View.GONE);

                    if (addressAdapter != null) {
                        addressAdapter.selectPosition(-1);
                    }
                }

                @Override
                public void onAddStoreClicked() {
                    // Leaves saved-methods mode with no row selected and asks the presenter for
                    // the full store list. From then on onStoreSelected uses saveStore instead of
                    // setDefaultMethod.
                    showMethodsSaved = false;
                    storeAdapter.updateSelection(showMethodsSaved, -1);
                    presenter.loadStoreList();
                }
            });
        } else if (stores != null) {
            storeAdapter.refreshStores(stores);
            storeAdapter.notifyDataSetChanged();
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(RecyclerView.VERTICAL);

        clickCollectList.setLayoutManager(manager);
        clickCollectList.setAdapter(storeAdapter);
    }

    /**
     * Makes the address card visible and looks up both address lists. Both add-address links open
     * the add screen, and the arrow and header toggle are enabled only when collapsibleInit is
     * already true.
     */
    private void bindAddressViews(View view) {
        addressCard = (CardView) view.findViewById(R.id.card_address_selector);
        addressCard.setVisibility(View.VISIBLE);
        emptyStoresCard = (CardView) view.findViewById(R.id.card_empty_stores);
        addressSelectorList = (RecyclerView) view.findViewById(R.id.recycler_address_selector);
        checkoutAddressList = (RecyclerView) view.findViewById(R.id.recycler_checkout_address);

        addAddressText = (TextView) view.findViewById(R.id.text_add_address);
        addAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAddress();
            }
        });
        addEmptyAddressText = (TextView) view.findViewById(R.id.text_add_empty_address);
        addEmptyAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAddress();
            }
        });

        addressArrow = (ImageView) view.findViewById(R.id.image_arrow_collapsable_address);
        addressArrow.setVisibility((collapsibleInit) ? View.VISIBLE : View.GONE);

        addressTitle = (ConstraintLayout) view.findViewById(R.id.text_title_address_delivery);

        if (collapsibleInit) {
            addressTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the stored flag, which toggleSection set to the negation of the last
                    // state, so each tap switches sections.
                    toggleSection(sectionExpanded);
                }
            });
        }
    }

    /**
     * Shows the click & collect card and looks up its list, titles and arrow. Header toggling is
     * wired only when collapsibleInit is true.
     */
    private void bindStoreViews(View view) {
        clickCollectCard = view.findViewById(R.id.card_click_collect_selector);
        clickCollectCard.setVisibility(View.VISIBLE);
        clickCollectList = (RecyclerView) view.findViewById(R.id.recycler_click_collect_selector);
        clickCollectTitleText = (TextView) view.findViewById(R.id.text_title_click_collect);
        clickCollectSubtitle = (TextView) view.findViewById(R.id.text_subtitle_click_collect);
        clickCollectTitle = (ConstraintLayout) view.findViewById(R.id.text_title_click_collect_delivery);

        clickCollectArrow = (ImageView) view.findViewById(R.id.image_arrow_collapsable_click_collect);
        clickCollectArrow.setVisibility((collapsibleInit) ? View.VISIBLE : View.GONE);

        if (collapsibleInit) {
            clickCollectTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSection(sectionExpanded);
                }
            });
        }
    }

    /**
     * Used only for type 1: it replaces the click & collect title text and hides the subtitle.
     */
    private void setClickCollectTitle() {
        clickCollectTitleText.setText(R.string.delivery_click_collect_title);
        clickCollectSubtitle.setVisibility(View.GONE);
    }

    /**
     * When opened from the cart the type switcher is hidden and the off-switch header is shown.
     * Otherwise the switcher shows the mode given by viewNavigation, and the two cards switch
     * between modes: the send-address card shows 1001 and the click & collect card shows 1000.
     */
    private void bindSelectorType(View view) {
        ConstraintLayout selectorLayout = (ConstraintLayout) view.findViewById(R.id.constraint_selector_type);
        LinearLayout offSwitchLayout = (LinearLayout) view.findViewById(R.id.header_switch_off_checkout);

        if (viewNavigation != 1002) {
            selectorLayout.setVisibility(View.VISIBLE);
            offSwitchLayout.setVisibility(View.GONE);

            sendAddressCard = (CardView) view.findViewById(R.id.card_send_address);
            sendClickCollectCard = (CardView) view.findViewById(R.id.card_send_click_and_collect);
            selectorDeliveryText = (TextView) view.findViewById(R.id.text_selector_delivery);

            showDeliveryType(viewNavigation);

            sendAddressCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeliveryType(1001);
                }
            });

            sendClickCollectCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeliveryType(1000);
                }
            });
        } else {
            selectorLayout.setVisibility(View.GONE);
            offSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    // 1000: click & collect, 1001: delivery to an address, 1002: opened from the cart
    private void showDeliveryType(int viewNavigation) {
        // Does nothing until bindSelectorType and both bind methods have populated every view used
        // below.
        if ((sendAddressCard == null)
                || (sendClickCollectCard == null)
                || (selectorDeliveryText == null)
                || (addressCard == null)
                || (clickCollectCard == null)) {
            return;
        }
        switch (viewNavigation) {
            case 1000:
                // Each mode hides the switcher card for itself and shows the one for the other
                // mode, so tapping the visible card always switches.
                sendClickCollectCard.setVisibility(View.GONE);
                sendAddressCard.setVisibility(View.VISIBLE);
                selectorDeliveryText.setText(getString(R.string.delivery_click_collect_selector));
                selectorDeliveryText.setVisibility(View.VISIBLE);

                clickCollectCard.setVisibility(View.VISIBLE);

                // For type 0 the address card is already hidden by setupAddressList, so only the
                // checkout list and empty card are hidden here.
                if (selectorType == 0) {
                    hideAddressList();
                } else {
                    addressCard.setVisibility(View.GONE);
                }
                break;
            case 1001:
                sendAddressCard.setVisibility(View.GONE);
                sendClickCollectCard.setVisibility(View.VISIBLE);
                selectorDeliveryText.setText(getString(R.string.delivery_address_selector));
                selectorDeliveryText.setVisibility(View.VISIBLE);

                clickCollectCard.setVisibility(View.GONE);

                // For type 0, showing addresses means reapplying the empty-card rule rather than
                // showing the address card.
                if (selectorType == 0) {
                    showEmptyAddressCard();
                } else {
                    addressCard.setVisibility(View.VISIBLE);
                }
                break;
            case 1002:
                clickCollectCard.setVisibility(View.VISIBLE);
                if (selectorType == 0) {
                    showEmptyAddressCard();
                } else {
                    addressCard.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Passes the address being edited and trackingPhase to the edit screen, which is pushed as a
     * new fragment.
     */
    private void openEditAddress(DeliveryAddress address) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("addressToEdit", address);
        arguments.putSerializable("keyTrackingPhase", trackingPhase);
        goToOtherFragment(new EditDeliveryAddressFragment(), arguments, "EditDeliveryAddressFragment", true);
    }

    /**
     * Always logs the step view. Then it either publishes one "checkout1" event carrying the
     * delivery method, when the channel is enabled, or publishes one event per product in the bag.
     */
    private void trackCheckoutStep() {
        AnalyticsManager.getInstance().logCheckoutStepView();

        if (ChannelChecker.isEnabled()) {
            AppSession.getInstance().setSelectedAddress(deliveryMethod);
            Bundle params = new Bundle();
            params.putString("eventCategory", "ecommerce");
            params.putString("eventAction", "abrir modal");
            params.putString("eventLabel", "entrega");
            params.putString("step", "1");
            params.putString("deliveryMethod", deliveryMethod);
            LiverpoolAnalytics.publish("checkout1", params, ShoppingAppApplication.getAppContext());
        } else {
            // Reads three stored values, each defaulting to "" when missing.
            SharedPreferences sPSite = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
            SharedPreferences spExperiment = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
            SharedPreferences spSF = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
            String Site = sPSite.getString("DCC", "");
            String experimentId = spExperiment.getString("experimentId", "");
            String sfEngine = spSF.getString("sfEngine", "");
            // Removes every occurrence of "Site" from the stored value, while an empty value
            // passes through unchanged.
            Site = Site != null && !Site.equals("") ? Site.replace("Site", "") : Site;
            // Publishes once per product across all bag items. For example, two bag items holding
            // 3 and 1 products send 4 events, each carrying the same site, experiment and engine
            // values.
            for (int i = 0; i < bagItems.size(); i++) {
                for (int j = 0; j < bagItems.get(i).getProducts().size(); j++) {
                    Bundle params = new Bundle();
                    params.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getQuantity()));
                    params.putString(getString(R.string.productName), bagItems.get(i).getProducts().get(j).getBasicInformation().getItemDisplayName());
                    params.putString(getString(R.string.sku_generic), bagItems.get(i).getProducts().get(j).getProductId());
                    params.putString(getString(R.string.category_analytics), bagItems.get(i).getProducts().get(j).getCategoryId());
                    params.putString(getString(R.string.brand), "");
                    params.putString(getString(R.string.recommendedSize), bagItems.get(i).getProducts().get(j).getSelectedVariants().getSize());
                    params.putString(getString(R.string.recommenderAttribution), "N");
                    params.putString(getString(R.string.price), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getSalePrice()));
                    // An empty seller name is reported as "Storefront", and any other seller as
                    // "marketplace - " followed by the name.
                    params.putString(getString(R.string.MarketPlace), TextUtils.isEmpty(bagItems.get(i).getProducts().get(j).getBasicInformation().getSellerName()) ? "Storefront" : "marketplace - " + bagItems.get(i).getProducts().get(j).getBasicInformation().getSellerName());
                    params.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getQuantity()));
                    params.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getListPrice()));
                    params.putString(getString(R.string.talla), bagItems.get(i).getProducts().get(j).getSelectedVariants().getSize());
                    params.putString(getString(R.string.color), bagItems.get(i).getProducts().get(j).getSelectedVariants().getColor());
                    params.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(j).getCatalogRefId());
                    params.putString(getString(R.string.material_analytics), bagItems.get(i).getProducts().get(j).getSelectedVariants().getMaterial());
                    params.putString(getString(R.string.texture), bagItems.get(i).getProducts().get(j).getSelectedVariants().getTexture());
                    params.putString(getString(R.string.step), "1");
                    params.putString("site", Site);
                    params.putString("experimentId", experimentId);
                    params.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(getString(R.string.customCheckout), params, ShoppingAppApplication.getAppContext());
                }
            }
        }
    }

    /**
     * With neither an address id nor a location id the user gets an error. A default choice
     * without an event id is not saved: it makes the matching adapter checkable and, when
     * collapsible, opens that section. Any other choice is saved through saveAddress.
     */
    private void validateAndSubmit() {
        if (selectedDelivery == null) {
            showErrorAlertNotification(getString(R.string.select_one_delivery));
        } else if (TextUtils.isEmpty(selectedDelivery.getAddressId()) && TextUtils.isEmpty(selectedDelivery.getLocationId())) {
            showErrorAlertNotification(getString(R.string.select_one_delivery));
        } else if (selectedDelivery.isDefaultAddress() && (selectedDelivery.getEventId() == null || selectedDelivery.getEventId().isEmpty())) {
            if (selectedDelivery.isStore() && storeAdapter != null) {
                storeAdapter.setCheckable(true);
            } else if (addressAdapter != null) {
                addressAdapter.setSelectable(true);
            }
            if (collapsibleInit) {
                toggleSection(selectedDelivery.isStore());
            }
        } else {
            // When both adapters exist their check and select modes are switched off before
            // saving, and the save call itself is the same in both branches.
            if (storeAdapter != null && addressAdapter != null) {
                storeAdapter.setCheckable(false);
                addressAdapter.setSelectable(false);

                showProgressDialog(null);
                presenter.saveAddress(selectedDelivery);
            } else {
                showProgressDialog(null);
                presenter.saveAddress(selectedDelivery);
            }
        }
    }

    @Override
    public void showEventNames(List<String> eventNames) {
        // Replaces the fallback list used when showEventSelector is called with null.
        this.eventNames = eventNames;
    }

    @Override
    public void refreshList() {
        // A finished list update returns to the previous screen instead of redrawing here.
        goBack();
    }

    @Override
    public void showEventMode(boolean saved) {
        // Writes "eventSetted" as 0 when there are no open events, as 1 when saved is true, and as
        // 2 otherwise.
        if (events.isEmpty()) {
            AppSession.getInstance().getSessionParams().put("eventSetted", 0);
        } else {
            AppSession.getInstance().getSessionParams().put("eventSetted", saved ? 1 : 2);
        }
    }

    @Override
    public void showAddressList() {
        // Only records in the session that the delivery method changed, and this screen itself
        // does not change.
        AppSession.getInstance().getSessionParams().put("deliveryMethodChanged", true);
    }

    @Override
    public void showEventAddresses() {
        // Wraps selectedAddress for the payment step. A store choice sets kindDelivery to the
        // click & collect kind and marks the wrapper selected, and an address choice sets the
        // address kind and leaves it unselected.
        AddressSelection objEventAddress = new AddressSelection();
        objEventAddress.setDeliveryAddress(selectedAddress);

        if (selectedDelivery != null && selectedDelivery.isStore()) {
            AppSession.getInstance().getSessionParams().put("kindDelivery", ClickCollectStep1Presenter.DELIVERY_KIND);
            objEventAddress.setSelected(true);
        } else {
            AppSession.getInstance().getSessionParams().put("kindDelivery", DeliveryAddressStepFragment.KIND_DELIVERY_ADDRESS);
            objEventAddress.setSelected(false);
        }

        // The payment fragment receives the two digital flags from fields, plus the wrapper,
        // orderId and bagItems as arguments, and is shown under the "Step1Fragment" tag.
        CheckoutPaymentFragment instance = new CheckoutPaymentFragment();

        instance.isDigital = fromCart;
        instance.onlyDigital = checkoutFlag;
        Bundle arguments = new Bundle();
        arguments.putSerializable("AddressObjectModel", objEventAddress);
        arguments.putString("order_id", orderId);
        arguments.putParcelableArrayList("arrayItems", bagItems);
        instance.setArguments(arguments);

        ScreenManager.getInstance().showFragment(instance, "Step1Fragment");
    }

    @Override
    public void onDeleted() {
        // After a deletion it logs the event and asks the presenter to reload using the current
        // events.
        AnalyticsManager.getInstance().logAddressDeleted();

        presenter.updateEvents(events);
    }

    @Override
    public void showStores(List<Store> stores) {
        // Hides the separator under the last fetched store. The favorites are appended after it,
        // so with 5 fetched stores and 3 favorite entries the list has 8 entries and the fifth has
        // no separator.
        if (stores != null && stores.size() > 0) {
            stores.get(stores.size() - 1).setHideSeparator(true);
        }

        this.stores = new ArrayList<>();
        this.stores.addAll(stores);

        if (this.favoriteStores != null && this.favoriteStores.size() > 0) {
            this.stores.addAll(favoriteStores);
        }

        refreshStores();
    }

    @Override
    public void showStates(final List<String> states) {
        // No dialog appears for a null or empty list. A pick stores the index, asks the presenter
        // for that state's stores, and shows the state's name as the store list header.
        if (states != null && !states.isEmpty()) {
            SelectorDialog.show(
                    getActivity(),
                    "StateSelector",
                    getString(R.string.step_1_select_state),
                    states,
                    true,
                    new SelectionListener() {
                        @Override
                        public void onSelected(int index) {
                            stateIndex = index;
                            presenter.selectState(index);
                            if (storeAdapter != null) {
                                storeAdapter.setHeader(states.get(stateIndex));
                                storeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the arguments with defaults: type 0, viewNavigation 1001, saved methods off, and
        // an empty delivery method. The tracking phase keeps its default unless the key is
        // present.
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            selectorType = args.getInt("selectorDeliveryType", 0);
            viewNavigation = args.getInt("viewNavigation", 1001);
            showMethodsSaved = args.getBoolean("showDeliveryMethodsSaved", false);
            deliveryMethod = args.getString("deliveryMethodSelected", "");

            bagItems = args.getParcelableArrayList("arrayItems");
            System.out.println(bagItems);
            if (args.containsKey("keyTrackingPhase"))
                trackingPhase = (CheckoutPage)
                        args.getSerializable("keyTrackingPhase");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delivery, container, false);
        setRetainInstance(true);
        // Reads the arguments again only on a fresh creation. On recreation the values already
        // read in onCreate are kept.
        if (savedInstanceState == null && getArguments() != null) {
            selectorType = getArguments().getInt("selectorDeliveryType", 0);
            viewNavigation = getArguments().getInt("viewNavigation", 1001);
            showMethodsSaved = getArguments().getBoolean("showDeliveryMethodsSaved", false);
        }
        boolean fromCheckout = (viewNavigation == 1002);
        // A new presenter is built each time the view is created, told whether the screen was
        // opened from the cart.
        presenter = new DeliveryPresenter(this, fromCheckout);

        titleResId =
                (selectorType == 0) ? R.string.delivery_method_checkout_title : R.string.add_store_title;

        if (viewNavigation == 1002) {
            titleResId = R.string.title_dir_envio;
        }

        // Must run after the presenter exists, because several branches call it to filter events.
        initView(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.showNavigation(true);
        // Shows the navigation and a header with the title chosen in onCreateView, and hides the
        // keyboard when the fragment is attached to a view.
        interactionListener.initCustomHeader(false, false, false, false, false, getString(titleResId), false);

        if (getActivity() != null && getView() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        // For type 0 the checkout step is tracked on every resume, not just the first.
        if (selectorType == 0) {
            trackCheckoutStep();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the three values that onCreateView reads from the arguments.
        outState.putInt("selectorDeliveryType", selectorType);
        outState.putInt("viewNavigation", viewNavigation);
        outState.putBoolean("showDeliveryMethodsSaved", showMethodsSaved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the tab host the inflated root view so the tab can be shown again with it.
        return rootView;
    }

    @Override
    public void showAddresses(List<Store> favoritesStores, List<DeliveryAddress> addresses, boolean isStore) {
        // For example, if stores is [A, B, H, F1] with favorites [H, F1] and the new favorites are
        // [F2], the removal leaves [A, B], the copy becomes [H', F2], and stores ends as [A, B,
        // H', F2].
        if (this.favoriteStores != null) {
            this.stores.removeAll(this.favoriteStores);
        }
        // The caller's favorites list is copied, so the header inserted below does not change it.
        this.favoriteStores = favoritesStores == null ? null : new ArrayList<>(favoritesStores);
        // Keeps the caller's list itself, so the adapters and the position lookups in the
        // callbacks use that same list.
        this.addresses = addresses;

        if (favoritesStores != null && favoritesStores.size() > 0) {
            Store header = new Store();
            header.setName("Tus tiendas favoritas");
            this.favoriteStores.add(0, header);

            this.stores.addAll(this.favoriteStores);
        }

        // Stores are refreshed before addresses, and then, when collapsible, the section matching
        // isStore is opened.
        refreshStores();
        refreshAddressAdapter();

        if (collapsibleInit) {
            toggleSection(isStore);
        }
    }

    /**
     * The presentation, dismissal and restore hooks of the tab host do nothing here.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }
}
