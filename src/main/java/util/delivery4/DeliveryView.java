/*
 * Screen callbacks that DeliveryPresenter uses to show stores, addresses, states and event names,
 * and to signal completed saves and deletions. The progress and alert calls it also makes come
 * from BaseView2.
 */
package util.delivery4;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;

import util.base2.BaseView2;

public interface DeliveryView extends BaseView2 {

    void showStores(List<Store> stores);

    void showAddresses(List<Store> stores, List<DeliveryAddress> addresses, boolean storeDefault);

    void showEventAddresses();

    void showEventNames(List<String> eventNames);

    void showEventMode(boolean hasEvent);

    void showStates(List<String> states);

    void refreshList();

    void showAddressList();

    void onDeleted();
}
