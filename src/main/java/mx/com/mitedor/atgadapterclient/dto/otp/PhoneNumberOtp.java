/*
 * Carries the screen string, title, label strings and a nested ChangeInfoOtp block that
 * OtpConfigResponse exposes as phoneNumber. Gson keys map each field to JSON, and writeToParcel
 * and the Parcel constructor share one field order for Parcel transfer.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneNumberOtp implements Parcelable {

    @Expose
    @SerializedName("screen")
    private String screen;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("labelInformative")
    private String labelInformative;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("labelDigits")
    private String labelDigits;
    @Expose
    @SerializedName("labelForward")
    private String labelForward;
    @Expose
    @SerializedName("labelNext")
    private String labelNext;
    @Expose
    @SerializedName("labelBack")
    private String labelBack;
    @Expose
    @SerializedName("changeInfo")
    private ChangeInfoOtp changeInfo;

    /**
     * Reads the nine values in the order writeToParcel writes them; the eight String reads cannot
     * detect a swap, so a reorder would silently move, say, title into labelInformative.
     * changeInfo is read last and needs ChangeInfoOtp's class loader to locate its type.
     */
    protected PhoneNumberOtp(Parcel in) {
        screen = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        labelInformative = (String) in.readValue(String.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
        labelDigits = (String) in.readValue(String.class.getClassLoader());
        labelForward = (String) in.readValue(String.class.getClassLoader());
        labelNext = (String) in.readValue(String.class.getClassLoader());
        labelBack = (String) in.readValue(String.class.getClassLoader());
        changeInfo = (ChangeInfoOtp) in.readValue(ChangeInfoOtp.class.getClassLoader());
    }

    /**
     * Used by Gson and by callers that fill the labels through setters; every field starts null.
     */
    public PhoneNumberOtp() {
    }

    public ChangeInfoOtp getChangeInfo() {
        return changeInfo;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelBack() {
        return labelBack;
    }

    public String getLabelDigits() {
        return labelDigits;
    }

    public String getLabelForward() {
        return labelForward;
    }

    public String getLabelInformative() {
        return labelInformative;
    }

    public String getLabelNext() {
        return labelNext;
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

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelBack(String labelBack) {
        this.labelBack = labelBack;
    }

    public void setLabelDigits(String labelDigits) {
        this.labelDigits = labelDigits;
    }

    public void setLabelForward(String labelForward) {
        this.labelForward = labelForward;
    }

    public void setLabelInformative(String labelInformative) {
        this.labelInformative = labelInformative;
    }

    public void setLabelNext(String labelNext) {
        this.labelNext = labelNext;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(screen);
        dest.writeValue(title);
        dest.writeValue(labelInformative);
        dest.writeValue(label);
        dest.writeValue(labelDigits);
        dest.writeValue(labelForward);
        dest.writeValue(labelNext);
        dest.writeValue(labelBack);
        dest.writeValue(changeInfo);
    }

    /**
     * Public static field Android uses to recreate instances; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<PhoneNumberOtp> CREATOR = new Creator<PhoneNumberOtp>() {
        @Override
        public PhoneNumberOtp createFromParcel(Parcel in) {
            return new PhoneNumberOtp(in);
        }

        @Override
        public PhoneNumberOtp[] newArray(int size) {
            return new PhoneNumberOtp[size];
        }
    };
}
