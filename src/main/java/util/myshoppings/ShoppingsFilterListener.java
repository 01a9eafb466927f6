/*
 * Callbacks for changes to the purchase filters: one filter changed, one removed, or all of them
 * cleared.
 */
package util.myshoppings;

import util.order3.CartItem;

public interface ShoppingsFilterListener {
    void onSearchFilterChanged(String category, CartItem childCartItem, boolean removeAllFilters);
    void onFilterRemoved(CartItem childCartItem);
    void onFiltersCleared();
}
