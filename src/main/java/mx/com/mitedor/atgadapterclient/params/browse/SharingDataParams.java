/*
 * Sends a product id and a page flag for sharing data, clearing paramsMap and adding both keys on
 * each call.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SharingDataParams extends BaseParams {
    /**
     * Held as a String rather than a Boolean, so whatever text the caller sets is sent unchanged.
     */
    private String isPdp;
    private String productId;

    public String getIsPdp() {
        return this.isPdp;
    }

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();
        // Both values are passed on without a null or empty check.
        appendParameter("product-id", this.productId);
        appendParameter("isPdp", this.isPdp);
        return this.paramsMap;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setIsPdp(String isPdp) {
        this.isPdp = isPdp;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
