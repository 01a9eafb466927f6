/*
 * Holds one SKU's inventory data, read from the JSON keys hasHybridSeller, inventoryStatus and sku
 * by Gson or set through the setters. Unlike the gift wrap classes, it does not implement
 * Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import com.google.gson.annotations.SerializedName;

public class InventorySkuMap {

    @SerializedName("hasHybridSeller")
    private Boolean hasHybridSeller;

    /**
     * Boxed Boolean, so it is null when the key is missing, and callers must check before
     * unboxing.
     */
    @SerializedName("inventoryStatus")
    private Boolean inventoryStatus;

    @SerializedName("sku")
    private String sku;

    public Boolean getHasHybridSeller() {
        return hasHybridSeller;
    }

    public Boolean getInventoryStatus() {
        return inventoryStatus;
    }

    public String getSku() {
        return sku;
    }

    public void setHasHybridSeller(Boolean hasHybridSeller) {
        this.hasHybridSeller = hasHybridSeller;
    }

    public void setInventoryStatus(Boolean inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
