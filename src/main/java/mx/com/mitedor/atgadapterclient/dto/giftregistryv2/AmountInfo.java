/*
 * Four registry money totals kept as doubles and parcelled in a fixed order; the class stores each
 * as given without computing one from another.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class AmountInfo implements Parcelable {
    /**
     * Plain doubles start at 0.0, so an amount that was never set cannot be told apart from a real
     * zero.
     */
    private double  totalPurchasedAmount;
    private double  totalBonusAmount;
    private double  inTransitAmount;
    private double  transferableAmount;

    public double getInTransitAmount() {
        return inTransitAmount;
    }
    public double getTotalBonusAmount() {
        return totalBonusAmount;
    }
    public double getTotalPurchasedAmount() {
        return totalPurchasedAmount;
    }
    public double getTransferableAmount() {
        return transferableAmount;
    }
    public void setInTransitAmount(double inTransitAmount) {
        this.inTransitAmount = inTransitAmount;
    }
    public void setTotalBonusAmount(double totalBonusAmount) {
        this.totalBonusAmount = totalBonusAmount;
    }
    public void setTotalPurchasedAmount(double totalPurchasedAmount) {
        this.totalPurchasedAmount = totalPurchasedAmount;
    }
    public void setTransferableAmount(double transferableAmount) {
        this.transferableAmount = transferableAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all four amounts at 0.0.
     */
    public AmountInfo() {
    }

    /**
     * Writes the doubles in declaration order. The Parcel constructor reads them back in the same
     * order; swapping any two would exchange their values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalPurchasedAmount);
        dest.writeDouble(this.totalBonusAmount);
        dest.writeDouble(this.inTransitAmount);
        dest.writeDouble(this.transferableAmount);
    }

    /**
     * Reads totalPurchasedAmount, totalBonusAmount, inTransitAmount and transferableAmount,
     * matching writeToParcel one for one.
     */
    protected AmountInfo(Parcel in) {
        this.totalPurchasedAmount = in.readDouble();
        this.totalBonusAmount = in.readDouble();
        this.inTransitAmount = in.readDouble();
        this.transferableAmount = in.readDouble();
    }

    /**
     * The public static CREATOR that Android requires to unparcel AmountInfo instances.
     */
    public static final Parcelable.Creator<AmountInfo> CREATOR = new Parcelable.Creator<AmountInfo>() {
        @Override
        public AmountInfo createFromParcel(Parcel source) {
            return new AmountInfo(source);
        }

        @Override
        public AmountInfo[] newArray(int size) {
            return new AmountInfo[size];
        }
    };
}
