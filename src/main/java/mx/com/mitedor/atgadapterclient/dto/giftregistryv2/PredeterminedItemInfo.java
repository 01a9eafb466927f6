/*
 * Describes one predetermined item and moves it through a Parcel. The item carries two ids, a
 * name, a count, minimum, maximum and total prices, and an image URL string. Setters store values
 * as given and getters return them. writeToParcel and the Parcel constructor share one field
 * order, which here matches declaration order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class PredeterminedItemInfo implements Parcelable {

    private String repoId;
    private String itemId;
    private String itemName;
    /**
     * The count and the three prices are independent values. Nothing here derives totalPrice from
     * the others or checks that minPrice is at most maxPrice.
     */
    private int noOfItems;
    private double maxPrice;
    private double minPrice;
    private double totalPrice;
    private String imageURL;

    public PredeterminedItemInfo(){

    }

    public String getImageURL() {
        return imageURL;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public int getNoOfItems() {
        return noOfItems;
    }

    public String getRepoId() {
        return repoId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is three strings, one int, three doubles, then one string. The
        // constructor must mirror it exactly, since a Parcel stores no field names.
        dest.writeString(this.repoId);
        dest.writeString(this.itemId);
        dest.writeString(this.itemName);
        dest.writeInt(this.noOfItems);
        // maxPrice is written before minPrice. If only one side were reordered, a range of minimum
        // 100 and maximum 250 would read back as minimum 250 and maximum 100.
        dest.writeDouble(this.maxPrice);
        dest.writeDouble(this.minPrice);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.imageURL);
    }

    protected PredeterminedItemInfo(Parcel in) {
        this.repoId = in.readString();
        this.itemId = in.readString();
        this.itemName = in.readString();
        this.noOfItems = in.readInt();
        this.maxPrice = in.readDouble();
        this.minPrice = in.readDouble();
        this.totalPrice = in.readDouble();
        this.imageURL = in.readString();
    }

    public static final Parcelable.Creator<PredeterminedItemInfo> CREATOR = new Parcelable.Creator<PredeterminedItemInfo>() {
        @Override
        public PredeterminedItemInfo createFromParcel(Parcel source) {
            return new PredeterminedItemInfo(source);
        }

        @Override
        public PredeterminedItemInfo[] newArray(int size) {
            return new PredeterminedItemInfo[size];
        }
    };
}
