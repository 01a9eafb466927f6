/*
 * Declares what the cancellation presenter calls on its screen: adapters for refund groups,
 * in-process items and failed items (null when empty), a refunds flag, a summary line and the raw
 * order details.
 */
package util.cancel3;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;

import util.adapters2.BillingCancelAdapter;
import util.adapters2.CancelDefaultAdapter;
import util.base2.BaseView2;

public interface CancelOrderView extends BaseView2 {
    void showRefundGroups(BillingCancelAdapter adapter);
    void setHasRefunds(boolean hasRefunds);
    void showProcessingItems(CancelDefaultAdapter adapter);
    void showFailedItems(CancelDefaultAdapter adapter);
    void showSummary(boolean visible, String status, String total);
    void showOrderDetails(OrderDetailDto orderDetails);
}
