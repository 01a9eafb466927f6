/*
 * Holds the OTP settings returned as the "data" of GetInfoDTO. These are type, enable, title,
 * subtitle, four integer timing and limit values, a bypass flag, the Messages texts, and one
 * ConfigureOTP each for phone and email. Gson fills the fields from the annotated JSON keys. As a
 * Parcelable, writeToParcel and the Parcel constructor walk the same twelve fields in the same
 * order, with each nested object delegating to its own writeToParcel and CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataOtp implements Parcelable {
    @SerializedName("type")
    private String type;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * The four int settings are primitives, so a key missing from the JSON leaves its value at 0
     * instead of null.
     */
    @SerializedName("timeoutToResend")
    private int timeoutToResend;
    @SerializedName("maxRetryNumber")
    private int maxRetryNumber;
    @SerializedName("timeoutToLock")
    private int timeoutToLock;
    @SerializedName("maxRegistryUserValidated")
    private int maxRegistryUserValidated;
    /**
     * A primitive, so an absent "bypass" key reads as false.
     */
    @SerializedName("bypass")
    private boolean bypass;
    @SerializedName("messages")
    private Messages messages;
    @SerializedName("phoneNumber")
    private ConfigureOTP phoneNumber;
    @SerializedName("email")
    private ConfigureOTP email;

    public DataOtp() {
    }

    public ConfigureOTP getEmail() {
        return email;
    }

    public int getMaxRegistryUserValidated() {
        return maxRegistryUserValidated;
    }

    public int getMaxRetryNumber() {
        return maxRetryNumber;
    }

    public Messages getMessages() {
        return messages;
    }

    public ConfigureOTP getPhoneNumber() {
        return phoneNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTimeoutToLock() {
        return timeoutToLock;
    }

    public int getTimeoutToResend() {
        return timeoutToResend;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isBypass() {
        return bypass;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // The four ints carry no tags in the Parcel, so the constructor must read them in exactly
        // this order. If the order differed, a resend timeout of 30 and a retry limit of 3 would
        // come back swapped, with no error raised.
        dest.writeInt(this.timeoutToResend);
        dest.writeInt(this.maxRetryNumber);
        dest.writeInt(this.timeoutToLock);
        dest.writeInt(this.maxRegistryUserValidated);
        dest.writeByte(this.bypass ? (byte) 1 : (byte) 0);
        // Each nested object writes its class name ahead of its own fields, and a null one is
        // written as null and read back as null.
        dest.writeParcelable(this.messages, flags);
        dest.writeParcelable(this.phoneNumber, flags);
        dest.writeParcelable(this.email, flags);
    }

    protected DataOtp(Parcel in) {
        this.type = in.readString();
        this.enable = in.readByte() != 0;
        this.title = in.readString();
        this.subtitle = in.readString();
        this.timeoutToResend = in.readInt();
        this.maxRetryNumber = in.readInt();
        this.timeoutToLock = in.readInt();
        this.maxRegistryUserValidated = in.readInt();
        this.bypass = in.readByte() != 0;
        // Each class loader lets the Parcel locate the CREATOR of the nested type being read.
        this.messages = in.readParcelable(Messages.class.getClassLoader());
        // phoneNumber and email share a type, so only the read order tells them apart. It must
        // match the write order, or the phone and email settings trade places.
        this.phoneNumber = in.readParcelable(ConfigureOTP.class.getClassLoader());
        this.email = in.readParcelable(ConfigureOTP.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataOtp> CREATOR = new Parcelable.Creator<DataOtp>() {
        @Override
        public DataOtp createFromParcel(Parcel source) {
            return new DataOtp(source);
        }

        @Override
        public DataOtp[] newArray(int size) {
            return new DataOtp[size];
        }
    };
}
