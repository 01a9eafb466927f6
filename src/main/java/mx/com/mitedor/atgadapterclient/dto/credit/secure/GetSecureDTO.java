/*
 * Wraps a response with a code, a description and a nested DataSecure payload. Gson fills it
 * through the SerializedName keys, and it is copied across parcels. writeToParcel stores code,
 * description, then data, and the Parcel constructor reads them back in that order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.secure;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.DataOtpCode;

import com.google.gson.annotations.SerializedName;

public class GetSecureDTO extends AtgAdapterDto implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("data")
    private DataSecure data;

    /**
     * Leaves every field null until Gson or the parcel constructor fills it.
     */
    public GetSecureDTO() {

    }

    public String getCode() {
        return code;
    }

    public DataSecure getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public static final Creator<GetSecureDTO> CREATOR = new Creator<GetSecureDTO>() {
        @Override
        public GetSecureDTO createFromParcel(Parcel in) {
            return new GetSecureDTO(in);
        }

        @Override
        public GetSecureDTO[] newArray(int size) {
            return new GetSecureDTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.description);
        // writeParcelable records the class name of data along with its contents. A null data
        // reads back as null.
        parcel.writeParcelable(this.data, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GetSecureDTO(Parcel in) {
        code = in.readString();
        description = in.readString();
        data = in.readParcelable(DataOtpCode.class.getClassLoader());
    }
}
