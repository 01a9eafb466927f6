/*
 * View contract adding a refresh hook to BaseView2.
 */
package util.address4;

import util.base2.BaseView2;

public interface DeliveryAddressRefreshable extends BaseView2 {
    void refresh();
}
