/*
 * Carries the inputs of a stock availability request: a marketplace flag, a page name, a product
 * type and a list of per-SKU entries of type SkuListStockAvailabilityParams. Gson maps the fields
 * to JSON through their @SerializedName keys. writeToParcel and the Parcel constructor carry the
 * same state across Android parcels, and both must handle the values in one fixed order.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StockAvailabilityParams implements Parcelable {

    /**
     * The JSON key is spelled isMarketPlace with a capital P, while the field and its accessors
     * use isMarketplace, so the annotation alone decides the key.
     */
    @SerializedName("isMarketPlace")
    private boolean isMarketplace;

    @SerializedName("pageName")
    private String pageName;

    @SerializedName("productType")
    private String productType = null;

    @SerializedName("skuList")
    private List<SkuListStockAvailabilityParams> skuList = null;

    public StockAvailabilityParams() {

    }

    public String getPageName() {
        return pageName;
    }

    public String getProductType() {
        return productType;
    }

    public List<SkuListStockAvailabilityParams> getSkuList() {
        return skuList;
    }

    public boolean isMarketplace() {
        return isMarketplace;
    }

    public void setMarketplace(boolean marketplace) {
        isMarketplace = marketplace;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuList(List<SkuListStockAvailabilityParams> skuList) {
        this.skuList = skuList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productType);
        dest.writeByte(this.isMarketplace ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageName);
        dest.writeString(this.productType);
        dest.writeByte(this.isMarketplace ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageName);
        dest.writeList(this.skuList);
    }

    /**
     * pageName is not set here and stays null until setPageName is called.
     */
    public StockAvailabilityParams(String productType, boolean isMarketPlace, List<SkuListStockAvailabilityParams> skuList) {
        this.isMarketplace = isMarketPlace;
        this.productType = productType;
        this.skuList = skuList;
    }

    /**
     * Each read must line up with a write in writeToParcel, in the same order and of the same
     * type; adding, dropping or moving a step on one side only shifts every later read.
     */
    protected StockAvailabilityParams(Parcel in) {
        this.productType = in.readString();
        this.isMarketplace = in.readByte() != 0;
        this.pageName = in.readString();
        this.productType = in.readString();
        this.isMarketplace = in.readByte() != 0;
        this.pageName = in.readString();
        // The SkuListStockAvailabilityParams class loader lets the parcel rebuild the list
        // elements; a list written as null comes back as null.
        this.skuList = in.readArrayList(SkuListStockAvailabilityParams.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel and to create
     * arrays of them.
     */
    public static final Parcelable.Creator<StockAvailabilityParams> CREATOR = new Parcelable.Creator<StockAvailabilityParams>() {
        @Override
        public StockAvailabilityParams createFromParcel(Parcel source) {
            return new StockAvailabilityParams(source);
        }

        @Override
        public StockAvailabilityParams[] newArray(int size) {
            return new StockAvailabilityParams[size];
        }
    };
}
