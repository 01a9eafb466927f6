/*
 * Callbacks implemented by DeliveryCheckoutFragment and driven by the delivery checkout presenter;
 * the pager's pages also receive this view when they are created.
 */
package util.checkout9;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;

import util.base2.BaseView2;
import util.delivery4.DeliverySelection;

public interface DeliveryCheckoutView extends BaseView2{

    String getDeliveryMethodSelected();

    /**
     * value is a store location id when isStore is true, otherwise an address nickname.
     */
    void confirmDeleteAddress(String value,boolean isStore);

    void onDeliveryOptionSaved(final DeliverySelection value);

    void goBackAfterSave();

    void setEventSetted(boolean hasEvent);

    void onDeliveryMethodChanged();

    void showConnectionError();

    void openEditAddress(DeliveryAddress value);

    void addAddress();

    void cancelAddressSelection();

    void showAddresses(DeliveryAddressesDto addresses);

    void editAddress(DeliveryAddress value);

    /**
     * The fragment's implementation ignores both flags.
     */
    void saveStore(DeliverySelection store, boolean isFromList, boolean isFromHomeDeliveryView);
}
