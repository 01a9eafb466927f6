/*
 * Holds the identifier string that Gson reads from the identifier key and carries it through an
 * Android Parcel as a single string. GetOtpCodeV5DTO nests it, so this class's parcel layout forms
 * part of that class's layout.
 */
package mx.com.mitedor.atgadapterclient.dto.v5.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetOtpCodeV5DTOData extends AtgAdapterDto implements Parcelable {

    @SerializedName("identifier")
    private String identifier;

    /**
     * Reads the one string that writeToParcel writes, so adding a field means updating both
     * methods in the same order.
     */
    protected GetOtpCodeV5DTOData(Parcel in) {
        identifier = in.readString();
    }

    public String getIdentifier() {
        return identifier;
    }

    public GetOtpCodeV5DTOData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
    }

    public static final Creator<GetOtpCodeV5DTOData> CREATOR = new Creator<GetOtpCodeV5DTOData>() {
        @Override
        public GetOtpCodeV5DTOData createFromParcel(Parcel in) {
            return new GetOtpCodeV5DTOData(in);
        }

        @Override
        public GetOtpCodeV5DTOData[] newArray(int size) {
            return new GetOtpCodeV5DTOData[size];
        }
    };
}
