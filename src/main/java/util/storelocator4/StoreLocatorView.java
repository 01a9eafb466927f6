/*
 * Lets a presenter push loaded stores, progress state and error messages to a store list screen.
 */
package util.storelocator4;

import java.util.List;

import util.storelocator2.StoreModel;

public interface StoreLocatorView {

	void showStores(List<StoreModel> items);

	void hideProgressDialog();

	void showProgressDialog();

	void showErrorAlert(String message);
}
