/*
 * Collects a state-or-city query plus type, productId and sku values, and exposes all four as
 * request parameters, appended in a fixed order on each getParams call.
 */
package mx.com.mitedor.atgadapterclient.params.storeZipCode;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class StateOrStoreParams extends BaseParams {
    private String stateOrCity;
    /**
     * type, productId and sku start as empty strings, while stateOrCity starts as null until it is
     * set.
     */
    private String type = "";
    private String productId = "";
    private String sku = "";

    @Override
    public Map<String, String> getParams() {
        // Cleared first so only the four current values are present after the appends.
        paramsMap.clear();
        appendParameter("stateOrCity", stateOrCity);
        appendParameter("type", type);
        appendParameter("productId", productId);
        appendParameter("sku", sku);
        return paramsMap;
    }

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public String getStateOrCity() {
        return stateOrCity;
    }

    public String getType() {
        return type;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStateOrCity(String stateOrCity) {
        this.stateOrCity = stateOrCity;
    }

    public void setType(String type) {
        this.type = type;
    }
}
