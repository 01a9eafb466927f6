/*
 * Reports a selected store, given as its shop number string.
 */
package util.callback3;

public interface StoreSelectionListener {
    void onStoreSelected(String shopNo);
}
