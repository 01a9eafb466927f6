/*
 * Describes one SKU line, with its id, product name and quantity as strings. Gson maps it under
 * the same field names, and it is passed between Android components as a Parcelable. writeToParcel
 * and the parcel constructor must handle the three strings in the same order.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SkuListStockAvailabilityParams implements Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<SkuListStockAvailabilityParams> CREATOR = new Creator<SkuListStockAvailabilityParams>() {
        @Override
        public SkuListStockAvailabilityParams createFromParcel(Parcel parcel) {
            return new SkuListStockAvailabilityParams(parcel);
        }

        @Override
        public SkuListStockAvailabilityParams[] newArray(int i) {
            return new SkuListStockAvailabilityParams[i];
        }
    };
    @SerializedName("productName")
    private String productName;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("skuId")
    private String skuId;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public SkuListStockAvailabilityParams(String skuId, String productName, String quantity) {
        this.skuId = skuId;
        this.productName = productName;
        this.quantity = quantity;
    }

    /**
     * All three fields stay null until set.
     */
    public SkuListStockAvailabilityParams() {
    }

    public String getProductName() {
        return this.productName;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is skuId, productName, quantity. The Parcel constructor reads them back in
        // exactly this order, so changing one without the other would mix up the fields.
        parcel.writeString(this.skuId);
        parcel.writeString(this.productName);
        parcel.writeString(this.quantity);
    }

    protected SkuListStockAvailabilityParams(Parcel parcel) {
        this.skuId = parcel.readString();
        this.productName = parcel.readString();
        this.quantity = parcel.readString();
    }
}
