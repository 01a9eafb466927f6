/*
 * Holds a purchased amount as a double and a purchased item count as an int, and moves both
 * through a Parcel in a fixed order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalItemInfo implements Parcelable {

    /**
     * The amount is kept as a double, so sums carry binary rounding; for example, 0.1 plus 0.2
     * gives 0.30000000000000004. No rounding or currency handling happens here.
     */
    private double totalPurchasedAmount;
    private int totalPurchasedItems;

    public PersonalItemInfo(){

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
        // The double is written before the int, and the constructor reads them in that same order.
        // Reading the int first would misinterpret the stored bytes.
        dest.writeDouble(this.totalPurchasedAmount);
        dest.writeInt(this.totalPurchasedItems);
    }

    protected PersonalItemInfo(Parcel in) {
        this.totalPurchasedAmount = in.readDouble();
        this.totalPurchasedItems = in.readInt();
    }

    public static final Parcelable.Creator<PersonalItemInfo> CREATOR = new Parcelable.Creator<PersonalItemInfo>() {
        @Override
        public PersonalItemInfo createFromParcel(Parcel source) {
            return new PersonalItemInfo(source);
        }

        @Override
        public PersonalItemInfo[] newArray(int size) {
            return new PersonalItemInfo[size];
        }
    };
}
