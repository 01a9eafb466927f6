/*
 * Describes one guest's seating entry: identity and name, gender, an integer age group, a type, a
 * seat number, a guest string and a group name. It can travel as an Android Parcel. writeToParcel
 * and the protected Parcel constructor handle the nine fields in one fixed sequence, and CREATOR
 * rebuilds instances from that stream.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestTableInfo implements Parcelable {

    private String guestId;
    private String firstName;
    private String lastName;
    private String gender;
    private int ageGroup;
    private String type;
    private int seatNumber;
    private String guest;
    private String groupName;

    /**
     * Strings start null, and ageGroup and seatNumber start at 0 until the setters fill them.
     */
    public GuestTableInfo() {

    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGuest() {
        return guest;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getLastName() {
        return lastName;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public String getType() {
        return type;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved here, with ageGroup after gender and seatNumber after
        // type. A Parcel carries no field names, so the constructor below must read the same type
        // at the same position or it misreads the rest of the stream.
        dest.writeString(this.guestId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.gender);
        dest.writeInt(this.ageGroup);
        dest.writeString(this.type);
        dest.writeInt(this.seatNumber);
        dest.writeString(this.guest);
        dest.writeString(this.groupName);
    }

    /**
     * Mirrors writeToParcel read for read, so a field added to one must be added at the same
     * position in the other.
     */
    protected GuestTableInfo(Parcel in) {
        this.guestId = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.gender = in.readString();
        this.ageGroup = in.readInt();
        this.type = in.readString();
        this.seatNumber = in.readInt();
        this.guest = in.readString();
        this.groupName = in.readString();
    }

    /**
     * Used by the platform to recreate an instance through the Parcel constructor, and to size
     * arrays when a list or array of these is unparcelled.
     */
    public static final Creator<GuestTableInfo> CREATOR = new Creator<GuestTableInfo>() {
        @Override
        public GuestTableInfo createFromParcel(Parcel source) {
            return new GuestTableInfo(source);
        }

        @Override
        public GuestTableInfo[] newArray(int size) {
            return new GuestTableInfo[size];
        }
    };
}
