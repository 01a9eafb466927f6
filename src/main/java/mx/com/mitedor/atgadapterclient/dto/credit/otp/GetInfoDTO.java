/*
 * Response wrapper for OTP configuration, with a string code, a description and a DataOtp under
 * "data"; it extends AtgAdapterDto and implements Parcelable. The only constructor declared is the
 * protected Parcel one, and the parcel form holds code, description and data in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetInfoDTO extends AtgAdapterDto implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("description")
    private String description;
    @SerializedName("data")
    private DataOtp data;

    /**
     * Reads in the same order writeToParcel writes. data comes back null if null was written.
     */
    protected GetInfoDTO(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
        this.data = in.readParcelable(DataOtp.class.getClassLoader());
    }

    public String getCode() {
        return code;
    }

    public DataOtp getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.description);
        // The nested DataOtp writes its class name and then its own fields, which in turn nest
        // Messages and two ConfigureOTP objects.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Android calls this creator to rebuild a GetInfoDTO from a Parcel, or to size an array of
     * them.
     */
    public static final Creator<GetInfoDTO> CREATOR = new Creator<GetInfoDTO>() {
        @Override
        public GetInfoDTO createFromParcel(Parcel source) {
            return new GetInfoDTO(source);
        }

        @Override
        public GetInfoDTO[] newArray(int size) {
            return new GetInfoDTO[size];
        }
    };
}
