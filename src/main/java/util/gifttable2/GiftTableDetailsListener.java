/*
 * Callbacks GiftTableDetailsAdapter raises for a person choice, a product image or button tap, and
 * the filter button.
 */
package util.gifttable2;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrSku;

/**
 * Listener para el adapter de GiftTableDetailsAdapter
 */
public interface GiftTableDetailsListener {

    void onPersonSelected(int index);
    void onAddSkuToCart(GrSku sku);
    void onSkuPictureClick(GrSku sku);
    void onFilterClick();

}
