/*
 * Contract between MyShoppingsPresenter and ShoppingsFragment. Through it the presenter picks the
 * screen state (list, guest login, empty search, no orders or scanner prompt), updates the
 * description and filter chips, and opens search results, tracking or service details.
 */
package util.myshoppings;

import java.util.ArrayList;

import util.base2.BaseView2;
import util.order3.CartItem;
import util.order3.ProductDetails;
import util.shoppings.ItemClickListener;

public interface ShoppingsView extends BaseView2 {
    void showShoppingsList(ItemClickListener shoppingsAdapter);
    void showLoginPrompt();
    void showDescription(String description);
    void showAppliedFilters(ArrayList<CartItem> filters);
    void clearAppliedFilters();
    void showNoSearchResults();
    void showNoOrdersError();
    void showNoShoppingsScanner();
    void showItemEmptyError();
    void updateData();
    void openSearchResults(String searchViewText);
    void openTracking(ProductDetails productDetails);
    void openServiceDetails(ProductDetails productDetails);
}
