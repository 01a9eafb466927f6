/*
 * Describes a generated OTP with its type, identifier and customerId, plus generated and validated
 * flags; it arrives as the "data" of GetOtpCodeDTO. Gson fills it from JSON, and as a Parcelable
 * it writes and reads the three strings and then the two flags in one fixed order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataOtpCode implements Parcelable {
    @SerializedName("type")
    private String type;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("customerId")
    private String customerId;
    /**
     * Both flags are primitives, so missing JSON keys leave them false.
     */
    @SerializedName("generated")
    private boolean generated;
    @SerializedName("validated")
    private boolean validated;

    public DataOtpCode() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public boolean isGenerated() {
        return generated;
    }

    public boolean isValidated() {
        return validated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings share a type and carry no names in the Parcel, so the constructor must
        // read type, identifier and customerId in this exact order, or the values move into the
        // wrong fields.
        dest.writeString(this.type);
        dest.writeString(this.identifier);
        dest.writeString(this.customerId);
        // Each flag is one byte: true becomes 1 and false becomes 0, and on reading any nonzero
        // byte counts as true.
        dest.writeByte(this.generated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.validated ? (byte) 1 : (byte) 0);
    }

    protected DataOtpCode(Parcel in) {
        this.type = in.readString();
        this.identifier = in.readString();
        this.customerId = in.readString();
        this.generated = in.readByte() != 0;
        this.validated = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DataOtpCode> CREATOR = new Parcelable.Creator<DataOtpCode>() {
        @Override
        public DataOtpCode createFromParcel(Parcel source) {
            return new DataOtpCode(source);
        }

        @Override
        public DataOtpCode[] newArray(int size) {
            return new DataOtpCode[size];
        }
    };
}
