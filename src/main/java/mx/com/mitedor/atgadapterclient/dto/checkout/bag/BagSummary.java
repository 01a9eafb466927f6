/*
 * Holds the bag's money totals and item count, fills them from JSON through Gson, and passes them
 * between Android components as a Parcelable. Every field is a wrapper type, so a missing value
 * stays null instead of becoming 0. writeToParcel and the Parcel constructor use writeValue and
 * readValue in the same field order, which keeps those nulls through a round trip.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BagSummary implements Parcelable {
    @SerializedName("rawSubtotal")
    private Double rawSubtotal;
    @SerializedName("savePrice")
    private Double savePrice;
    @SerializedName("couponSavePrice")
    private Double couponSavePrice;
    @SerializedName("shippingCost")
    private Double shippingCost;
    @SerializedName("totalPrice")
    private Double totalPrice;
    /**
     * Integer rather than int, so an absent count is null, and callers that unbox it must check
     * first.
     */
    @SerializedName("totalItems")
    private Integer totalItems;

    public BagSummary() {
    }

    public Double getCouponSavePrice() {
        return couponSavePrice;
    }

    public Double getRawSubtotal() {
        return rawSubtotal;
    }

    public Double getSavePrice() {
        return savePrice;
    }

    public Double getShippingCost() {
        return shippingCost;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setCouponSavePrice(Double couponSavePrice) {
        this.couponSavePrice = couponSavePrice;
    }

    public void setRawSubtotal(Double rawSubtotal) {
        this.rawSubtotal = rawSubtotal;
    }

    public void setSavePrice(Double savePrice) {
        this.savePrice = savePrice;
    }

    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Prints all six fields. A null value appears as the text null.
     */
    @Override
    public String toString() {
        return "BagSummary{" +
                "rawSubtotal=" + rawSubtotal +
                ", savePrice=" + savePrice +
                ", couponSavePrice=" + couponSavePrice +
                ", shippingCost=" + shippingCost +
                ", totalPrice=" + totalPrice +
                ", totalItems=" + totalItems +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before each value, so a null Double is written as a null marker
     * and read back as null. These six writes must stay in the same order as the reads in
     * BagSummary(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rawSubtotal);
        dest.writeValue(this.savePrice);
        dest.writeValue(this.couponSavePrice);
        dest.writeValue(this.shippingCost);
        dest.writeValue(this.totalPrice);
        dest.writeValue(this.totalItems);
    }

    /**
     * Sets all six fields, so nothing keeps a default. Any argument may be null.
     */
    public BagSummary(Double rawSubtotal, Double savePrice, Double couponSavePrice, Double shippingCost, Double totalPrice, Integer totalItems) {
        this.rawSubtotal = rawSubtotal;
        this.savePrice = savePrice;
        this.couponSavePrice = couponSavePrice;
        this.shippingCost = shippingCost;
        this.totalPrice = totalPrice;
        this.totalItems = totalItems;
    }

    /**
     * Each cast matches what writeValue stored. A Double written as a Double comes back as a
     * Double, and a stored null comes back as null, which the cast accepts.
     */
    protected BagSummary(Parcel in) {
        this.rawSubtotal = (Double) in.readValue(Double.class.getClassLoader());
        this.savePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.couponSavePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.shippingCost = (Double) in.readValue(Double.class.getClassLoader());
        this.totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.totalItems = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a BagSummary from a Parcel and to allocate arrays of them.
     */
    public static final Creator<BagSummary> CREATOR = new Creator<BagSummary>() {
        @Override
        public BagSummary createFromParcel(Parcel source) {
            return new BagSummary(source);
        }

        @Override
        public BagSummary[] newArray(int size) {
            return new BagSummary[size];
        }
    };
}
