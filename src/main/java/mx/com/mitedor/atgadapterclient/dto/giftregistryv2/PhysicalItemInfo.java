/*
 * Holds a purchased amount (double) and a purchased item count (int), and carries both through a
 * Parcel as a double followed by an int.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysicalItemInfo implements Parcelable {

    /**
     * Both values are stored as given with no range check, so a negative amount or count is kept
     * and parcelled unchanged.
     */
    private double totalPurchasedAmount;
    private int totalPurchasedItems;

    public PhysicalItemInfo(){

    }

    public double getTotalPurchasedAmount() {
        return totalPurchasedAmount;
    }

    public int getTotalPurchasedItems() {
        return totalPurchasedItems;
    }

    public void setTotalPurchasedAmount(double totalPurchasedAmount) {
        this.totalPurchasedAmount = totalPurchasedAmount;
    }

    public void setTotalPurchasedItems(int totalPurchasedItems) {
        this.totalPurchasedItems = totalPurchasedItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalPurchasedAmount);
        dest.writeInt(this.totalPurchasedItems);
    }

    /**
     * Reads the double and then the int, matching writeToParcel. A parcel written from 1250.5 and
     * 3 reads back as 1250.5 and 3 only because the two orders agree.
     */
    protected PhysicalItemInfo(Parcel in) {
        this.totalPurchasedAmount = in.readDouble();
        this.totalPurchasedItems = in.readInt();
    }

    public static final Parcelable.Creator<PhysicalItemInfo> CREATOR = new Parcelable.Creator<PhysicalItemInfo>() {
        @Override
        public PhysicalItemInfo createFromParcel(Parcel source) {
            return new PhysicalItemInfo(source);
        }

        @Override
        public PhysicalItemInfo[] newArray(int size) {
            return new PhysicalItemInfo[size];
        }
    };
}
