/*
 * Holds the five query values of a real-time inventory details request and turns them into a
 * string-keyed map through getParams, using hyphenated keys. Values come either from the
 * five-argument constructor or from the no-argument constructor followed by setters. getParams
 * reads the fields each time it runs, so a setter called after one call shows up in the next map.
 */
package mx.com.mitedor.atgadapterclient.params.itr;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RealTimeInventoryDetailsParams extends BaseParams {


    /**
     * Sets all five fields at once with no checks, so any argument may be null; the no-argument
     * constructor leaves every field null instead.
     */
    public RealTimeInventoryDetailsParams(String sku, String productType, String stateName, Boolean onlyAvailableStores, Boolean isStoreEdd) {
        this.sku = sku;
        this.productType = productType;
        this.stateName = stateName;
        this.onlyAvailableStores = onlyAvailableStores;
        this.isStoreEdd = isStoreEdd;
    }

    private String sku;

    private String productType;

    private String stateName;

    private Boolean onlyAvailableStores;

    private Boolean isStoreEdd;

    public RealTimeInventoryDetailsParams() {
    }

    public Boolean getIsStoreEdd() {
        return isStoreEdd;
    }

    public Boolean getOnlyAvailableStores() {
        return onlyAvailableStores;
    }

    /**
     * Clears the inherited paramsMap before filling it so entries from an earlier call on the same
     * object don't linger, then returns that same map rather than a new one; a caller still
     * holding an earlier result sees it emptied and refilled.
     */
    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("sku", this.sku);
        appendParameter("product-type", this.productType);
        appendParameter("state-name", this.stateName);
        // The two Boolean fields go to appendParameter as Boolean objects, whereas the payment
        // card classes turn isDefault into a String before appending it.
        appendParameter("only-available-stores", this.onlyAvailableStores);
        // The key is-store-list-for-edd does not match the field name isStoreEdd; renaming the
        // field leaves the key unchanged, and editing the key changes what readers of the map must
        // look up.
        appendParameter("is-store-list-for-edd", this.isStoreEdd);
        return paramsMap;
    }

    public String getProductType() {
        return productType;
    }

    public String getSku() {
        return sku;
    }

    public String getStateName() {
        return stateName;
    }

    public void setIsStoreEdd(Boolean isStoreEdd) {
        this.isStoreEdd = isStoreEdd;
    }

    public void setOnlyAvailableStores(Boolean onlyAvailableStores) {
        this.onlyAvailableStores = onlyAvailableStores;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public String toString() {
        return "RealTimeInventoryDetailsParams{" +
                "sku='" + sku + '\'' +
                ", productType='" + productType + '\'' +
                ", stateName='" + stateName + '\'' +
                ", onlyAvailableStores=" + onlyAvailableStores +
                ", isStoreEdd=" + isStoreEdd +
                '}';
    }
}
