package util.storelist;

import java.util.List;

import util.storelocator2.StoreModel;

/**
 * Receives the stores of a state found by StoreDetailsCallback.
 */
public interface StoreListView {
    void showStores(List<StoreModel> stores);
}
