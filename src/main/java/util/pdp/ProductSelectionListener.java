/*
 * Callback for a chosen product and variant, with its title, and for changes in loading state.
 */
package util.pdp;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;

public interface ProductSelectionListener {
    void onProductSelected(ProductInfo productInfo, String title, VariantsInfo variantsInfo);
    void onLoadingChanged(boolean value);
}
