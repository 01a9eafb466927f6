/*
 * Holds one guest as Gson reads it from JSON, mapping camel-case keys such as "dateofPurchase" and
 * "attendanceStatus" onto lower-case fields, and lets the guest move between Android components as
 * a Parcelable. Twelve fields are strings and two, attendancestatus and agegroup, are ints, so
 * absent JSON keys leave the strings null and the ints at 0. writeToParcel and the Parcel
 * constructor, called through CREATOR, must visit all fourteen fields in the same order, because a
 * Parcel stores values by position only.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestInfo implements Parcelable{
    @SerializedName("popupOwner")
    @Expose
    private String popupowner;
    @SerializedName("popupDelivery")
    @Expose
    private String popupdelivery;
    @SerializedName("popupStore")
    @Expose
    private String popupstore;
    /**
     * dateofPurchase stays as the raw JSON string; nothing here parses it or checks its format.
     */
    @SerializedName("dateofPurchase")
    @Expose
    private String dateofpurchase;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * attendancestatus and agegroup are primitives, so a missing key gives 0, which cannot be told
     * apart from an explicit 0 in the response.
     */
    @SerializedName("attendanceStatus")
    @Expose
    private int attendancestatus;
    @SerializedName("ageGroup")
    @Expose
    private int agegroup;
    @SerializedName("emailId")
    @Expose
    private String emailid;
    @SerializedName("groupName")
    @Expose
    private String groupname;
    @SerializedName("groupId")
    @Expose
    private String groupid;
    @SerializedName("lastName")
    @Expose
    private String lastname;
    @SerializedName("firstName")
    @Expose
    private String firstname;
    @SerializedName("guestId")
    @Expose
    private String guestid;

    /**
     *
     * @return
     * The popupowner
     */
    public String getPopupowner() {
        return popupowner;
    }

    /**
     *
     * @param popupowner
     * The popupOwner
     */
    public void setPopupowner(String popupowner) {
        this.popupowner = popupowner;
    }

    /**
     *
     * @return
     * The popupdelivery
     */
    public String getPopupdelivery() {
        return popupdelivery;
    }

    /**
     *
     * @param popupdelivery
     * The popupDelivery
     */
    public void setPopupdelivery(String popupdelivery) {
        this.popupdelivery = popupdelivery;
    }

    /**
     *
     * @return
     * The popupstore
     */
    public String getPopupstore() {
        return popupstore;
    }

    /**
     *
     * @param popupstore
     * The popupStore
     */
    public void setPopupstore(String popupstore) {
        this.popupstore = popupstore;
    }

    /**
     *
     * @return
     * The dateofpurchase
     */
    public String getDateofpurchase() {
        return dateofpurchase;
    }

    /**
     *
     * @param dateofpurchase
     * The dateofPurchase
     */
    public void setDateofpurchase(String dateofpurchase) {
        this.dateofpurchase = dateofpurchase;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The gender
     */
    public String getGender() {
        return gender;
    }

    /**
     *
     * @param gender
     * The gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     *
     * @return
     * The attendancestatus
     */
    public int getAttendancestatus() {
        return attendancestatus;
    }

    /**
     *
     * @param attendancestatus
     * The attendanceStatus
     */
    public void setAttendancestatus(int attendancestatus) {
        this.attendancestatus = attendancestatus;
    }

    /**
     *
     * @return
     * The agegroup
     */
    public int getAgegroup() {
        return agegroup;
    }

    /**
     *
     * @param agegroup
     * The ageGroup
     */
    public void setAgegroup(int agegroup) {
        this.agegroup = agegroup;
    }

    /**
     *
     * @return
     * The emailid
     */
    public String getEmailid() {
        return emailid;
    }

    /**
     *
     * @param emailid
     * The emailId
     */
    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    /**
     *
     * @return
     * The groupname
     */
    public String getGroupname() {
        return groupname;
    }

    /**
     *
     * @param groupname
     * The groupName
     */
    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     *
     * @return
     * The groupid
     */
    public String getGroupid() {
        return groupid;
    }

    /**
     *
     * @param groupid
     * The groupId
     */
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     *
     * @return
     * The lastname
     */
    public String getLastname() {
        return lastname;
    }

    /**
     *
     * @param lastname
     * The lastName
     */
    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     *
     * @return
     * The firstname
     */
    public String getFirstname() {
        return firstname;
    }

    /**
     *
     * @param firstname
     * The firstName
     */
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     *
     * @return
     * The guestid
     */
    public String getGuestid() {
        return guestid;
    }

    /**
     *
     * @param guestid
     * The guestId
     */
    public void setGuestid(String guestid) {
        this.guestid = guestid;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this constructor
     * keeps new GuestInfo() available for Gson and for building a guest through the setters.
     */
    public GuestInfo(){

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout. The constructor must read in exactly this
        // sequence, or every later value lands in the wrong field.
        dest.writeString(this.popupowner);
        dest.writeString(this.popupdelivery);
        dest.writeString(this.popupstore);
        dest.writeString(this.dateofpurchase);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        // The two ints sit between gender and emailid and are read back with readInt at the same
        // positions. Changing either type on only one side misaligns every field after it.
        dest.writeInt(this.attendancestatus);
        dest.writeInt(this.agegroup);
        dest.writeString(this.emailid);
        dest.writeString(this.groupname);
        dest.writeString(this.groupid);
        dest.writeString(this.lastname);
        dest.writeString(this.firstname);
        dest.writeString(this.guestid);
    }

    /**
     * Reached through CREATOR.createFromParcel. Strings written as null by writeString read back
     * as null.
     */
    protected GuestInfo(Parcel in) {
        this.popupowner = in.readString();
        this.popupdelivery = in.readString();
        this.popupstore = in.readString();
        this.dateofpurchase = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.attendancestatus = in.readInt();
        this.agegroup = in.readInt();
        this.emailid = in.readString();
        this.groupname = in.readString();
        this.groupid = in.readString();
        this.lastname = in.readString();
        this.firstname = in.readString();
        this.guestid = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when rebuilding a GuestInfo from a
     * Parcel, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<GuestInfo> CREATOR = new Parcelable.Creator<GuestInfo>() {
        @Override
        public GuestInfo createFromParcel(Parcel source) {
            return new GuestInfo(source);
        }

        @Override
        public GuestInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill when it reads
            // typed arrays.
            return new GuestInfo[size];
        }
    };
}
