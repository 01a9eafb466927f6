package util.stores;

import util.storelocator3.StoreLocatorStatesFragment;

/**
 * The store locator as the credit screens open it ("visit a store" steps): states first, then
 * their stores.
 */
public class StoresFragment extends StoreLocatorStatesFragment {
}
