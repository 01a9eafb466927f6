/*
 * Parcelable holder for an address id, name, alias and phone, so that it can be passed between
 * Android components. writeToParcel and the protected Parcel constructor must handle the fields in
 * the same order: id, name, alias, phone.
 */
package util.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyAddress implements Parcelable {

    /**
     * Has a setter but no getter here; it still travels through the parcel.
     */
    private String id;
    private String alias;
    private String phone;
    private String name;

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ApplyAddress() {
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order; changing one side without the other
        // would swap values between fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.phone);
    }

    protected ApplyAddress(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.phone = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel; newArray gives
     * typed arrays.
     */
    public static final Parcelable.Creator<ApplyAddress> CREATOR = new Parcelable.Creator<ApplyAddress>() {

        @Override
        public ApplyAddress createFromParcel(Parcel source) {
            return new ApplyAddress(source);
        }

        @Override
        public ApplyAddress[] newArray(int size) {
            return new ApplyAddress[size];
        }
    };
}
