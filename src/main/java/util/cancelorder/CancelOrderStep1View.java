/*
 * Callbacks the step-one presenter uses to drive its screen: the two lists, the select-all row,
 * the continue area, warnings, errors and moving to step two.
 */
package util.cancelorder;

import util.adapters2.CancelItemAdapter;
import util.adapters2.CancelReasonAdapter;
import util.base2.BaseView2;
import util.order2.OrderTracking;

public interface CancelOrderStep1View extends BaseView2 {

    void showContinueLayout();

    void showSelectionError(int type);

    void setupLists(CancelItemAdapter adapterItems, CancelReasonAdapter adapterReason);

    void showItemsUnavailable();

    void hideContinueLayout();

    void setSelectAllChecked(boolean selected);

    void showWarning(int type);

    void navigateToStep2(OrderTracking model);

    void showSelectItemsView();
}
