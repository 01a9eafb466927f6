/*
 * Configures one OTP channel with a title, masked and show flags and a nested ChangeInfo; DataOtp
 * holds one of these for phoneNumber and one for email. Gson fills it from JSON, and as a
 * Parcelable it is written and read field by field in the fixed order title, masked, show,
 * changeInfo.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConfigureOTP implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("masked")
    private boolean masked;
    @SerializedName("show")
    private boolean show;
    @SerializedName("changeInfo")
    private ChangeInfo changeInfo;

    public ConfigureOTP() {
    }

    public ChangeInfo getChangeInfo() {
        return changeInfo;
    }

    public String getTitle(){return title;}

    public boolean isMasked() {
        return masked;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // masked and show each become one byte in this order, and the constructor reads them back
        // in the same order; swapping either side would silently swap the two flags.
        dest.writeByte(this.masked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        // writeParcelable records the nested object's class name before its fields, and it also
        // accepts a null changeInfo.
        dest.writeParcelable(this.changeInfo, flags);
    }

    protected ConfigureOTP(Parcel in) {
        this.title = in.readString();
        this.masked = in.readByte() != 0;
        this.show = in.readByte() != 0;
        // The ChangeInfo class loader lets the Parcel find ChangeInfo.CREATOR when it rebuilds the
        // nested object.
        this.changeInfo = in.readParcelable(ChangeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConfigureOTP> CREATOR = new Parcelable.Creator<ConfigureOTP>() {
        @Override
        public ConfigureOTP createFromParcel(Parcel source) {
            return new ConfigureOTP(source);
        }

        @Override
        public ConfigureOTP[] newArray(int size) {
            return new ConfigureOTP[size];
        }
    };
}
