/*
 * Describes one person celebrated in a registry, with name, contact, birth date and role fields.
 * All of them are strings, for Gson JSON mapping and Android parcelling. Fields start as empty
 * strings, and writeToParcel and the Parcel constructor move the same 13 values in one shared
 * order. Only email, first name, owner label and title can be read back; the other fields can only
 * be set.
 */
package util.registrymodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CelebrityData implements Parcelable {

    /**
     * The "" defaults apply through the no-arg constructor. Gson overwrites a field only when its
     * key appears in the JSON, so absent keys keep "", while setters or a parcelled null can still
     * store null.
     */
    @Expose @SerializedName("isMinor")
    private String isMinor = "";
    @Expose @SerializedName("sex")
    private String sex = "";
    /**
     * This JSON key uses an underscore, unlike the camelCase keys around it. Its setter is named
     * setCoowner.
     */
    @Expose @SerializedName("is_coowner")
    private String isCoowner = "";
    @Expose @SerializedName("lastName")
    private String lastName = "";
    @Expose @SerializedName("phone")
    private String phone = "";
    @Expose @SerializedName("firstName")
    private String firstName = "";
    @Expose @SerializedName("email")
    private String email = "";
    @Expose @SerializedName("dateOfBirth")
    private String dateOfBirth = "";
    @Expose @SerializedName("title")
    private String title = "";
    @Expose @SerializedName("motherName")
    private String motherName = "";
    @Expose @SerializedName("nickName")
    private String nickName= "";
    @Expose @SerializedName("ownerLabel")
    private String ownerLabel = "";
    @Expose @SerializedName("profileId")
    private String profileId = "";


    public static final Creator<CelebrityData> CREATOR = new Creator<CelebrityData>() {
        @Override
        public CelebrityData createFromParcel(Parcel in) {
            return new CelebrityData(in);
        }

        @Override
        public CelebrityData[] newArray(int size) {
            return new CelebrityData[size];
        }
    };

    public CelebrityData() {

    }

    /**
     * Reads the 13 strings by position, in writeToParcel's order. A parcelled null replaces the ""
     * default with null.
     */
    protected CelebrityData(Parcel in) {
        sex = in.readString();
        isCoowner = in.readString();
        email = in.readString();
        isMinor = in.readString();
        dateOfBirth = in.readString();
        phone = in.readString();
        nickName = in.readString();
        motherName = in.readString();
        lastName = in.readString();
        profileId = in.readString();
        firstName = in.readString();
        ownerLabel = in.readString();
        title = in.readString();
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getOwnerLabel() {
        return this.ownerLabel;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setCoowner(String coowner) {
        isCoowner = coowner;
    }

    public void setMinor(String minor) {
        isMinor = minor;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnerLabel(String ownerLabel) {
        this.ownerLabel = ownerLabel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        // This order must match the Parcel constructor's reads exactly, since Parcel values carry
        // no field names.
        dest.writeString(sex);
        dest.writeString(isCoowner);
        dest.writeString(email);
        dest.writeString(isMinor);
        dest.writeString(dateOfBirth);
        dest.writeString(phone);
        dest.writeString(nickName);
        dest.writeString(motherName);
        dest.writeString(lastName);
        dest.writeString(profileId);
        dest.writeString(firstName);
        dest.writeString(ownerLabel);
        dest.writeString(title);
    }

}
