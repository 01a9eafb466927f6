/*
 * Describes one coupon as Gson reads it from JSON and as Android passes it between components
 * through a Parcel. writeToParcel writes seven Strings followed by two flags, and the Parcel
 * constructor reads them back in that same order. The two methods must therefore change together,
 * or values land in the wrong fields. Dates are kept as the raw strings received, with no parsing.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Coupon implements Parcelable {


    @SerializedName("couponId")
    private String couponId;
    @SerializedName("couponBatchId")
    private String couponBatchId;
    @SerializedName("couponType")
    private String couponType;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("description")
    private String description;
    @SerializedName("isClaimed")
    private boolean isClaimed;
    @SerializedName("isApplicableForOrder")
    private boolean isApplicableForOrder;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each boolean comes back from
     * a byte, so a written 1 reads as true and a 0 as false.
     */
    protected Coupon(Parcel in) {
        couponId = in.readString();
        couponBatchId = in.readString();
        couponType = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        displayName = in.readString();
        description = in.readString();
        isClaimed = in.readByte() != 0;
        isApplicableForOrder = in.readByte() != 0;
    }

    public String getCouponBatchId() {
        return couponBatchId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isApplicableForOrder() {
        return isApplicableForOrder;
    }

    public boolean isClaimed() {
        return isClaimed;
    }

    /**
     * The setters for the two flags drop the is prefix, while the fields and their JSON keys keep
     * it.
     */
    public void setApplicableForOrder(boolean applicableForOrder) {
        isApplicableForOrder = applicableForOrder;
    }

    public void setClaimed(boolean claimed) {
        isClaimed = claimed;
    }

    public void setCouponBatchId(String couponBatchId) {
        this.couponBatchId = couponBatchId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Parcelable requires this public static CREATOR. Android calls createFromParcel to rebuild a
     * Coupon and newArray to size arrays of them, and OnePageCouponsListDto also passes it to
     * rebuild its typed lists.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(couponBatchId);
        dest.writeString(couponType);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(displayName);
        dest.writeString(description);
        // Each flag is written with writeByte, encoding true as 1 and false as 0, to match the
        // readByte() != 0 test in the constructor.
        dest.writeByte((byte) (isClaimed ? 1 : 0));
        dest.writeByte((byte) (isApplicableForOrder ? 1 : 0));
    }
}
