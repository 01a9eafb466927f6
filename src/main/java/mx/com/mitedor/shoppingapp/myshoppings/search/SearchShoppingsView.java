/*
 * Callbacks the results presenter drives: showing or refreshing the result adapter, tracking and
 * item detail screens, tracking errors, and two kinds of empty result.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import util.base2.BaseView2;
import util.shoppings.ItemClickListener;
import util.order3.ProductDetails;

public interface SearchShoppingsView extends BaseView2 {
    void updateData();

    void showAdapter(ItemClickListener itemClickListener);

    void showItemTracking(ProductDetails item);

    void showTrackingError();

    void showEmptyResults();

    void showNoOrders();

    void showItemDetail(ProductDetails item);
}
