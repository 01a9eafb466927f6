/*
 * Runs the delivery-address server calls through AtgRepository and turns their responses into
 * calls on DeliveryAddressesView. Each request passes this presenter as its callback, so results
 * come back to onSuccessResponse or onErrorResponse keyed by endpoint. A load marks whether a
 * store is the default and hands the DTO to the view, a delete tells the view it finished, and a
 * default change reloads the list. The static helpers reorder or convert lists for display, and
 * the fragment also calls them without a presenter instance.
 */
package util.delivery3;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DefaultDeliveryMethodParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.DeleteDeliveryAddressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.AddressHolder;
import util.network.ApiClient;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;

public class DeliveryAddressPresenter extends BasePresenter2<DeliveryAddressesView> {
    public DeliveryAddressPresenter(DeliveryAddressesView view) {
        super(view);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

        // Only a status code equal to the library's Success code counts as success. A null
        // response, a null status or any other code takes the else branch as an error, even though
        // the call arrived here.
        if (response != null && response.getStatus() != null && response.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {

            switch (endpoint) {

                // Both fetch endpoints share one path. markStoreDefault must run before
                // showAddresses, because the view reads that flag to decide whether store slot
                // zero is reserved.
                case GetDeliveryAddressesGR:
                case GetDeliveryAddresses:


                    AppSession.getUserEvents();

                    DeliveryAddressesDto data = (DeliveryAddressesDto) response;

                    markStoreDefault(data);
                    view.showAddresses(data);
                    break;
                // Both delete endpoints end the same way; the view chooses the next step, which in
                // the fragment is a reload.
                case DeleteDeliveryStore:
                case DeleteDeliveryAddress:

                    view.onDeleteDone();
                    break;
                // The progress dialog opened here stays up through the reload and is closed by
                // showAddresses on success or by the error paths.
                case SetDefaultDeliveryAddress:
                case DefaultDeliveryMethod:

                    view.showDoneAlertNotification(null,R.string.delivery_alert_default_changed);
                    getView().showProgressDialog(null);
                    reloadAddresses();

                    break;
            }
        } else {
            // Closes any progress dialog left open by a delete or a default change.
            getView().hideProgressDialog();
            view.showError();
        }

    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

        getView().hideProgressDialog();
        getView().showError();

    }

    /**
     * Identifies the entry by nickname and calls the address delete endpoint.
     */
    public void deleteAddressByNickname(String nickName) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setNickname(nickName);
        AtgRepository.getInstance().deleteDeliveryAddress(this, params);
    }

    /**
     * Sends the value as a location id to the store delete endpoint, unlike
     * deleteAddressByNickname, which uses the address endpoint.
     */
    public void deleteAddressById(String idAddress) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setLocationId(idAddress);
        AtgRepository.getInstance().deleteDeliveryStore(this, params);
    }

    /**
     * Puts a new default entry, built from the holder's postal code and nickname, at the head,
     * then every given address with its default flag cleared on the original object. For example,
     * holder H and [A(default), B] give [H(default), A, B], and A is left non-default.
     */
    public static List<DeliveryAddress> buildAddressList(ArrayList<DeliveryAddress> addresses,
                                                         AddressHolder addressHolder) {

        List<DeliveryAddress> addressList = new ArrayList<>();
        DeliveryAddress address = new DeliveryAddress();
        address.setPostalCode(addressHolder.getPostalCode());
        address.setNickName(addressHolder.getNickName());
        address.setDefaultAddress(true);

        addressList.add(address);
        for (DeliveryAddress item : addresses) {
            item.setDefaultAddress(false);
            addressList.add(item);
        }

        return addressList;

    }

    /**
     * Turns stores into STORE-typed entries. When storeIsDefault is true, index 0 is first held by
     * an empty placeholder that a default store replaces: stores [A, B(default), C] give [B, A,
     * C]. When it is false, stores keep their order and no slot is reserved.
     */
    public static List<DeliveryAddress> toStoreAddresses(List<Store> stores,
                                                         boolean storeIsDefault) {
        List<DeliveryAddress> addresses = new ArrayList<>();
        // Reserve the first slot for the default store
        if (storeIsDefault)
            addresses.add(new DeliveryAddress());

        for (Store store : stores) {
            DeliveryAddress address = new DeliveryAddress();
            address.setType("STORE");
            address.setNickName(store.getName());
            address.setAddress1(store.getModuloDeCnC());
            address.setDefaultAddress(store.isDefault());
            address.setAddressId(store.getLocationId());
            address.setLatitude(store.getLatitude());
            address.setLongitude(store.getLongitude());
            if (storeIsDefault && store.isDefault()) {
                addresses.set(0, address);
            } else {
                addresses.add(address);
            }
        }

        return addresses;
    }

    public static void markStoreDefault(DeliveryAddressesDto data) {
        // Reset first so a reused DTO never keeps an earlier true. The flag is true only when some
        // store is flagged default. Null stores always give
        // false.
        data.setStoreDefault(false);
        if (data.getStores() != null){
            for (Store store: data.getStores()) {
                if (store.isDefault()) {
                    data.setStoreDefault(true);
                    break;
                }
            }
        }
    }

    /**
     * Moves the first entry flagged default to the front and keeps the rest in order, so [A,
     * B(default), C] gives [B, A, C]. That entry is also removed from the caller's list. The loop
     * breaks right after the removal because the for-each iterator cannot go on past it.
     */
    public static List<DeliveryAddress> moveDefaultAddressFirst(List<DeliveryAddress> addresses) {
        List<DeliveryAddress> sorted = new ArrayList<>();
        for (DeliveryAddress address: addresses) {
            if (address.getDefaultAddress()) {
                sorted.add(address);
                addresses.remove(address);
                break;
            }
        }
        if (!addresses.isEmpty())
            sorted.addAll(addresses);
        return sorted;
    }

    /**
     * Does the same reordering for stores by their default flag; the caller's list also loses the
     * moved store.
     */
    public static List<Store> moveDefaultStoreFirst(List<Store> stores) {
        List<Store> sorted = new ArrayList<>();
        for (Store store: stores) {
            if (store.isDefault()) {
                sorted.add(store);
                stores.remove(store);
                break;
            }
        }
        if (!stores.isEmpty())
            sorted.addAll(stores);
        return sorted;
    }


    /**
     * The result returns under a fetch endpoint, so each reload ends in showAddresses or
     * showError.
     */
    public void reloadAddresses() {
        AtgRepository.getInstance().getDeliveryAddresses(this);
    }

    /**
     * The id goes out as the location id in both cases; only the location type differs, "store" or
     * "shippingAddress".
     */
    public void setDefaultDeliveryMethod(String addressOrStoreId, boolean isStore) {

        DefaultDeliveryMethodParams params = new DefaultDeliveryMethodParams();
        if (isStore) {
            params.setLocationType("store");
            params.setLocationId(addressOrStoreId);
        } else {
            params.setLocationType("shippingAddress");
            params.setLocationId(addressOrStoreId);
        }

        AtgRepository.getInstance().setDefaultDeliveryMethod(this, params);
    }
}
