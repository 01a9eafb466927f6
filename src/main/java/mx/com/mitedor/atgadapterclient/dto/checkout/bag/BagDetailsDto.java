/*
 * Full shopping-bag state read by Gson from the bag response: order id, a summary, available gift
 * ribbons and wraps, the bag items, coupon data and two more strings. The class is Parcelable so
 * an instance can be written to and restored from an Android Parcel. A Parcel is read back
 * positionally with no field names, so writeToParcel and the Parcel constructor must keep the same
 * order. CREATOR is the entry point Android uses to rebuild an instance. Nested BagSummary,
 * GiftRibbonsCatalog and BagItem values travel through their own parceling.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BagDetailsDto extends AtgAdapterDto implements Parcelable {

    /**
     * Android finds this public static field by name when unparceling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<BagDetailsDto> CREATOR = new Creator<BagDetailsDto>() {
        @Override
        public BagDetailsDto createFromParcel(Parcel in) {
            return new BagDetailsDto(in);
        }

        @Override
        public BagDetailsDto[] newArray(int size) {
            return new BagDetailsDto[size];
        }
    };

    @SerializedName("orderID")
    private String orderID;

    @SerializedName("shoppingBagSumary")
    private BagSummary shoppingBagSumary;

    @SerializedName("giftWrapAvailableRibbonsCatalog")
    private List<GiftRibbonsCatalog> giftWrapAvailableRibbonsCatalog;

    @SerializedName("giftWrapAvailableWrapsCatalog")
    private List<String> giftWrapAvailableWrapsCatalog;

    @SerializedName("shoppingBagItems")
    private List<BagItem> shoppingBagItems;

    @SerializedName("couponDescription")
    private String couponDescription;

    @SerializedName("couponCode")
    private String couponCode;

    @SerializedName("totalMedBonusAmount")
    private String totalMedBonusAmount;

    @SerializedName("openPayThresholdWarning")
    private String openPayThresholdWarning;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public List<GiftRibbonsCatalog> getGiftWrapAvailableRibbonsCatalog() {
        return giftWrapAvailableRibbonsCatalog;
    }

    public List<String> getGiftWrapAvailableWrapsCatalog() {
        return giftWrapAvailableWrapsCatalog;
    }

    public String getOpenPayThresholdWarning() {
        return openPayThresholdWarning;
    }

    public String getOrderID() {
        return orderID;
    }

    public List<BagItem> getShoppingBagItems() {
        return shoppingBagItems;
    }

    public BagSummary getShoppingBagSumary() {
        return shoppingBagSumary;
    }

    public String getTotalMedBonusAmount() {
        return totalMedBonusAmount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setGiftWrapAvailableRibbonsCatalog(List<GiftRibbonsCatalog> giftWrapAvailableRibbonsCatalog) {
        this.giftWrapAvailableRibbonsCatalog = giftWrapAvailableRibbonsCatalog;
    }

    public void setGiftWrapAvailableWrapsCatalog(List<String> giftWrapAvailableWrapsCatalog) {
        this.giftWrapAvailableWrapsCatalog = giftWrapAvailableWrapsCatalog;
    }

    public void setOpenPayThresholdWarning(String openPayThresholdWarning) {
        this.openPayThresholdWarning = openPayThresholdWarning;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setShoppingBagItems(List<BagItem> shoppingBagItems) {
        this.shoppingBagItems = shoppingBagItems;
    }

    public void setShoppingBagSumary(BagSummary shoppingBagSumary) {
        this.shoppingBagSumary = shoppingBagSumary;
    }

    /**
     * Leaves out totalMedBonusAmount and openPayThresholdWarning, so log output built from it
     * won't show those two values.
     */
    @Override
    public String toString() {
        return "BagDetailsDto{" +
                "orderID='" + orderID + '\'' +
                ", shoppingBagSumary=" + shoppingBagSumary +
                ", giftWrapAvailableRibbonsCatalog=" + giftWrapAvailableRibbonsCatalog +
                ", giftWrapAvailableWrapsCatalog=" + giftWrapAvailableWrapsCatalog +
                ", shoppingBagItems=" + shoppingBagItems +
                ", couponDescription='" + couponDescription + '\'' +
                ", couponCode='" + couponCode + '\'' +
                '}';
    }

    /**
     * Returns 0, so no CONTENTS_FILE_DESCRIPTOR flag is reported for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: orderID, summary, ribbons, wraps, items, coupon description, coupon code,
        // bonus amount, open-pay threshold warning. A new field has to go at the same position in both methods.
        dest.writeString(orderID);
        // writeParcelable records the concrete class name before the content, which is why the
        // reader passes BagSummary's class loader. A null summary is written as a marker and read
        // back as null.
        dest.writeParcelable(shoppingBagSumary, flags);
        // Paired with createTypedArrayList(GiftRibbonsCatalog.CREATOR). Typed lists store no class
        // names, so the reader must name the CREATOR of the exact element type.
        dest.writeTypedList(giftWrapAvailableRibbonsCatalog);
        dest.writeStringList(giftWrapAvailableWrapsCatalog);
        // writeList tags each element with its type, so the reader passes BagItem's class loader
        // to readList to resolve the BagItem entries.
        dest.writeList(shoppingBagItems);
        dest.writeString(couponDescription);
        dest.writeString(couponCode);
        dest.writeString(totalMedBonusAmount);
        dest.writeString(openPayThresholdWarning);
    }

    public BagDetailsDto(String orderID, BagSummary shoppingBagSumary, List<GiftRibbonsCatalog> giftWrapAvailableRibbonsCatalog,
                         List<String> giftWrapAvailableWrapsCatalog, List<BagItem> shoppingBagItems, String couponDescription,
                         String couponCode, String couponValue, String totalMedBonusAmount, String openPayThresholdWarning) {
        this.orderID = orderID;
        this.shoppingBagSumary = shoppingBagSumary;
        this.giftWrapAvailableRibbonsCatalog = giftWrapAvailableRibbonsCatalog;
        this.giftWrapAvailableWrapsCatalog = giftWrapAvailableWrapsCatalog;
        this.shoppingBagItems = shoppingBagItems;
        this.couponDescription = couponDescription;
        this.couponCode = couponCode;
        this.totalMedBonusAmount = totalMedBonusAmount;
        this.openPayThresholdWarning = openPayThresholdWarning;
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them; reading one out of place
     * shifts every later value.
     */
    protected BagDetailsDto(Parcel in) {
        this.orderID = in.readString();
        this.shoppingBagSumary = in.readParcelable(BagSummary.class.getClassLoader());

        this.giftWrapAvailableRibbonsCatalog = in.createTypedArrayList(GiftRibbonsCatalog.CREATOR);
        this.giftWrapAvailableWrapsCatalog = in.createStringArrayList();
        // readList adds into a caller-supplied list, hence the fresh ArrayList. A null list
        // written by writeList reads back here as an empty list, whereas null ribbon or wrap lists
        // come back null from the create calls above.
        this.shoppingBagItems = new ArrayList<>();
        in.readList(shoppingBagItems, BagItem.class.getClassLoader());
        this.couponDescription = in.readString();
        this.couponCode = in.readString();
        this.totalMedBonusAmount = in.readString();
        this.openPayThresholdWarning = in.readString();
    }

    /**
     * Gson uses this constructor, so every field stays null until it is set from JSON or by a
     * setter.
     */
    public BagDetailsDto() {
    }

}
