package util.clickcollect;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;

/**
 * Callbacks for store rows. onStoreSelected also passes the GiftTable chosen together with the
 * store.
 */
public interface StoreListener {

    /**
     * Event when a user clicks on a store
     */
    void onStoreSelected(final Store store, final GiftTable table);

    /**
     * Event that shows the store details.
     */
    void onStoreDetails(final Store store);

    /**
     * Event when the section action is clicked
     * @param section Current section
     */
    void onSectionAction(final int section);

    void onStoreEdit(final Store store);
}
