/*
 * Callbacks the delivery-address presenter invokes on its screen to show results and analytics
 * context.
 */
package util.address4;

import util.base2.BaseView2;
import util.tracking4.CheckoutPage;

public interface DeliveryAddressView extends BaseView2 {
    CheckoutPage getScreenName();
    /**
     * Takes an Object because callers pass both text and string resource ids.
     */
    void showError(Object message);

    void showMessage7(Object message);
    void hideLoader();
    void setSelectedAddress(String selectedAddress);
}
