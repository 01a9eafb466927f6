/*
 * Holds sign-up data for a social-media registration and makes it an Android Parcelable.
 * writeToParcel writes the nine string fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Nothing inherited from
 * AtgAdapterDto goes into the parcel, so only these nine fields survive the round trip.
 */
package mx.com.mitedor.atgadapterclient.dto.account.register;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class RegisterFacebookDto extends AtgAdapterDto implements Parcelable {

    /**
     * Public no-argument constructor for building an instance through the setters; the Parcel
     * constructor is protected and reached through CREATOR.
     */
    public RegisterFacebookDto() { }

    private String firstName;
    private String paternalName;
    private String maternalName;
    private String email;
    private String password;
    private String password2;
    private String date;
    private String gender;
    private String socialMediaId;

    public String getDate() {
        return date;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getPaternalName() {
        return paternalName;
    }

    public String getSocialMediaId() {
        return socialMediaId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMaternalName(String maternalName) {
        this.maternalName = maternalName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setPaternalName(String paternalName) {
        this.paternalName = paternalName;
    }

    public void setSocialMediaId(String socialMediaId) {
        this.socialMediaId = socialMediaId;
    }

    /**
     * Returns 0 because no field here is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Written in the same order the Parcel constructor reads them back
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields come back as null.
        dest.writeString(this.firstName);
        dest.writeString(this.paternalName);
        dest.writeString(this.maternalName);
        dest.writeString(this.email);
        dest.writeString(this.password);
        dest.writeString(this.password2);
        dest.writeString(this.date);
        dest.writeString(this.gender);
        dest.writeString(this.socialMediaId);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<RegisterFacebookDto> CREATOR = new Creator<RegisterFacebookDto>() {
        @Override
        public RegisterFacebookDto createFromParcel(Parcel source) {
            return new RegisterFacebookDto(source);
        }

        @Override
        public RegisterFacebookDto[] newArray(int size) {
            return new RegisterFacebookDto[size];
        }
    };

    /**
     * Each read matches the write at the same position. A new field must be added to both at the
     * same place, or every later field is read into the wrong member.
     */
    protected RegisterFacebookDto(Parcel in) {
        this.firstName = in.readString();
        this.paternalName = in.readString();
        this.maternalName = in.readString();
        this.email = in.readString();
        this.password = in.readString();
        this.password2 = in.readString();
        this.date = in.readString();
        this.gender = in.readString();
        this.socialMediaId = in.readString();
    }
}
