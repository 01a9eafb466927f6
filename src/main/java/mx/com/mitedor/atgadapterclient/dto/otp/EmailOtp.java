/*
 * Holds eight strings (screen, title, informative text, a label, a digits label, and forward, next
 * and back labels) plus a nested ChangeInfoOtp, mapped by Gson from matching JSON keys. Each value
 * goes through writeValue in writeToParcel and comes back through readValue in the Parcel
 * constructor, strings first and changeInfo last. Both methods must keep the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailOtp implements Parcelable {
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
    /**
     * Null when the JSON has no changeInfo object. getChangeInfo then returns null, so check it
     * before reading its labels.
     */
    @Expose
    @SerializedName("changeInfo")
    private ChangeInfoOtp changeInfo;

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
     * The order mirrors writeToParcel exactly: screen, title, labelInformative, label,
     * labelDigits, labelForward, labelNext, labelBack, then changeInfo. A new field must go into
     * the same slot in both methods, or every value after it shifts.
     */
    protected EmailOtp(Parcel in) {
        screen = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        labelInformative = (String) in.readValue(String.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
        labelDigits = (String) in.readValue(String.class.getClassLoader());
        labelForward = (String) in.readValue(String.class.getClassLoader());
        labelNext = (String) in.readValue(String.class.getClassLoader());
        labelBack = (String) in.readValue(String.class.getClassLoader());
        // The ChangeInfoOtp class loader lets readValue resolve the nested type's CREATOR from the
        // class name written beside it.
        changeInfo = (ChangeInfoOtp) in.readValue(ChangeInfoOtp.class.getClassLoader());
    }

    /**
     * Used by Gson and by code that builds the object through setters.
     */
    public EmailOtp() {}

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
        // The nested object is flattened in place by its own writeToParcel, after a type tag and
        // its class name.
        dest.writeValue(changeInfo);
    }

    /**
     * Parcel reads this static field by name, and newArray lets it allocate typed arrays of
     * EmailOtp.
     */
    public static final Creator<EmailOtp> CREATOR = new Creator<EmailOtp>() {
        @Override
        public EmailOtp createFromParcel(Parcel in) {
            return new EmailOtp(in);
        }

        @Override
        public EmailOtp[] newArray(int size) {
            return new EmailOtp[size];
        }
    };
}
