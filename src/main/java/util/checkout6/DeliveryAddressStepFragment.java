/*
 * Runs the checkout delivery-address step: the constructor stores the view, context and three
 * flags, calls deleteAddressTemporal and requests the gift-registry delivery addresses while a
 * loader shows. When that reply succeeds, the list is reordered, its registry events are trimmed
 * to the user's open events, addresses may be filtered by prefix, and an adapter is built whose
 * callbacks set the delivery address on the server and open payment, edit, add-address or
 * event-choice screens. The selectedEvent field is shared by those callbacks and the item click
 * handler. A user-events reply stores the events and reloads the list.
 */
package util.checkout6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkout.step1.view.AddressesShipmentCcFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.stickyListHeader.StickyListHeadersListView;

import org.apache.commons.lang3.BooleanUtils;

import util.address4.AddNewDeliveryAddressFragment;
import util.address4.EditDeliveryAddressFragment;
import util.base2.BaseController;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.clickcollect.AddressSelection;
import util.clickcollect.AddressShipmentAdapter;
import util.clickcollect.DeliveryAddressListener;
import util.config.FirebaseManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class DeliveryAddressStepFragment extends BaseController {

    //region Properties
    public static String KIND_DELIVERY_ADDRESS = "deliveryAddress";
    /**
     * Rebuilt on each successful address load and read by the event-choice callback to refresh the
     * list.
     */
    public AddressShipmentAdapter adapter;
    private static String FRAGMENT_TAG = "Step1Fragment";
    private ScreenManager navigator = ScreenManager.getInstance();
    private StickyListHeadersListView listView;
    /**
     * Registry event used for the next submission through selectAddress; set by the event dialog
     * or by onEdit when an address has one event, and cleared on every list item tap.
     */
    private EventInfoGrAddress selectedEvent = null;
    //endregion

    //region Parameters
    public Context context;
    /**
     * Null until setOrderId is called; forwarded as order_id to the payment and click-and-collect
     * screens.
     */
    private String orderId = null;
    private ArrayList<BagItem> bagItems = new ArrayList<>();
    public View rootView;
    /**
     * The constructor stores isDigital here, onlyDigital in isEdit and grConvertible in
     * isCheckoutAdded; the next screens receive them back under those first names.
     */
    private Boolean isGift;
    private Boolean isEdit;
    private Boolean isCheckoutAdded;
    //endregion


    public DeliveryAddressStepFragment(View viewRoot, Context viewContext, Boolean isDigital, Boolean onlyDigital, Boolean grConvertible) {
        rootView = viewRoot;
        context = viewContext;
        isGift = isDigital;
        isEdit = onlyDigital;
        isCheckoutAdded = grConvertible;
        deleteAddressTemporal();
        // Starts the address request; the adapter only appears once onSuccessResponse handles the
        // reply.
        setupList();
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<BagItem> getBagItems() {
        return bagItems;
    }

    /**
     * Submits the address together with selectedEvent's id and recipient index; when no event is
     * selected it does nothing at all, not even show the loader.
     */
    public void selectAddress(final DeliveryAddress address) {
        if (selectedEvent != null) {
            DeliveryAddressParams params = new DeliveryAddressParams();
            params.setAddressNickname(address.getNickName());
            params.setEventId(selectedEvent.getEventId());
            params.setEventRecipientIndex(selectedEvent.getRecipientIndex());
            params.setAddressId(address.getAddressId());
            params.setProfileAddress(address.getProfileAddress());

            // The loader shown here is hidden in both response callbacks.
            navigator.showMessageDialog("", R.id.fragment_container);
            AtgRepository.getInstance().setDeliveryAddress(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    navigator.hideLoading();
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "¡Atención!", atgAdapterDto.getStatus().getErrorDescription());
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    navigator.hideLoading();
                    // Only status code 0 counts as success; any other status hides the loader and
                    // stays on this screen without an alert.
                    if (atgAdapterDto != null && atgAdapterDto.getStatus().getStatusCode() == 0) {
                        AddressSelection infoSelected = new AddressSelection();

                        AnalyticsManager.getInstance().trackAddressSelected(address.getPostalCode(), address.getDefaultAddress(), address.getNickName());

                        // Marked as home delivery rather than click-and-collect, and the session's
                        // kindDelivery entry records the same choice for later steps.
                        infoSelected.setClickAndCollect(false);
                        infoSelected.setDeliveryAddress(address);

                        AppSession.getInstance().getSessionParams().put("kindDelivery",
                                KIND_DELIVERY_ADDRESS);

                        CheckoutPaymentFragment frag = new CheckoutPaymentFragment();
                        frag.isDigital = DeliveryAddressStepFragment.this.isGift;
                        frag.onlyDigital = DeliveryAddressStepFragment.this.isEdit;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AddressObjectModel", infoSelected);
                        bundle.putString("order_id", orderId);
                        // The payment screen receives the selected address, the order id and the
                        // current bag items.
                        bundle.putParcelableArrayList("arrayItems", getBagItems());
                        frag.setArguments(bundle);

                        ScreenManager.getInstance().showFragmentWithTag(frag, FRAGMENT_TAG, false, null);
                    }
                }
            }, params);
        }
    }

    public void setupList() {
        listView = rootView.findViewById(R.id.list_step_1);

        // The field stays null until the new reply builds a fresh adapter; the list view keeps its
        // previous adapter meanwhile.
        adapter = null;

        navigator.showMessageDialog("", R.id.fragment_container);
        // This object is the listener, so the reply arrives in onSuccessResponse or
        // onErrorResponse below.
        AtgRepository.getInstance().getDeliveryAddressesGR(this);
    }


    //region Public methods
    public void setContext(Context c) {
        context = c;
    }

    public void setOrderId(String o) {
        orderId = o;
    }

    public void setRootView(View v) {
        rootView = v;
    }

    public void setBagItems(ArrayList<BagItem> bi) {
        bagItems = bi;
    }
    //endregion

    //region Communication callbacks
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {

        // Only GetDeliveryAddresses errors hide the loader here and show the server's error
        // description; every other endpoint goes to the base handler.
        if (endpoint == ApiClient.Endpoint.GetDeliveryAddresses) {
            navigator.hideLoading();
            AppSession.getInstance().getRemoteConfig().showAlert(true, "¡Atención!", atgAdapterDto.getStatus().getErrorDescription());
        } else {
            super.onErrorResponse(endpoint, atgAdapterDto);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // The base handler runs first for every endpoint; the branches below add handling for the
        // address list and user-events replies.
        super.onSuccessResponse(endpoint, atgAdapterDto);

        if (endpoint == ApiClient.Endpoint.GetDeliveryAddressesGR) {
            navigator.hideLoading();
            if (atgAdapterDto != null && atgAdapterDto.getStatus().getStatusCode() == 0) {
                final DeliveryAddressesDto addressList = ((DeliveryAddressesDto) atgAdapterDto);

                // Put the address with the selected nickname first, followed by the rest
                if(AppSession.getInstance().getSessionParams().get("eddMethod") != null && AppSession.getInstance().getSessionParams().get("eddMethod").equals(0) ) {

                    // When eddMethod is the Integer 0, addresses whose nickname matches
                    // nickSelected ignoring case move to the front and the rest follow in their
                    // order; for example A, B, C with nickSelected "b" becomes B, A, C. Without a
                    // match the list is left as it was.
                    List<DeliveryAddress> listAddressS = new ArrayList<>();

                    for (int i = 0; i < addressList.getAddresses().size(); i++) {
                        if (addressList.getAddresses().get(i).getNickName().equalsIgnoreCase
                                (AppSession.getInstance().getSessionParams().get("nickSelected").toString())) {
                            listAddressS.add(addressList.getAddresses().get(i));
                            // Each matching nickname is saved as the last chosen address.
                            saveLastAddressTemporal(addressList.getAddresses().get(i).getNickName());
                        }
                    }

                    if(listAddressS.size() > 0) {
                        for (int i = 0; i < addressList.getAddresses().size(); i++) {
                            // Every address sharing the first match's nickname is skipped here,
                            // since all of them were already added in the first pass.
                            if (!addressList.getAddresses().get(i).getNickName().toString().equalsIgnoreCase(listAddressS.get(0).getNickName().toString())) {
                                listAddressS.add(addressList.getAddresses().get(i));
                            }
                        }
                        // The cast holds because listAddressS was created as an ArrayList.
                        addressList.setAddresses((ArrayList<DeliveryAddress>)listAddressS);
                    }
                }

                GetUserEventsDto getUserEventsDto = new GetUserEventsDto();

                // Events count as open unless their status is "Closed" or "Cerrado"; this trimming
                // only runs when user events are stored in the session.
                List<EventInfoDto> eventActive = new ArrayList<>();

                if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null) {
                    for (EventInfoDto event:AppSession.getUserEvents().getEventList()) {
                        if(!event.getEventStatus().equals("Closed") && !event.getEventStatus().equals("Cerrado")){
                            eventActive.add(event);
                        }
                    }

                    getUserEventsDto.setEventList(eventActive);
                    getUserEventsDto.setTotalEvents(eventActive.size());

                    // Each address keeps only the registry events whose id appears among the open
                    // events; addresses with no event list are left untouched.
                    for (DeliveryAddress address : addressList.getAddresses()) {

                        ArrayList<EventInfoGrAddress> newEvents = new ArrayList<>();

                        if (address.getEventInfoGrAddress() != null) {

                            for (EventInfoGrAddress addressEvent: address.getEventInfoGrAddress()) {

                                for (EventInfoDto eventInfo: getUserEventsDto.getEventList()) {
                                    if (addressEvent.getEventId().equals(eventInfo.getEventId())){
                                        newEvents.add(addressEvent);
                                    }
                                }
                            }
                            address.setEventInfoGrAddress(newEvents);
                        }

                        // An address left with exactly one event has it preselected, so the user
                        // need not choose.
                        if (address.getEventInfoGrAddress() != null && address.getEventInfoGrAddress().size() == 1) {
                            address.setEventInfoGrAddressSelected(address.getEventInfoGrAddress().get(0));
                        }
                    }
                }

                // Outside the Guatemala sale only addresses with no prefix are kept; this filter
                // runs last, after reordering and event trimming.
                if (!FirebaseManager.getInstance().isSaleGuatemala()) {
                    List<DeliveryAddress> prefixAddresses = new ArrayList<>();

                    for (DeliveryAddress addressPrefix : addressList.getAddresses()) {
                        addressPrefix.getState();
                        if (addressPrefix.getPrefix() == null) {
                            prefixAddresses.add(addressPrefix);
                        }
                    }
                    addressList.setAddresses((ArrayList<DeliveryAddress>) prefixAddresses);
                }

                // The adapter callbacks below close over addressList and this object's flags,
                // order id and bag items.
                adapter = new AddressShipmentAdapter(context, addressList, new DeliveryAddressListener() {
                    @Override
                    public void onSelect(final DeliveryAddress address) {

                        // Unlike selectAddress, this path sends only the nickname, with no event
                        // id, so it does not depend on selectedEvent.
                        DeliveryAddressParams params = new DeliveryAddressParams();
                        BooleanUtils.toBoolean(address.getEventAssociated());
                        params.setAddressNickname(address.getNickName());

                        navigator.showMessageDialog("", R.id.fragment_container);
                        AtgRepository.getInstance().setDeliveryAddress(new AtgAdapterClient.ResponseListener() {
                            @Override
                            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                                navigator.hideLoading();
                                AppSession.getInstance().getRemoteConfig().showAlert(true, "¡Atención!", atgAdapterDto.getStatus().getErrorDescription());
                            }

                            @Override
                            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                                navigator.hideLoading();
                                // Same success handling as selectAddress: status 0 builds a
                                // home-delivery selection and opens payment.
                                if (atgAdapterDto != null && atgAdapterDto.getStatus().getStatusCode() == 0) {
                                    AddressSelection infoSelected = new AddressSelection();

                                    AnalyticsManager.getInstance().trackAddressSelected(address.getPostalCode(), address.getDefaultAddress(), address.getNickName());

                                    infoSelected.setClickAndCollect(false);
                                    infoSelected.setDeliveryAddress(address);

                                    AppSession.getInstance().getSessionParams().put("kindDelivery",
                                            KIND_DELIVERY_ADDRESS);

                                    CheckoutPaymentFragment frag = new CheckoutPaymentFragment();
                                    frag.isDigital = DeliveryAddressStepFragment.this.isGift;
                                    frag.onlyDigital = DeliveryAddressStepFragment.this.isEdit;

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("AddressObjectModel", infoSelected);
                                    bundle.putString("order_id", orderId);
                                    bundle.putParcelableArrayList("arrayItems", getBagItems());
                                    frag.setArguments(bundle);

                                    ScreenManager.getInstance().showFragmentWithTag(frag, FRAGMENT_TAG, false, null);
                                }
                            }
                        }, params);
                    }

                    @Override
                    public void onDelete(DeliveryAddress address) {

                        // Opens the edit screen in checkout mode with the tapped address, then
                        // records an edit-address analytics event.
                        Fragment newFragment = new EditDeliveryAddressFragment();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCheckoutAddress", true);
                        bundle.putSerializable("addressToEdit", address);
                        newFragment.setArguments(bundle);
                        ScreenManager.getInstance().showFragment(newFragment, "EditDeliveryAddressFragment");

                        AnalyticsManager.getInstance().trackEditAddress();
                    }

                    @Override
                    public void onSetDefault(final DeliveryAddress address) {

                        CommonUtils commonUtils = new CommonUtils();

                        // The listener is registered before the dialog opens; it matches the
                        // picked name against the address's events ignoring case, and the first
                        // match becomes selectedEvent and the address's shown selection.
                        commonUtils.setOnOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                            @Override
                            public void onOptionSelected(String optionSelected, int position) {
                                for (EventInfoGrAddress addressEvent: address.getEventInfoGrAddress()) {
                                    if (addressEvent.getEventName().equalsIgnoreCase(optionSelected)){
                                        selectedEvent = addressEvent;
                                        address.setEventInfoGrAddressSelected(selectedEvent);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        });

                        // Option labels are the event names in the same order as the address's
                        // event list.
                        String[] litems =  new String[address.getEventInfoGrAddress().size()];
                        for (int index = 0; index < address.getEventInfoGrAddress().size(); index++){
                            litems[index] = address.getEventInfoGrAddress().get(index).getEventName();
                        }

                        commonUtils.showOptionsDialog(getContext(),"",0,
                                litems, AppSession.getInstance().getAppContext().getResources().getString(R.string.selecciona_mesa_de_regalos));
                    }

                    @Override
                    public void onAddNew() {
                        new ModalWebViewNavigationActivity();
                        // Opens a modal web view with the URL read from the DownloadableWebTerms
                        // remote setting and a navigation bar, using the object returned by
                        // getRemoteConfig as the launching context.
                        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                        bundle.putString("title", "");
                        bundle.putBoolean("navigationBar", true);
                        intent.putExtras(bundle);
                        AppSession.getInstance().getRemoteConfig().startActivity(intent);
                    }

                    @Override
                    public void onEdit(DeliveryAddress address) {
                        // With exactly one event it is chosen automatically; with more, an event
                        // must already have been picked in the dialog; otherwise an alert asks the
                        // user to choose one.
                        if (address.getEventInfoGrAddress().size() == 1) {
                            selectedEvent = address.getEventInfoGrAddress().get(0);
                            selectAddress(address);
                        }else if ( selectedEvent != null) {
                            selectAddress(address);
                        } else {
                            AppSession.getInstance().getRemoteConfig().showAlert(true, "", "Selecciona un evento");
                        }
                    }

                }, isGift, isCheckoutAdded);
                // Setting the adapter replaces whatever list was shown before this reply.
                listView.setAdapter(adapter);

                listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                        // Header 1 opens click-and-collect unless the remote flag blocks it, in
                        // which case the configured message is shown; header 3 opens the
                        // add-address form; other headers do nothing.
                        if (headerId == 1) {
                            if (FirebaseManager.getInstance().getBlockCnCDelivery()) {
                               AppSession.getInstance().getRemoteConfig().showAlert(true,"",FirebaseManager.getInstance().getMessageCnCBlocked());
                            } else {
                                AddressesShipmentCcFragment frag = new AddressesShipmentCcFragment();
                                frag.isDigital = DeliveryAddressStepFragment.this.isGift;
                                frag.onlyDigital = DeliveryAddressStepFragment.this.isEdit;
                                // The click-and-collect screen gets the flags back under their
                                // constructor names, plus the bag items and order id.
                                frag.grConvertible = DeliveryAddressStepFragment.this.isCheckoutAdded;

                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("arrayItems", bagItems);
                                bundle.putString("order_id", orderId);
                                ScreenManager.getInstance().showFragmentWithBundle(frag, "AddressesShipmentCCFragment", bundle);
                            }
                        } else if (headerId == 3) {
                            Fragment newFragment = new AddNewDeliveryAddressFragment();
                            Bundle bundle = new Bundle();
                            // The isCheckout argument opens the add-address form in checkout mode.
                            bundle.putBoolean("isCheckout", true);
                            newFragment.setArguments(bundle);

                            ScreenManager.getInstance().showFragment(newFragment, "AddNewDeliveryAddressFragment");

                            AnalyticsManager.getInstance().trackAddNewAddress();
                        }
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Rows are offset by two, so position 2 maps to the first address; a tap
                        // clears selectedEvent and saves that address's nickname.
                        if (addressList.getAddresses().size() > 0) {
                            DeliveryAddress address;
                            selectedEvent = null;
                            address = addressList.getAddresses().get(position-2);

                            saveLastAddressTemporal(address.getNickName());

                            // The tapped row's tagged address loses its shown event selection
                            // before the list redraws.
                            if (view.getTag() != null)  {
                                DeliveryAddress tag = (DeliveryAddress) view.getTag();
                                tag.setEventInfoGrAddressSelected(null);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        // Stored user events trigger a fresh address request, so the event trimming above runs
        // with them; this branch does not check the status code.
        if (endpoint == ApiClient.Endpoint.GetUserEvents) {
            GetUserEventsDto getUserEventsDto = ((GetUserEventsDto) atgAdapterDto);
            AppSession.saveUserEvents(getUserEventsDto);
            // setupList shows the loader again, and the adapter is replaced when the new reply
            // arrives.
            setupList();
        }
    }
    //endregion

}
