/*
 * Carries a JSON-mapped type string and two flags, and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same order: the type string,
 * then the ewallet byte, then the trusted byte.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.secure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataSecure implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("isEwallet")
    private boolean isEwallet;

    @SerializedName("isTrusted")
    private boolean isTrusted;

    public String getType() {
        return type;
    }

    public boolean isEwallet() {
        return isEwallet;
    }

    public boolean isTrusted() {
        return isTrusted;
    }

    public void setEwallet(boolean ewallet) {
        isEwallet = ewallet;
    }

    public void setTrusted(boolean trusted) {
        isTrusted = trusted;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<DataSecure> CREATOR = new Creator<DataSecure>() {
        @Override
        public DataSecure createFromParcel(Parcel in) {
            return new DataSecure(in);
        }

        @Override
        public DataSecure[] newArray(int size) {
            return new DataSecure[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        // Each flag is written as a byte, with true as 1 and false as 0.
        parcel.writeByte((byte) (isEwallet ? 1 : 0));
        parcel.writeByte((byte) (isTrusted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DataSecure(Parcel in) {
        type = in.readString();
        // Any nonzero byte reads back as true, so 1 maps to true and 0 maps to false.
        isEwallet = in.readByte() != 0;
        isTrusted = in.readByte() != 0;
    }
}
