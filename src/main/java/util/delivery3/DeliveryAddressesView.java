/*
 * Contract between the delivery presenter and its screen: the presenter reports loads, deletes and
 * errors through it, and the list pages send user actions through it.
 */
package util.delivery3;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;

import util.base2.BaseView2;

public interface DeliveryAddressesView extends BaseView2 {
    void showAddresses(DeliveryAddressesDto response);
    void confirmDelete(String data, boolean isId);
    void openDeliveryMethod();
    void setDefaultAddress(String location, boolean forStore);
    void showError();
    void editAddress(DeliveryAddress address);
    void addAddress();

    void onDeleteDone();
}
