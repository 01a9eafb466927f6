/*
 * Response wrapper for an OTP code request, with a string code, a description and a DataOtpCode
 * under "data"; it extends AtgAdapterDto and implements Parcelable. Gson fills the fields from
 * JSON. When parceled, code, description and data are written and read in that fixed order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.otp;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetOtpCodeDTO extends AtgAdapterDto implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("description")
    private String description;
    @SerializedName("data")
    private DataOtpCode data;

    /**
     * The empty constructor lets Gson create the instance before it sets the annotated fields.
     */
    public GetOtpCodeDTO() {
    }

    public String getCode() {
        return code;
    }

    public DataOtpCode getData() {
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
        // code and description are both strings, so the Parcel constructor must read them in this
        // order or the two values trade places.
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeParcelable(this.data, flags);
    }

    protected GetOtpCodeDTO(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
        // The DataOtpCode class loader lets the Parcel find DataOtpCode.CREATOR when it rebuilds
        // the nested data.
        this.data = in.readParcelable(DataOtpCode.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetOtpCodeDTO> CREATOR = new Parcelable.Creator<GetOtpCodeDTO>() {
        @Override
        public GetOtpCodeDTO createFromParcel(Parcel source) {
            return new GetOtpCodeDTO(source);
        }

        @Override
        public GetOtpCodeDTO[] newArray(int size) {
            return new GetOtpCodeDTO[size];
        }
    };
}
