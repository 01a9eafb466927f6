/*
 * Small Parcelable pair of an address name and an address id, passed between Android components.
 * writeToParcel writes the name and then the id, and the Parcel constructor reads them in that
 * same order. Both are strings, so swapping the order on only one side would silently exchange the
 * two values rather than fail.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenAddressInfo implements Parcelable {

    private String addressName;

    private String addressId;

    public OpenAddressInfo() {

    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressName);
        dest.writeString(this.addressId);
    }

    /**
     * Reads in writeToParcel's order. A string written as null comes back as null.
     */
    protected OpenAddressInfo(Parcel in) {
        this.addressName = in.readString();
        this.addressId = in.readString();
    }

    public static final Parcelable.Creator<OpenAddressInfo> CREATOR = new Parcelable.Creator<OpenAddressInfo>() {
        @Override
        public OpenAddressInfo createFromParcel(Parcel source) {
            return new OpenAddressInfo(source);
        }

        @Override
        public OpenAddressInfo[] newArray(int size) {
            return new OpenAddressInfo[size];
        }
    };
}
