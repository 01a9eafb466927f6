/*
 * Holds four strings from the JSON keys digitsError, internalError, maxAttempts and technical, and
 * can be passed between Android components as a Parcelable. The Parcel constructor reads the four
 * values in the same order that writeToParcel writes them.
 */
package mx.com.mitedor.atgadapterclient.dto.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesOtp implements Parcelable {
    @Expose
    @SerializedName("digitsError")
    private String digitsError;
    @Expose
    @SerializedName("internalError")
    private String internalError;
    @Expose
    @SerializedName("maxAttempts")
    private String maxAttempts;
    @Expose
    @SerializedName("technical")
    private String technical;

    public String getDigitsError() {
        return digitsError;
    }

    public String getInternalError() {
        return internalError;
    }

    public String getMaxAttempts() {
        return maxAttempts;
    }

    public String getTechnical() {
        return technical;
    }

    public void setDigitsError(String digitsError) {
        this.digitsError = digitsError;
    }

    public void setInternalError(String internalError) {
        this.internalError = internalError;
    }

    public void setMaxAttempts(String maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    /**
     * Each readValue returns null when a null was written, so messages absent from the JSON
     * survive a round trip as null rather than as empty strings.
     */
    protected MessagesOtp(Parcel in) {
        digitsError = (String) in.readValue(String.class.getClassLoader());
        internalError = (String) in.readValue(String.class.getClassLoader());
        maxAttempts = (String) in.readValue(String.class.getClassLoader());
        technical = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by Gson and by code that fills the fields through setters.
     */
    public MessagesOtp() {}

    @Override
    public int describeContents() {
        // Returns 0 because none of the four strings is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the constructor reads: digitsError, internalError, maxAttempts, technical.
        // Reordering only one side would swap messages without any error.
        dest.writeValue(digitsError);
        dest.writeValue(internalError);
        dest.writeValue(maxAttempts);
        dest.writeValue(technical);
    }

    /**
     * Parcel looks up this static field by name when rebuilding an instance, and newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<MessagesOtp> CREATOR = new Creator<MessagesOtp>() {
        @Override
        public MessagesOtp createFromParcel(Parcel in) {
            return new MessagesOtp(in);
        }

        @Override
        public MessagesOtp[] newArray(int size) {
            return new MessagesOtp[size];
        }
    };
}
