/*
 * Holds the values for an estimated-delivery lookup by product and location, all kept as strings,
 * and turns them into a name-to-value map. Callers set fields through the setters, then call
 * getParams, which rebuilds the inherited paramsMap from the current fields on every call.
 */
package mx.com.mitedor.atgadapterclient.params.product;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters for estimated delivery service
 *
 */
public class EstimedDeliveryParams extends BaseParams {
    private String pageName;
    private String productType;
    private String quantity;
    private String skuId;
    private String storeNumber;
    private String zipCode;

    public String getPageName() {
        return pageName;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first makes each call reflect only the current fields, so a value from an
        // earlier call cannot linger in the inherited map.
        paramsMap.clear();

        appendParameter("pageName", pageName);
        appendParameter("productType", productType);
        appendParameter("quantity", quantity);
        appendParameter("skuId", skuId);
        appendParameter("zipCode", zipCode);
        // storeNumber is appended after zipCode, unlike the field order; each value goes through
        // the inherited appendParameter, which decides how a null is handled.
        appendParameter("storeNumber", storeNumber);

        return paramsMap;
    }

    public String getProductType() {
        return productType;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
