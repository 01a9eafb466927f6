/*
 * Holds nine strings (a screen id, title, verification and informative labels, an option title,
 * SMS and email option texts, and next and back labels) plus a nested ChangeInfoOtp, all filled by
 * Gson from matching JSON keys. As a Parcelable it is flattened value by value: writeToParcel
 * writes ten values and the Parcel constructor reads them back in the same order. The nested
 * object is written whole and rebuilt through its own CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChooseVerification implements Parcelable {
    @Expose
    @SerializedName("screen")
    private String screen;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("labelVerification")
    private String labelVerification;
    @Expose
    @SerializedName("labelInformative")
    private String labelInformative;
    @Expose
    @SerializedName("optionTitle")
    private String optionTitle;
    @Expose
    @SerializedName("optionSms")
    private String optionSms;
    @Expose
    @SerializedName("optionEmail")
    private String optionEmail;
    @Expose
    @SerializedName("labelNext")
    private String labelNext;
    @Expose
    @SerializedName("labelBack")
    private String labelBack;
    /**
     * Gson builds this nested object from the changeInfo JSON object. It stays null when that key
     * is absent.
     */
    @Expose
    @SerializedName("changeInfo")
    private ChangeInfoOtp changeInfo;

    public ChangeInfoOtp getChangeInfo() {
        return changeInfo;
    }

    public String getLabelBack() {
        return labelBack;
    }

    public String getLabelInformative() {
        return labelInformative;
    }

    public String getLabelNext() {
        return labelNext;
    }

    public String getLabelVerification() {
        return labelVerification;
    }

    public String getOptionEmail() {
        return optionEmail;
    }

    public String getOptionSms() {
        return optionSms;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public String getScreen() {
        return screen;
    }

    public String getTitle() {
        return title;
    }

    public void setChangeInfo(ChangeInfoOtp changeInfo) {
        this.changeInfo = changeInfo;
    }

    public void setLabelBack(String labelBack) {
        this.labelBack = labelBack;
    }

    public void setLabelInformative(String labelInformative) {
        this.labelInformative = labelInformative;
    }

    public void setLabelNext(String labelNext) {
        this.labelNext = labelNext;
    }

    public void setLabelVerification(String labelVerification) {
        this.labelVerification = labelVerification;
    }

    public void setOptionEmail(String optionEmail) {
        this.optionEmail = optionEmail;
    }

    public void setOptionSms(String optionSms) {
        this.optionSms = optionSms;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the nine strings and then the nested object in writeToParcel's order. Swapping two
     * lines would silently move, for example, the title text into screen, because both are strings
     * and the casts would still succeed.
     */
    protected ChooseVerification(Parcel in) {
        screen = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        labelVerification = (String) in.readValue(String.class.getClassLoader());
        labelInformative = (String) in.readValue(String.class.getClassLoader());
        optionTitle = (String) in.readValue(String.class.getClassLoader());
        optionSms = (String) in.readValue(String.class.getClassLoader());
        optionEmail = (String) in.readValue(String.class.getClassLoader());
        labelNext = (String) in.readValue(String.class.getClassLoader());
        labelBack = (String) in.readValue(String.class.getClassLoader());
        // readValue needs a class loader that can see ChangeInfoOtp in order to find its CREATOR,
        // and ChangeInfoOtp's own loader provides that. A null changeInfo comes back as null.
        changeInfo = (ChangeInfoOtp) in.readValue(ChangeInfoOtp.class.getClassLoader());
    }

    /**
     * Used by Gson and by code that fills the fields through setters.
     */
    public ChooseVerification() {}

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(screen);
        dest.writeValue(title);
        dest.writeValue(labelVerification);
        dest.writeValue(labelInformative);
        dest.writeValue(optionTitle);
        dest.writeValue(optionSms);
        dest.writeValue(optionEmail);
        dest.writeValue(labelNext);
        dest.writeValue(labelBack);
        // Written last, after all the strings. writeValue stores a tag and the class name, then
        // calls ChangeInfoOtp.writeToParcel, so the nested object's own field order applies inside
        // this slot.
        dest.writeValue(changeInfo);
    }

    /**
     * Parcel looks up this static field by name when rebuilding an instance, and newArray supplies
     * typed arrays of ChooseVerification.
     */
    public static final Creator<ChooseVerification> CREATOR = new Creator<ChooseVerification>() {
        @Override
        public ChooseVerification createFromParcel(Parcel in) {
            return new ChooseVerification(in);
        }

        @Override
        public ChooseVerification[] newArray(int size) {
            return new ChooseVerification[size];
        }
    };
}
