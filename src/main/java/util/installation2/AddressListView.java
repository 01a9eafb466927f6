/*
 * Declares the single callback a presenter uses to hand a loaded delivery-address list to its
 * screen.
 */
package util.installation2;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;

import util.base2.BaseView2;

public interface AddressListView extends BaseView2 {
    void showDeliveryAddresses(DeliveryAddressesDto deliveryAddresses);
}
