/*
 * Lists the screen updates StoreLocatorFragment provides: showing stores, error alerts, hiding
 * progress.
 */
package util.storelocator5;

import java.util.List;

import util.storelocator2.StoreModel;

public interface StoreLocatorView {
    void showStores(List<StoreModel> storeList);
    void showErrorAlert(String message);
    void hideProgressDialog();
}
