package mx.com.mitedor.atgadapterclient.dto.account.linking;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class contains the properties for save the data of a procedence profile
 */
public class ProfileData extends AtgAdapterDto implements Serializable {

    /**
     * birthday
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;
    /**
     * email
     */
    @Expose
    @SerializedName("email")
    private String email;

    /**
     * email_verified
     */
    @Expose
    @SerializedName("email_verified")
    private Boolean emailVerified;

    /**
     * family_name
     */
    @Expose
    @SerializedName("family_name")
    private String familyName;

    /**
     * given_name
     */
    @Expose
    @SerializedName("given_name")
    private String givenName;

    /**
     * install_type
     */
    @Expose
    @SerializedName("install_type")
    private String installType;

    /**
     * installed
     */
    @Expose
    @SerializedName("installed")
    private Boolean installed;

    /**
     * name
     */
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * name_format
     */
    @Expose
    @SerializedName("name_format")
    private String nameFormat;

    /**
     * picture
     */
    @Expose
    @SerializedName("picture")
    private String picture;

    /**
     * picture_large
     */
    @Expose
    @SerializedName("picture_large")
    private String pictureLarge;

    /**
     * short_name
     */
    @Expose
    @SerializedName("short_name")
    private String shortName;

    /**
     * video_upload_limits
     */
    @Expose
    @SerializedName("video_upload_limits")
    private VideoUploadLimits videoUploadLimits;

    /**
     * This method retrieves the value of the birthday
     *
     * @return retrieves the value of the birthday
     */
    public String getBirthday() {
        // Birthday is kept as raw text; no date parsing or format check happens in this class.
        return birthday;
    }

    /**
     * This method retieves the value Email
     *
     * @return The value of email.
     */
    public String getEmail() {
        // Email is stored unchanged with no lower-casing or format check, so comparisons with
        // equals are case-sensitive.
        return email;
    }

    /**
     * This method retrieves the value of the EmailVerified
     *
     * @return retrieves the value of the emailVerified
     */
    public Boolean getEmailVerified() {
        // Boxed Boolean that is null when never set; test against Boolean.TRUE instead of
        // unboxing.
        return emailVerified;
    }

    /**
     * This method retrieves the value of the familyName
     *
     * @return retrieves the value of the familyName
     */
    public String getFamilyName() {
        // familyName and givenName are stored apart from name; setting one never updates the
        // others.
        return familyName;
    }

    /**
     * This method retrieves the value of the givenName
     *
     * @return retrieves the value of the givenName
     */
    public String getGivenName() {
        return givenName;
    }

    /**
     * This method retrieves the value of the installType
     *
     * @return retrieves the value of the installType
     */
    public String getInstallType() {
        return installType;
    }

    /**
     * This method retrieves the value name installed
     *
     * @return retrieves the value name installed
     */
    public Boolean getInstalled() {
        // Also boxed and null when never set, so null, true and false are three distinct states.
        return installed;
    }

    /**
     * This method retrieves the value name
     *
     * @return retrieves the value name
     */
    public String getName() {
        return name;
    }

    /**
     * This method retieves the value of the NameFormat
     *
     * @return retrieves the value of the nameFormat
     */
    public String getNameFormat() {
        // nameFormat and shortName are carried as given; no name is formatted from them here.
        return nameFormat;
    }

    /**
     * This method retrieves the value of the picture
     *
     * @return retirves the value of the picture
     */
    public String getPicture() {
        // picture and pictureLarge are independent strings; neither falls back to the other when
        // null.
        return picture;
    }

    /**
     * This method retrieves the value of the PictureLarge
     *
     * @return The value of PictureLarge
     */
    public String getPictureLarge() {
        return pictureLarge;
    }

    /**
     * This method retrieves the value of shortName
     *
     * @return The value of shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * This method retrieves the value of VideoUploadLimits
     *
     * @return retrieves the value of VideoUploadLimits
     */
    public VideoUploadLimits getVideoUploadLimits() {
        // Null when never set, so callers must check before reading length or size.
        return videoUploadLimits;
    }

    /**
     * This method define the value of the Birthday
     *
     * @param birthday define the value of the birthday
     */
    public void setBirthday(String birthday) {
        // Any string is accepted without validation, including an empty one.
        this.birthday = birthday;
    }

    /**
     * This method define the e value of the Email
     *
     * @param email define the value of the email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This method define the value of the EmailVerified
     *
     * @param Verified define the value of the EmailVerified
     */
    public void setEmailVerified(Boolean Verified) {
        // Accepts null, which clears any earlier verified state.
        this.emailVerified = Verified;
    }

    /**
     * Define the value of FamilyName
     *
     * @param familyName define the value of De FamilyName
     */
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    /**
     * This method define the value of the GivenName
     *
     * @param givenName define the value of the GivenName
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    /**
     * This method define the value of the InstallType
     *
     * @param installType define the value of the InstallType
     */
    public void setInstallType(String installType) {
        this.installType = installType;
    }

    /**
     * This method defines the value of the Installed
     *
     * @param installed define the value of the Installed
     */
    public void setInstalled(Boolean installed) {
        this.installed = installed;
    }

    /**
     * This method define the value of the Name
     *
     * @param name define the value of the Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * This method define the value of the NameFormat
     *
     * @param nameFormat define the value of the NameFormat
     */
    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    /**
     * This method define the value of the Picture
     *
     * @param picture define the value of the Picture
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * This mehtod define the value of the PictureLarge
     *
     * @param pictureLarge define the value of the PictureLarge
     */
    public void setPictureLarge(String pictureLarge) {
        this.pictureLarge = pictureLarge;
    }

    /**
     * Define the value of the ShortName
     *
     * @param shortName define the value of the ShortName
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Define the value of the Video Upload
     *
     * @param uploadLimits define the value of the Video lmits
     */
    public void setVideoUploadLimits(VideoUploadLimits uploadLimits) {
        // Stores the caller's instance, not a copy, so later edits to it change this profile.
        this.videoUploadLimits = uploadLimits;
    }
}
