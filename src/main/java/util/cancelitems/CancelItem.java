package util.cancelitems;

/**
 * An item taking part in a cancellation: SKU or item id, carrier, cancellation detail, and the
 * service type (brand) and refund details id (aisle) the purchases screens hand over.
 */
public class CancelItem implements android.os.Parcelable {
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

    public CancelItem() {
    }

    protected CancelItem(android.os.Parcel in) {
        skuId = in.readString();
        itemId = in.readString();
        carrier = in.readString();
        cancelDetail = in.readString();
        brand = in.readString();
        aisle = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(itemId);
        dest.writeString(carrier);
        dest.writeString(cancelDetail);
        dest.writeString(brand);
        dest.writeString(aisle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CancelItem> CREATOR = new Creator<CancelItem>() {
        @Override
        public CancelItem createFromParcel(android.os.Parcel in) {
            return new CancelItem(in);
        }

        @Override
        public CancelItem[] newArray(int size) {
            return new CancelItem[size];
        }
    };
}
