/*
 * Holds a type, a show flag and seven strings for a question, title, informative text, two points
 * and two buttons, read from JSON by Gson and passed between Android components as a Parcelable.
 * ChooseVerification and EmailOtp nest it and write it with writeValue. The Parcel constructor
 * must read the nine values in exactly the order writeToParcel writes them, so a new field goes
 * into the same slot in both methods.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeInfoOtp implements Parcelable {
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it directly
     * would then throw.
     */
    @Expose
    @SerializedName("show")
    private Boolean show;
    @Expose
    @SerializedName("questionLabel")
    private String questionLabel;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("labelInformative")
    private String labelInformative;
    @Expose
    @SerializedName("labelPoint1")
    private String labelPoint1;
    @Expose
    @SerializedName("labelPoint2")
    private String labelPoint2;
    @Expose
    @SerializedName("labelChangeButton1")
    private String labelChangeButton1;
    @Expose
    @SerializedName("labelChangeButton2")
    private String labelChangeButton2;

    public String getLabelChangeButton1() {
        return labelChangeButton1;
    }

    public String getLabelChangeButton2() {
        return labelChangeButton2;
    }

    public String getLabelInformative() {
        return labelInformative;
    }

    public String getLabelPoint1() {
        return labelPoint1;
    }

    public String getLabelPoint2() {
        return labelPoint2;
    }

    public String getQuestionLabel() {
        return questionLabel;
    }

    public Boolean getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setLabelChangeButton1(String labelChangeButton1) {
        this.labelChangeButton1 = labelChangeButton1;
    }

    public void setLabelChangeButton2(String labelChangeButton2) {
        this.labelChangeButton2 = labelChangeButton2;
    }

    public void setLabelInformative(String labelInformative) {
        this.labelInformative = labelInformative;
    }

    public void setLabelPoint1(String labelPoint1) {
        this.labelPoint1 = labelPoint1;
    }

    public void setLabelPoint2(String labelPoint2) {
        this.labelPoint2 = labelPoint2;
    }

    public void setQuestionLabel(String questionLabel) {
        this.questionLabel = questionLabel;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * readValue restores each value from the type tag that writeValue stored, so null strings and
     * a null show flag round-trip. The casts depend on the same positional order as writeToParcel.
     */
    protected ChangeInfoOtp(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        show = (Boolean) in.readValue(Boolean.class.getClassLoader());
        questionLabel = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        labelInformative = (String) in.readValue(String.class.getClassLoader());
        labelPoint1 = (String) in.readValue(String.class.getClassLoader());
        labelPoint2 = (String) in.readValue(String.class.getClassLoader());
        labelChangeButton1 = (String) in.readValue(String.class.getClassLoader());
        labelChangeButton2 = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by Gson, which calls a no-argument constructor when one exists, and by code that builds
     * the object through setters, since the Parcel constructor is protected.
     */
    public ChangeInfoOtp() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type before the data, so readValue can tell null
        // from a string. For example, a null title is written as a null tag and read back as null.
        dest.writeValue(type);
        dest.writeValue(show);
        dest.writeValue(questionLabel);
        dest.writeValue(title);
        dest.writeValue(labelInformative);
        dest.writeValue(labelPoint1);
        dest.writeValue(labelPoint2);
        dest.writeValue(labelChangeButton1);
        dest.writeValue(labelChangeButton2);
    }

    /**
     * Parcel finds this static field by name to rebuild instances, including inside the nested
     * readValue calls in ChooseVerification and EmailOtp.
     */
    public static final Creator<ChangeInfoOtp> CREATOR = new Creator<ChangeInfoOtp>() {
        @Override
        public ChangeInfoOtp createFromParcel(Parcel in) {
            return new ChangeInfoOtp(in);
        }

        @Override
        public ChangeInfoOtp[] newArray(int size) {
            return new ChangeInfoOtp[size];
        }
    };
}
