/*
 * Runs the delivery-destination screen. It sends requests through the AtgRepository singleton with
 * itself as the callback, and onSuccessResponse or onErrorResponse turns each reply, by endpoint,
 * into calls on DeliveryView. Request methods first store context in fields (selection,
 * defaultStore, refreshOnDone, hasEvent), and the matching reply reads that context later. A
 * second request of the same kind sent before the first reply arrives overwrites it. Events cached
 * by updateEvents filter every later address list, and selectState indexes the states cached from
 * the loadStoreList reply, so that reply must arrive first.
 */
package util.delivery4;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStates;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStoresDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.CnCStatesParams;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.SelectAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DefaultDeliveryMethodParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.SaveStoreParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.DeleteDeliveryAddressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

class DeliveryPresenter extends BasePresenter2<DeliveryView> {

    /**
     * The last selection given to saveStore. It is read again only when adding that store fails
     * while defaultStore is set.
     */
    private DeliverySelection selection;
    private boolean fromCheckout;
    private boolean defaultStore;
    private boolean refreshOnDone;
    /**
     * Set by saveAddress and passed to showEventMode when its reply arrives.
     */
    private boolean hasEvent;
    private List<EventInfoDto> events;
    private List<StatesInfo> states;
    private String selectedStateId;

    public DeliveryPresenter(DeliveryView view, boolean fromCheckout) {
        super(view);
        this.fromCheckout = fromCheckout;
    }

    /**
     * The flag ends true only when the reply has stores but a null address list. In every other
     * case it ends false, whether or not a store is marked default.
     */
    private void markStoreDefault(DeliveryAddressesDto addresses) {
        addresses.setStoreDefault(false);
        if(addresses.getAddresses() == null && addresses.getStores() != null) {
            addresses.setStoreDefault(true);
        } else if(addresses.getStores() != null) {
            for(Store store : addresses.getStores()) {
                if(store.isDefault()) {
                    addresses.setStoreDefault(false);
                    break;
                }
            }
        }
    }

    /**
     * A null store or address list is shown as empty. Both lists are reordered so the default
     * entry comes first. Addresses are filtered against events only after updateEvents has cached
     * them.
     */
    private void publishAddresses(DeliveryAddressesDto addresses) {
        markStoreDefault(addresses);
        List<Store> stores = (addresses.getStores() != null) ? putDefaultStoreFirst(addresses.getStores()) : new ArrayList<>();
        List<DeliveryAddress> profileAddresses = (addresses.getAddresses() != null) ? putDefaultAddressFirst(addresses.getAddresses()) : new ArrayList<>();
        profileAddresses = (events != null) ? attachEvents(profileAddresses) : profileAddresses;

        view.showAddresses(stores,profileAddresses,addresses.isStoreDefault());
    }

    private void publishStates(CnCStates cnCStates) {
        List<String> states = new ArrayList<>();
        // Kept so that selectState can map the position picked from the name list back to a state
        // id. Names are added in the same order.
        this.states = cnCStates.getStatesInfo();
        for(StatesInfo state : this.states) {
            states.add(state.getStateName());
        }
        view.showStates(states);
    }

    private void publishStores(CnCStoresDto cnCStoresDto) {
        view.showStores(cnCStoresDto.getStores());
    }

    /**
     * These flags drive the AddDeliveryStore reply. defaultDelivery picks the alert text, and on
     * failure it leads to a fallback call to setDefaultMethod. refresh decides whether the list
     * reloads.
     */
    public void saveStore(DeliverySelection selection,boolean defaultDelivery, boolean refresh) {
        defaultStore = defaultDelivery;
        this.selection = selection;
        refreshOnDone = refresh;
        SaveStoreParams params = new SaveStoreParams();
        params.setModuleCnC(selection.getModuleCnC());
        params.setLocationId(selection.getLocationId());
        params.setDefault(defaultDelivery);
        AtgRepository.getInstance().addDeliveryStore(this,params);
    }

