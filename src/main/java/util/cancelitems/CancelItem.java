package util.cancelitems;

/**
 * An item taking part in a cancellation: SKU or item id, carrier, cancellation detail, and the
 * service type (brand) and refund details id (aisle) the purchases screens hand over.
 */
public class CancelItem {
    private String skuId = "";
    private String itemId = "";
    private String carrier = "";
    private String cancelDetail = "";
    private String brand = "";
    private String aisle = "";

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCancelDetail() {
        return cancelDetail;
    }

    public void setCancelDetail(String cancelDetail) {
        this.cancelDetail = cancelDetail;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAisle() {
        return aisle;
    }

    public void setAisle(String aisle) {
        this.aisle = aisle;
    }

    // ---- the same values under the names the screens read ----

    public String getRefundId() {
        return aisle;
    }
}
