package mx.com.mitedor.atgadapterclient.dto.credit.hub.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class BalanceDto extends AtgAdapterDto implements Parcelable {

    private Integer code;
    private String description;
    private Data data;

    /**
     * A Parcel has no null Integer, so a presence byte comes first. 0 means null, 1 means an int
     * follows. Description is read next, then data as JSON, in the same order writeToParcel uses.
     */
    protected BalanceDto(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        description = in.readString();
        data = new Gson().fromJson(in.readString(), Data.class);
    }

    public static final Creator<BalanceDto> CREATOR = new Creator<BalanceDto>() {
        @Override
        public BalanceDto createFromParcel(Parcel in) {
            return new BalanceDto(in);
        }

        @Override
        public BalanceDto[] newArray(int size) {
            return new BalanceDto[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same layout the constructor reads: presence byte, then the optional int code, then
     * description, then data as JSON (Data is not Parcelable).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(description);
        dest.writeString(new Gson().toJson(data));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
