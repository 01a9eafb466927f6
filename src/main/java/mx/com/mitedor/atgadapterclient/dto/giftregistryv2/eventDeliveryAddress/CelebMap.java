/*
 * Describes an owner linked to an address: an id, a name and an associated flag. It can travel as
 * JSON through Gson, through Java Serializable, or as an Android Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CelebMap implements Serializable, Parcelable {

    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it into a
     * boolean then throws a NullPointerException.
     */
    @Expose
    @SerializedName("associated")
    private Boolean associated;
    @Expose
    @SerializedName("ownerId")
    private String ownerId;
    @Expose
    @SerializedName("ownerName")
    private String ownerName;

    public CelebMap() {}

    public Boolean getAssociated() {
        return associated;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setAssociated(Boolean associated) {
        this.associated = associated;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public static final Creator<CelebMap> CREATOR = new Creator<CelebMap>() {
        @Override
        public CelebMap createFromParcel(Parcel parcel) {
            return new CelebMap(parcel);
        }

        @Override
        public CelebMap[] newArray(int i) {
            return new CelebMap[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order ownerId, ownerName, associated must match the Parcel constructor below.
        // writeValue is used so that a null Boolean survives the trip.
        parcel.writeString(ownerId);
        parcel.writeString(ownerName);
        parcel.writeValue(associated);
    }

    protected CelebMap(Parcel in) {
        ownerId = in.readString();
        ownerName = in.readString();
        // readValue returns Object, hence the cast, and a null written by writeValue comes back as
        // null.
        associated = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

}
