/*
 * Bank id and display name pair, both Strings, that can be passed between Android components as a
 * Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableBankName implements Parcelable {
    /**
     * The id is a String, so leading zeros or letters survive exactly as given.
     */
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AvailableBankName() {
    }

    /**
     * Writes bankId then bankName. The Parcel constructor reads them in the same order, and null
     * values round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
    }

    protected AvailableBankName(Parcel in) {
        this.bankId = in.readString();
        this.bankName = in.readString();
    }

    /**
     * CREATOR is the static factory Android requires to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AvailableBankName> CREATOR = new Parcelable.Creator<AvailableBankName>() {
        @Override
        public AvailableBankName createFromParcel(Parcel source) {
            return new AvailableBankName(source);
        }

        @Override
        public AvailableBankName[] newArray(int size) {
            return new AvailableBankName[size];
        }
    };
}
