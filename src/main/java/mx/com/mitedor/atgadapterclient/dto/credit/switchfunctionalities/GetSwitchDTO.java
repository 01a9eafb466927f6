/*
 * Wraps the switch response: a code, a description and a DataSwitch payload. Gson fills it, and it
 * is copied between components as a Parcelable. The setters let code build an instance without
 * JSON. writeToParcel stores code, description and then data, and the Parcel constructor reads
 * them back in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.DataOtpCode;

import com.google.gson.annotations.SerializedName;

public class GetSwitchDTO extends AtgAdapterDto implements Parcelable {

    /**
     * Starts false. writeToParcel leaves it out, so an instance rebuilt by CREATOR has false
     * again.
     */
    public Boolean isLocal = false;

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("data")
    private DataSwitch data;

    public GetSwitchDTO() {

    }

    public String getCode() {
        return code;
    }

    public DataSwitch getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataSwitch data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static final Creator<GetSwitchDTO> CREATOR = new Creator<GetSwitchDTO>() {
        @Override
        public GetSwitchDTO createFromParcel(Parcel in) {
            return new GetSwitchDTO(in);
        }

        @Override
        public GetSwitchDTO[] newArray(int size) {
            return new GetSwitchDTO[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.description);
        // data is a DataSwitch, whose own writeToParcel turns its entries into JSON, so this call
        // nests that string inside this parcel.
        parcel.writeParcelable(this.data, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GetSwitchDTO(Parcel in) {
        code = in.readString();
        description = in.readString();
        data = in.readParcelable(DataOtpCode.class.getClassLoader());
    }
}
