/*
 * Holds three display texts for the OTP flow, and the Java names differ from the JSON keys. error
 * maps to "internalError", finallyMessage maps to "maxAttempts", and technical maps to
 * "technical". As a Parcelable it writes and reads the three strings in that same order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Messages implements Parcelable {
    @SerializedName("internalError")
    private String error;
    @SerializedName("maxAttempts")
    private String finallyMessage;
    @SerializedName("technical")
    private String technical;

    public Messages() {
    }

    public String getError() {
        return error;
    }

    public String getFinallyMessage() {
        return finallyMessage;
    }

    public String getTechnical() {
        return technical;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three values are strings with no names in the Parcel, so the constructor must read
        // error, finallyMessage and technical in this exact order. Otherwise the texts land in the
        // wrong fields silently.
        dest.writeString(this.error);
        dest.writeString(this.finallyMessage);
        dest.writeString(this.technical);
    }

    protected Messages(Parcel in) {
        this.error = in.readString();
        this.finallyMessage = in.readString();
        this.technical = in.readString();
    }

    /**
     * Android uses this creator to rebuild Messages, including when DataOtp reads its nested
     * messages field.
     */
    public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };
}
