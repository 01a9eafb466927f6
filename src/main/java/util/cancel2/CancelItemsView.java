/*
 * Callbacks the cancellation presenter uses to show a cancel request, the collected SKU ids, or
 * items that are still cancelable.
 */
package util.cancel2;

import java.util.ArrayList;

import util.base2.BaseView2;
import util.order2.CommerceItem;
import util.order2.ShippingGroup2;

public interface CancelItemsView extends BaseView2 {
    void showCancelRequest(ShippingGroup2 shippingGroup2);
    void showFailedSkus(ArrayList<String> skuIds);
    void showCancelableItems(ArrayList<CommerceItem> items);
}
