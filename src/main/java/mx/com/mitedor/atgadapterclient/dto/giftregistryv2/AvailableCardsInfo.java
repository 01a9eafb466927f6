/*
 * Card account option with a name, a numeric id and a commission fee, carried as a Parcelable. Its
 * layout and parcel order match AvailableWalletsInfo field for field.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableCardsInfo implements Parcelable {
    private String accountName;
    /**
     * The id and fee are primitive ints that default to 0 when unset; the fee is a whole number,
     * so it cannot hold a fraction.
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

    public AvailableCardsInfo() {
    }

    /**
     * Order is name, id, fee; the Parcel constructor must read the same three values in that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountName);
        dest.writeInt(this.accountId);
        dest.writeInt(this.commissionFee);
    }

    protected AvailableCardsInfo(Parcel in) {
        this.accountName = in.readString();
        this.accountId = in.readInt();
        this.commissionFee = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild a card option from a Parcel or to allocate an array of
     * them.
     */
    public static final Parcelable.Creator<AvailableCardsInfo> CREATOR = new Parcelable.Creator<AvailableCardsInfo>() {
        @Override
        public AvailableCardsInfo createFromParcel(Parcel source) {
            return new AvailableCardsInfo(source);
        }

        @Override
        public AvailableCardsInfo[] newArray(int size) {
            return new AvailableCardsInfo[size];
        }
    };
}
