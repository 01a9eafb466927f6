/*
 * Receives the group title, the tapped option and its requested new state.
 */
package util.filter2;

import util.order3.CartItem;

public interface FilterListener {
    void onFilterSelected(String key, CartItem item, boolean checked);
}
