/*
 * Extends BaseGuestInfo with an owner flag, a guest id and a list of companions, and makes the
 * whole guest Parcelable. writeToParcel writes the three fields declared here first and then the
 * inherited ageGroup, firstName, gender, groupName, lastName and checked. The Parcel constructor
 * reads them back in that same order, directly into the inherited fields.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.params.giftregistryv2.BaseGuestInfo;

public class GuestFetchInfo extends BaseGuestInfo implements Parcelable {

    private boolean isOwner;

    private String guestId;

    /**
     * Starts as null, not as an empty list, until a setter or the Parcel constructor assigns it.
     */
    private List<CompanionInfo> companionInfo = null;

    public GuestFetchInfo(){

    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * The setter is named setOwner and the getter isOwner, the bean naming for a boolean property
     * called owner.
     */
    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getGuestId() {
        return guestId;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public List<CompanionInfo> getCompanionInfo() {
        return companionInfo;
    }

    public void setCompanionInfo(List<CompanionInfo> companionInfo) {
        this.companionInfo = companionInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as a byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
        dest.writeString(this.guestId);
        // A typed list backed by CompanionInfo.CREATOR. A null companionInfo is written as -1 and
        // reads back as null.
        dest.writeTypedList(this.companionInfo);
        dest.writeInt(this.ageGroup);
        dest.writeString(this.firstName);
        dest.writeString(this.gender);
        dest.writeString(this.groupName);
        dest.writeString(this.lastName);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected GuestFetchInfo(Parcel in) {
        this.isOwner = in.readByte() != 0;
        this.guestId = in.readString();
        this.companionInfo = in.createTypedArrayList(CompanionInfo.CREATOR);
        this.ageGroup = in.readInt();
        this.firstName = in.readString();
        this.gender = in.readString();
        this.groupName = in.readString();
        this.lastName = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GuestFetchInfo> CREATOR = new Parcelable.Creator<GuestFetchInfo>() {
        @Override
        public GuestFetchInfo createFromParcel(Parcel source) {
            return new GuestFetchInfo(source);
        }

        @Override
        public GuestFetchInfo[] newArray(int size) {
            return new GuestFetchInfo[size];
        }
    };
}
