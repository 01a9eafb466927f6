/*
 * Wraps the object that Gson reads from the data key and makes it Parcelable so Android can pass
 * it between components. The parcel holds only dataDTO, written as a nested Parcelable and rebuilt
 * through CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.v5.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetOtpCodeV5DTO extends AtgAdapterDto implements Parcelable {

    @SerializedName("data")
    private GetOtpCodeV5DTOData dataDTO;

    public GetOtpCodeV5DTO() {
    }

    public GetOtpCodeV5DTOData getDataDTO() {
        return dataDTO;
    }

    /**
     * Must read exactly what writeToParcel writes; the nested class's loader lets Android find
     * GetOtpCodeV5DTOData, and a null written there comes back as null.
     */
    protected GetOtpCodeV5DTO(Parcel in) {
        dataDTO = in.readParcelable(GetOtpCodeV5DTOData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dataDTO, flags);
    }

    public static final Creator<GetOtpCodeV5DTO> CREATOR = new Creator<GetOtpCodeV5DTO>() {
        @Override
        public GetOtpCodeV5DTO createFromParcel(Parcel in) {
            return new GetOtpCodeV5DTO(in);
        }

        @Override
        public GetOtpCodeV5DTO[] newArray(int size) {
            return new GetOtpCodeV5DTO[size];
        }
    };

}
