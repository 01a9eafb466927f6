/*
 * Carries a product type, a package flag, a package delivery date as a raw string, and a list of
 * Item objects, all bound to JSON by Gson.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryInfo {

    @Expose
    @SerializedName("packageApplied")
    private boolean packageApplied;

    @Expose
    @SerializedName("packageDeliveryDate")
    private String packageDeliveryDate;

    @Expose
    @SerializedName("productType")
    private String productType;

    /**
     * Starts as an empty list, so a missing items key gives an empty list rather than null.
     * setItems or an explicit JSON null can still make it null. getItems returns this same
     * instance, so a caller that changes it changes this object.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    @SerializedName("items")
    public List<Item> getItems() {
        return items;
    }

    @SerializedName("packageDeliveryDate")
    public String getPackageDeliveryDate() {
        return packageDeliveryDate;
    }

    @SerializedName("productType")
    public String getProductType() {
        return productType;
    }

    @SerializedName("packageApplied")
    public boolean isPackageApplied() {
        return packageApplied;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPackageApplied(boolean packageApplied) {
        this.packageApplied = packageApplied;
    }

    public void setPackageDeliveryDate(String packageDeliveryDate) {
        this.packageDeliveryDate = packageDeliveryDate;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

}
