/*
 * Represents one gift registry owner as Gson reads it from JSON and passes it between Android
 * components as a Parcelable. Gson fills the fields by their camelCase keys. writeToParcel and the
 * Parcel constructor carry the fields in one fixed order that both must share.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Owner implements Parcelable {

    /**
     * Gson reads and writes the SerializedName key, such as firstName, rather than the lowercase
     * field name. Expose only matters to a Gson instance built to skip fields that lack the
     * annotation.
     */
    @com.google.gson.annotations.Expose
    @SerializedName("firstName")
    private String firstname;

    @com.google.gson.annotations.Expose
    @SerializedName("lastName")
    private String lastname;

    @com.google.gson.annotations.Expose
    @SerializedName("address")
    private List<Address> address;

    @com.google.gson.annotations.Expose
    @SerializedName("primaryOwner")
    private boolean primaryowner;

    @com.google.gson.annotations.Expose
    @SerializedName("ownerId")
    private String ownerid;

    @com.google.gson.annotations.Expose
    @SerializedName("profileId")
    private String profileid;

    public Owner(){

    }

    public List<Address> getAddress() {
        return address;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public boolean getPrimaryowner() {
        return primaryowner;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public void setPrimaryowner(boolean primaryowner) {
        this.primaryowner = primaryowner;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from declaration order: address comes first, and lastname comes
        // before firstname. The Parcel constructor reads in exactly this sequence, so any added or
        // moved field must change both places together.
        dest.writeList(this.address);
        dest.writeString(this.lastname);
        dest.writeString(this.firstname);
        dest.writeString(this.ownerid);
        dest.writeString(this.profileid);
        // The boolean is written as one byte, 1 for true and 0 for false, and reads back as true
        // for any non-zero byte.
        dest.writeByte(this.primaryowner ? (byte) 1 : (byte) 0);
    }

    protected Owner(Parcel in) {
        // A fresh list is assigned before readList fills it, so address is non-null after
        // unparcelling. The Address class loader lets readList rebuild the elements.
        this.address = new ArrayList<Address>();
        in.readList(this.address, Address.class.getClassLoader());
        this.lastname = in.readString();
        this.firstname = in.readString();
        this.ownerid = in.readString();
        this.profileid = in.readString();
        this.primaryowner = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Owner> CREATOR = new Parcelable.Creator<Owner>() {
        @Override
        public Owner createFromParcel(Parcel source) {
            return new Owner(source);
        }

        @Override
        public Owner[] newArray(int size) {
            return new Owner[size];
        }
    };
}
