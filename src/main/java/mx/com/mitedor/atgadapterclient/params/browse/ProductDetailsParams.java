/*
 * Collects the product, an optional SKU and a hybrid flag for a product details request. getParams
 * clears paramsMap and rebuilds it on each call.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ProductDetailsParams extends BaseParams {
    private String productId;
    private String skuId;
    /**
     * Defaults to false, but the setter accepts null.
     */
    private Boolean hybridProduct = false;

    public Boolean getHybridProduct() {
        return this.hybridProduct;
    }

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();
        // productId and hybridProduct are always handed to appendParameter, even when null.
        appendParameter("productId", this.productId);
        appendParameter("hybridProduct", this.hybridProduct);
        // Always sent as false, whatever the fields hold.
        appendParameter("cleanProductName", Boolean.valueOf(false));
        String skuId = this.skuId;
        // Only a non-null, non-empty skuId is added.
        if (skuId != null && !skuId.isEmpty()) {
            appendParameter("skuId", this.skuId);
        }
        return this.paramsMap;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setHybridProduct(Boolean hybridProduct) {
        this.hybridProduct = hybridProduct;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
