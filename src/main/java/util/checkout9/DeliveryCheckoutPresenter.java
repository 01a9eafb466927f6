/*
 * Sends the delivery checkout requests and turns their results into view callbacks. Requests go
 * through AtgRepository or the base class's web service manager, with this presenter as the
 * callback, and onSuccessResponse dispatches on the endpoint that answered. A successful delivery
 * save records whether an event was attached, using hasEvent as set when the save was sent, then
 * returns from the screen. Default changes, deletions and store additions reload the address and
 * store lists, while a non-success status or an error response shows a connection error.
 */
package util.checkout9;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.SelectAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DefaultDeliveryMethodParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.SaveStoreParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.DeleteDeliveryAddressParams;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BasePresenter2;
import util.delivery3.DeliveryAddressPresenter;
import util.delivery4.DeliverySelection;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class DeliveryCheckoutPresenter
        extends BasePresenter2<DeliveryCheckoutView> {

    /**
     * Set when a delivery or store selection is sent, and read when a SelectAddress or
     * DeliveryAddress response succeeds.
     */
    private boolean hasEvent = false;

    public DeliveryCheckoutPresenter(DeliveryCheckoutView view) {
        super(view);
    }

    /**
     * isFromHomeDeliveryView is not sent; checkInvetory becomes the params' default flag.
     */
    public void saveStore(DeliverySelection pickupPoint, boolean checkInvetory, boolean isFromHomeDeliveryView) {
        SaveStoreParams params = new SaveStoreParams();
        params.setModuleCnC(pickupPoint.getModuleCnC());
        params.setLocationId(pickupPoint.getLocationId());
        params.setDefault(checkInvetory);
        AtgRepository.getInstance().saveStore(this, params);
    }

    public void deleteAddressByNickname(String value) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setNickname(value);
        AtgRepository.getInstance().deleteAddress(this, params);
    }

    public void deleteStoreByLocationId(String locationId) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setLocationId(locationId);
        AtgRepository.getInstance().deleteStore(this, params);
    }

    /**
     * The result returns as GetDeliveryAddressesGR in onSuccessResponse.
     */
    public void loadDeliveryAddresses() {
        getWebServiceManager().getDeliveryAddresses(this);
    }

    /**
     * A store selection is sent as type "store" with its location id; anything else is sent as
     * "shippingAddress" with its address id.
     */
    public void setDefaultDeliveryMethod(final DeliverySelection value) {
        DefaultDeliveryMethodParams params = new DefaultDeliveryMethodParams();
        if (value.isStore()) {
            params.setLocationType("store");
            params.setLocationId(value.getLocationId());
        } else {
            params.setLocationType("shippingAddress");
            params.setLocationId(value.getAddressId());
        }
        AtgRepository.getInstance().setDefaultDeliveryMethod(this, params);
    }

    public void saveDeliveryAddress(final DeliverySelection deliveryAddress) {
        // The nickname is always sent. The event id, recipient index (defaulting to "1"), address
        // id and profile-address flag are sent only when the event id is non-empty.
        hasEvent = !TextUtils.isEmpty(deliveryAddress.getEventId());
        DeliveryAddressParams params = new DeliveryAddressParams();
        params.setAddressNickname(deliveryAddress.getNickname());
        if (!TextUtils.isEmpty(deliveryAddress.getEventId())) {
            params.setEventId(deliveryAddress.getEventId());
            params.setEventRecipientIndex(deliveryAddress.getEventRecipientIndex()!=null ? deliveryAddress.getEventRecipientIndex() : "1");
            params.setAddressId(deliveryAddress.getAddressId());
            params.setProfileAddress(String.valueOf(true));
        }
        getWebServiceManager().saveAddress(this, params);
    }

    public void saveStoreSelection(DeliverySelection store) {
        hasEvent = !TextUtils.isEmpty(store.getEventId());
        // With an event, the store is sent as a ship-to-store address save with profile address
        // "false" and recipient index defaulting to "1"; without one, a plain address selection
        // carries only the location, ship-to-store and state.
        if (!TextUtils.isEmpty(store.getEventId())) {
            DeliveryAddressParams params = new DeliveryAddressParams();
            params.setProfileAddress(String.valueOf(false));
            params.setEventRecipientIndex(store.getEventRecipientIndex() != null ? store.getEventRecipientIndex() : "1");
            params.setEventId(store.getEventId());
            params.setLocationId(store.getLocationId());
            params.setSelectedStateId(store.getSelectedStateId());
            params.setShipToStore(String.valueOf(true));

            AtgRepository.getInstance().saveAddress(this, params);
        } else {
            SelectAddressParams params = new SelectAddressParams();
            params.setLocation_id(store.getLocationId());
            params.setShip_to_store(Boolean.TRUE);
            params.setSelected_state_id(store.getSelectedStateId());
            AtgRepository.getInstance().selectAddress(this, params);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Any error hides the progress dialog before the alert, so the dialog does not stay over
        // it.
        getView().hideProgressDialog();
        getView().showConnectionError();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Success needs a response, a status and a status code equal to the Success code; anything
        // else goes to the base handler and then to a connection error. Endpoints not listed below
        // do nothing on success.
        if (response != null && response.getStatus() != null && response.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {
            switch (endpoint) {
                case GetDeliveryAddressesGR:
                    DeliveryAddressesDto addressesDto = (DeliveryAddressesDto) response;
                    // The DTO goes through markStoreDefault before the view reorders the lists for
                    // display.
                    DeliveryAddressPresenter.markStoreDefault(addressesDto);
                    view.showAddresses(addressesDto);
                    view.hideProgressDialog();
                    break;
                case SelectAddress:
                case DeliveryAddress:
                    // Both flags are set before goBackAfterSave leaves the screen.
                    getView().setEventSetted(hasEvent);
                    getView().onDeliveryMethodChanged();
                    getView().goBackAfterSave();
                    break;
                case SetDefaultDeliveryAddress:
                case DefaultDeliveryMethod:
                    // This reload success later hides the progress dialog the fragment showed
                    // before the default change.
                    loadDeliveryAddresses();
                    view.showDoneAlertNotification(null, R.string.delivery_alert_default_changed);
                    break;
                case DeleteDeliveryAddress:
                case DeleteDeliveryStore:
                    view.cancelAddressSelection();
                    loadDeliveryAddresses();
                    break;
                case AddDeliveryStore:
                    view.showDoneAlertNotification(null, R.string.delivery_alert_added_store);
                    loadDeliveryAddresses();
                    break;
            }
        } else {
            super.onSuccessResponse(endpoint, response);
            view.showConnectionError();
        }
    }
}