    /**
     * Both delete methods end in view.onDeleted on success. They differ only in the key the params
     * carry and the repository call they make.
     */
    public void deleteAddressByNickname(String nickname) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setNickname(nickname);
        AtgRepository.getInstance().deleteDeliveryAddress(this, params);
    }

    public void deleteStoreById(String locationId) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setLocationId(locationId);
        AtgRepository.getInstance().deleteDeliveryStore(this, params);
    }

    /**
     * Caches the events for publishAddresses and requests the addresses again. Passing null shows
     * that list without event filtering.
     */
    public void updateEvents(List<EventInfoDto> events) {
        this.events = events;
        AtgRepository.getInstance().getDeliveryAddresses(this);
    }

    public void loadStoreList() {
        AtgRepository.getInstance().getCnCStates(this);
    }

    /**
     * statePosition indexes the names given to showStates, so the states reply must already have
     * arrived.
     */
    public void selectState(int statePosition) {
        selectedStateId = states.get(statePosition).getStateId();
        CnCStatesParams params = new CnCStatesParams(selectedStateId);
        params.setStateId(selectedStateId);
        AtgRepository.getInstance().getCnCStores(this, params);
    }

    /**
     * Keeps each event whose status is none of the four listed strings; the comparison is exact
     * and case-sensitive. The kept names go to the view, and the kept events are returned in the
     * same order. A null dto or null event list returns an empty list and leaves the view
     * untouched.
     */
    public List<EventInfoDto> filterOpenEvents(GetUserEventsDto getUserEventsDto) {
        List<String> events = new ArrayList<>();
        List<EventInfoDto> eventsFiltered = new ArrayList<>();
        if(getUserEventsDto != null && getUserEventsDto.getEventList() != null) {
            for(EventInfoDto event : getUserEventsDto.getEventList()) {
                if(!event.getEventStatus().equals("Closed") && !event.getEventStatus().equals("Cerrado") && !event.getEventStatus().equals("Suspendido") && !event.getEventStatus().equals("Suspendido por Tiempo")) {
                    events.add(event.getEventName());
                    eventsFiltered.add(event);
                }
            }
            view.showEventNames(events);
            return eventsFiltered;
        }
        return new ArrayList<>();
    }

    /**
     * defaultStore records the kind of selection, so the DefaultDeliveryMethod reply reloads
     * addresses only when an address, not a store, became the default. A store is identified by
     * its location id and an address by its address id.
     */
    public void setDefaultMethod(DeliverySelection selection) {
        DefaultDeliveryMethodParams params = new DefaultDeliveryMethodParams();
        defaultStore = selection.isStore();
        if(selection.isStore()) {
            /*
            *   LocationType:
            *     ShippingAddress
            *     Store
            * */
            params.setLocationType("store");
            params.setLocationId(selection.getLocationId());
        } else {
            params.setLocationType("shippingAddress");
            params.setLocationId(selection.getAddressId());
        }
        AtgRepository.getInstance().setDefaultDeliveryMethod(this, params);
    }

    /**
     * A null selection is ignored. hasEvent is set before branching so that the reply can report
     * event mode.
     */
    public void saveAddress(DeliverySelection selection) {
        if(selection == null) {
            return;
        }
        DeliveryAddressParams params = new DeliveryAddressParams();
        hasEvent = !TextUtils.isEmpty(selection.getEventId());
        if(selection.isStore()) {
            // storeChanged is reset to empty first. It is set to the store's module id only once a
            // states reply has been received by this presenter.
            AppSession.getInstance().getSessionParams().put("storeChanged", "");
            if (states!=null) {
                AppSession.getInstance().getSessionParams().put("storeChanged", selection.getModuleCnC());
            }
            // A store tied to an event goes through setDeliveryAddress with ship-to-store set, and
            // a missing recipient index is sent as "1". A plain store goes through selectAddress.
            // onSuccessResponse handles both replies the same way.
            if(!TextUtils.isEmpty(selection.getEventId())) {
                params.setProfileAddress(String.valueOf(false));
                params.setEventRecipientIndex((selection.getEventRecipientIndex() != null) ? selection.getEventRecipientIndex() : "1");
                params.setEventId(selection.getEventId());
                params.setLocationId(selection.getLocationId());
                params.setSelectedStateId(selection.getSelectedStateId());
                params.setShipToStore(String.valueOf(true));
                AtgRepository.getInstance().setDeliveryAddress(this,params);
            } else {
                SelectAddressParams selectAddressParams = new SelectAddressParams();
                selectAddressParams.setLocation_id(selection.getLocationId());
                selectAddressParams.setShip_to_store(true);
                selectAddressParams.setSelected_state_id(selection.getSelectedStateId());
                AtgRepository.getInstance().selectAddress(this,selectAddressParams);
            }
        } else {
            // The nickname is always sent for a profile address. The event id, recipient index and
            // address id are added only when an event is attached.
            params.setAddressNickname(selection.getNickname());
            if(!TextUtils.isEmpty(selection.getEventId())) {
                params.setEventId(selection.getEventId());
                params.setEventRecipientIndex((selection.getEventRecipientIndex() != null) ? selection.getEventRecipientIndex() : "1");
                params.setAddressId(selection.getAddressId());
                params.setProfileAddress(String.valueOf(true));
            }
            AtgRepository.getInstance().setDeliveryAddress(this,params);
        }
    }

    /**
     * events must be non-null here. Only Closed and Cerrado events are dropped, fewer statuses
     * than filterOpenEvents drops. Each address's event links are cut down in place to those whose
     * event id matches a remaining event, and a single remaining link is preselected. Example:
     * links to A and B with B Closed leave [A], and A becomes the selected link.
     */
    public List<DeliveryAddress> attachEvents(List<DeliveryAddress> addresses) {
        GetUserEventsDto userEvents = new GetUserEventsDto();
        List<EventInfoDto> filteredEvents = new ArrayList<>();
        for (EventInfoDto eventList : this.events) {
            if (!eventList.getEventStatus().equals("Closed") && !eventList.getEventStatus().equals("Cerrado")) {
                filteredEvents.add(eventList);
            }
        }
        userEvents.setEventList(filteredEvents);
        userEvents.setTotalEvents(filteredEvents.size());
        for(DeliveryAddress address : addresses) {
            ArrayList<EventInfoGrAddress> correctAddresses = new ArrayList<>();
            if(address.getEventInfoGrAddress() != null) {
                for (EventInfoGrAddress adress : address.getEventInfoGrAddress()) {
                    for(EventInfoDto eventInfoDto : userEvents.getEventList()) {
                        if (adress.getEventId().equals(eventInfoDto.getEventId())) {
                            correctAddresses.add(adress);
                        }
                    }
                }
                address.setEventInfoGrAddress(correctAddresses);
            }
            if(address.getEventInfoGrAddress() != null && address.getEventInfoGrAddress().size() == 1) {
                address.setEventInfoGrAddressSelected(address.getEventInfoGrAddress().get(0));
            }
        }
        return addresses;
    }

    /**
     * Returns a new list with the first default address ahead of the rest in their original order,
     * and removes that address from the input list. Example: [A, B(default), C] returns [B, A, C]
     * and leaves the input as [A, C]. The break right after remove keeps the for-each loop from
     * throwing ConcurrentModificationException.
     */
    public List<DeliveryAddress> putDefaultAddressFirst(List<DeliveryAddress> addresses) {
        List<DeliveryAddress> addressList = new ArrayList<>();
        for(DeliveryAddress address : addresses) {
            if(address.getDefaultAddress()) {
                addressList.add(address);
                addresses.remove(address);
                break;
            }
        }
        if(!addresses.isEmpty()) {
            addressList.addAll(addresses);
        }
        return addressList;
    }

    /**
     * Does the same reordering for stores and has the same effect on the input list.
     */
    public List<Store> putDefaultStoreFirst(List<Store> addresses) {
        List<Store> addressList = new ArrayList<>();
        for(Store address : addresses) {
            if(address.isDefault()) {
                addressList.add(address);
                addresses.remove(address);
                break;
            }
        }
        if(!addresses.isEmpty()) {
            addressList.addAll(addresses);
        }
        return addressList;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A reply with no error description does nothing, and it does not hide the progress dialog
        // either.
        if(atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getErrorDescription() != null) {
            if(endpoint == ApiClient.Endpoint.AddDeliveryStore) {
                // If adding the store fails while a default store was requested, this falls back
                // to setting the default method for that selection. It shows no alert, and the
                // progress dialog is left for that second reply to close.
                if (defaultStore && selection != null) {
                    setDefaultMethod(selection);
                } else {
                    view.hideProgressDialog();
                    view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
                }
            } else {
                view.hideProgressDialog();
                view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
            }
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        // Only status code 0 counts as success. Endpoints missing from the switch are ignored.
        if (atgAdapterDto != null && atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getStatusCode() == 0) {
            switch (endpoint) {
                case StatesCNC:
                    publishStates((CnCStates)atgAdapterDto);
                    break;
                case Stores:
                    publishStores((CnCStoresDto)atgAdapterDto);
                    break;
                case GetDeliveryAddressesGR:
                    publishAddresses((DeliveryAddressesDto)atgAdapterDto);
                    view.hideProgressDialog();
                    break;
                case DeleteDeliveryAddress:
                case DeleteDeliveryStore:
                    view.onDeleted();
                    break;
                case DeliveryAddress:
                case SelectAddress:
                    // From checkout, the view switches to event addresses. Elsewhere it updates
                    // the event mode, returns to the list and reloads it.
                    if(fromCheckout) {
                        view.showEventAddresses();
                    } else {
                        view.showEventMode(hasEvent);
                        view.showAddressList();
                        view.refreshList();
                    }
                    break;
                case AddDeliveryStore:
                    // defaultStore was set by saveStore, so the alert says whether the store
                    // became the default or was only added.
                    if(defaultStore) {
                        view.showDoneAlertNotification(null, R.string.delivery_alert_default_changed);
                    } else {
                        view.showDoneAlertNotification(null, R.string.delivery_alert_added_store);
                    }
                    if(refreshOnDone) {
                        view.refreshList();
                    }
                    view.hideProgressDialog();
                    break;
                case DefaultDeliveryMethod:
                    view.showDoneAlertNotification(null, R.string.delivery_alert_default_changed);
                    // After an address becomes the default, the addresses are fetched again with
                    // the cached events. No reload happens here for a store.
                    if(!defaultStore) {
                        updateEvents(events);
                    }
                    view.hideProgressDialog();
                    break;
            }
        } else {
            // A non-zero status shows its error description if there is one, but does not hide the
            // progress dialog.
            if (atgAdapterDto != null && atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getErrorDescription() != null) {
                view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
            }
        }
    }
}
