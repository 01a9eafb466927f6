/*
 * Holds product, location and page values for an estimated delivery date query, plus an API key,
 * and writes them into the inherited parameter map on each getParams call. Quantity is an int
 * here, unlike the string quantity in the product package's delivery parameters.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EstimatedDeliveryDateParams extends BaseParams {
    private String apiKey;
    private String pageName;
    private String productType;
    /**
     * As a primitive it defaults to 0, so an unset quantity is still passed to appendParameter as
     * 0 rather than left out.
     */
    private int quantity;
    private String skuId;
    private String storeId;
    private String zipCode;

    public String getApiKey() {
        return apiKey;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps values from an earlier call out of the rebuilt map.
        paramsMap.clear();

        appendParameter("productType", productType);
        appendParameter("skuId", skuId);
        appendParameter("zipCode", zipCode);
        appendParameter("quantity", quantity);
        appendParameter("pageName", pageName);
        appendParameter("storeId", storeId);
        // The API key goes out under the snake_case name api_key, not the field name.
        appendParameter("api_key", apiKey);

        return paramsMap;
    }

    public String getProductType() {
        return productType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
