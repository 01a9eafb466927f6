/*
 * Holds shipment, package and product identifiers for a shipment status query and builds the
 * parameter map on each getParams call. Optional string ids are skipped when null, while both
 * flags are always handed to appendParameter.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ShipmentStatusParams extends BaseParams {

    private String shippingGroup;
    private String skuId;
    private String bundleId;
    private String packageNumber;
    private Boolean isCieOrders;
    private boolean isSinglePackage;

    public String getBundleId() {
        return bundleId;
    }

    public Boolean getCieOrders() {
        return isCieOrders;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        // Null string ids are left out, so the map holds only the ids a caller set.
        if (shippingGroup != null) appendParameter("shippingGroup", shippingGroup);
        if (skuId != null) appendParameter("skuId",skuId);
        if (bundleId != null) appendParameter("bundleId",bundleId);
        // isCieOrders is appended without a null check, unlike the optional ids, so
        // appendParameter receives null when it was never set; isSinglePackage is primitive and
        // defaults to false.
        appendParameter("isCieOrders", isCieOrders);
        if (packageNumber != null) appendParameter("packageNumber",packageNumber);
        appendParameter("isSinglePackage", isSinglePackage);

        return paramsMap;
    }

    public String getShippingGroup() {
        return shippingGroup;
    }

    public String getSkuId() {
        return skuId;
    }

    public boolean isSinglePackage() {
        return isSinglePackage;
    }

    public void setBundleId(String bundleId) {this.bundleId = bundleId;}

    public void setCieOrders(Boolean cieOrders) {
        isCieOrders = cieOrders;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setShippingGroup(String shippingGroup) {
        this.shippingGroup = shippingGroup;
    }

    public void setSinglePackage(boolean singlePackage) {
        isSinglePackage = singlePackage;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
