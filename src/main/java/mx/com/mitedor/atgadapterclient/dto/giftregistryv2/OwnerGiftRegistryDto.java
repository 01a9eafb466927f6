/*
 * Carries the full profile of one gift registry owner and lets it travel between Android
 * components as a Parcelable. The profile covers names, contact data, birth date, sex, ids, three
 * flags and a list of card number strings. Setters store values with no validation, and getters
 * hand them back. writeToParcel and the Parcel constructor walk all sixteen fields in declaration
 * order, so the two must stay in step.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OwnerGiftRegistryDto implements Parcelable {

    private String ownerId;
    private String title;
    private String firstName;
    private String lastName;
    private String motherName;
    private String nickName;
    /**
     * The birth date is kept as a plain string, and nothing in this class parses it or checks its
     * format.
     */
    private String dateOfBirth;
    private String phone;
    private String sex;
    private boolean primaryOwner;
    private String email;
    private String profileId;
    private boolean hasPermissionToAccess;
    /**
     * The list starts empty, so a freshly constructed object returns a non-null list. The setter
     * can still replace it with null, and after unparcelling it holds whatever
     * createStringArrayList returns.
     */
    private List<String> eventPlasticCardNumbers = new ArrayList<>();
    /**
     * The class has no SerializedName annotations, so any Gson mapping uses the field names as
     * written. This flag therefore maps to the key isCelebrity, while its accessors are
     * isCelebrity and setCelebrity.
     */
    private boolean isCelebrity;
    private String recipientIndex;

    public OwnerGiftRegistryDto(){

    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds to it changes this object.
     */
    public List<String> getEventPlasticCardNumbers() {
        return eventPlasticCardNumbers;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getRecipientIndex() {
        return recipientIndex;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCelebrity() {
        return isCelebrity;
    }

    public boolean isHasPermissionToAccess() {
        return hasPermissionToAccess;
    }

    public boolean isPrimaryOwner() {
        return primaryOwner;
    }

    public void setCelebrity(boolean celebrity) {
        isCelebrity = celebrity;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the reference as given. A null list is written by writeStringList as a null marker
     * and comes back from createStringArrayList as null, not as an empty list.
     */
    public void setEventPlasticCardNumbers(List<String> eventPlasticCardNumbers) {
        this.eventPlasticCardNumbers = eventPlasticCardNumbers;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHasPermissionToAccess(boolean hasPermissionToAccess) {
        this.hasPermissionToAccess = hasPermissionToAccess;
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

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrimaryOwner(boolean primaryOwner) {
        this.primaryOwner = primaryOwner;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRecipientIndex(String recipientIndex) {
        this.recipientIndex = recipientIndex;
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
        dest.writeString(this.ownerId);
        dest.writeString(this.title);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.motherName);
        dest.writeString(this.nickName);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        // Each of the three booleans is written as one byte, 1 or 0, at its declared position
        // between the strings. The constructor reads each with readByte and treats any non-zero
        // value as true.
        dest.writeByte(this.primaryOwner ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.profileId);
        dest.writeByte(this.hasPermissionToAccess ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.eventPlasticCardNumbers);
        dest.writeByte(this.isCelebrity ? (byte) 1 : (byte) 0);
        dest.writeString(this.recipientIndex);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Swapping title and firstName on
     * one side only would put each value in the other's field. A byte read placed where a string
     * was written would misalign every later read.
     */
    protected OwnerGiftRegistryDto(Parcel in) {
        this.ownerId = in.readString();
        this.title = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.motherName = in.readString();
        this.nickName = in.readString();
        this.dateOfBirth = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.primaryOwner = in.readByte() != 0;
        this.email = in.readString();
        this.profileId = in.readString();
        this.hasPermissionToAccess = in.readByte() != 0;
        this.eventPlasticCardNumbers = in.createStringArrayList();
        this.isCelebrity = in.readByte() != 0;
        this.recipientIndex = in.readString();
    }

    public static final Creator<OwnerGiftRegistryDto> CREATOR = new Creator<OwnerGiftRegistryDto>() {
        @Override
        public OwnerGiftRegistryDto createFromParcel(Parcel source) {
            return new OwnerGiftRegistryDto(source);
        }

        @Override
        public OwnerGiftRegistryDto[] newArray(int size) {
            return new OwnerGiftRegistryDto[size];
        }
    };
}
