package util.stores;

import util.storelocator5.StoreLocatorFragment;

/**
 * The store locator as the credit screens open it ("visit a store" steps): the map of all stores.
 */
public class StoresFragment extends StoreLocatorFragment {
}
