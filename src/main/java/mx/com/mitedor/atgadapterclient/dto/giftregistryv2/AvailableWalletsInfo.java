/*
 * Wallet account option holding a name, an int id and an int commission fee. It is passed between
 * Android components as a Parcelable, in the same layout as AvailableCardsInfo.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableWalletsInfo implements Parcelable {
    private String accountName;
    /**
     * Both ints start at 0, so an unset id or fee reads as 0 rather than as missing; the fee
     * cannot carry a fraction.
     */
    private int accountId;
    private int commissionFee;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getCommissionFee() {
        return commissionFee;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCommissionFee(int commissionFee) {
        this.commissionFee = commissionFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AvailableWalletsInfo() {
    }

    /**
     * Writes the String first and then the two ints; the constructor below reads them in that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountName);
        dest.writeInt(this.accountId);
        dest.writeInt(this.commissionFee);
    }

    protected AvailableWalletsInfo(Parcel in) {
        this.accountName = in.readString();
        this.accountId = in.readInt();
        this.commissionFee = in.readInt();
    }

    /**
     * Static factory that the Android framework uses to recreate wallet options from a Parcel.
     */
    public static final Parcelable.Creator<AvailableWalletsInfo> CREATOR = new Parcelable.Creator<AvailableWalletsInfo>() {
        @Override
        public AvailableWalletsInfo createFromParcel(Parcel source) {
            return new AvailableWalletsInfo(source);
        }

        @Override
        public AvailableWalletsInfo[] newArray(int size) {
            return new AvailableWalletsInfo[size];
        }
    };
}
