/*
 * Wraps a code, description and payment Data under AtgAdapterDto and implements Parcelable so it
 * can travel in an Android Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.payment;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PaymentDto extends AtgAdapterDto implements Parcelable {

    private Data data;
    private Integer code;
    private String description;

    public PaymentDto() {}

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

    //region - Implement parcelable

    public static final Parcelable.Creator<PaymentDto> CREATOR
            = new Parcelable.Creator<PaymentDto>() {
        // Delegates to the protected Parcel constructor, so the returned object has code and
        // description restored but data left null.
        public PaymentDto createFromParcel(Parcel in) {
            return new PaymentDto(in);
        }

        public PaymentDto[] newArray(int size) {
            return new PaymentDto[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /** Save the PaymentDto instance to a parcel; data is not written. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte precedes the int so null survives the trip: code 200 writes byte 1 then
        // 200, while null writes only byte 0.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }

        dest.writeString(description);
    }

    /** Recreate the PaymentDto instance from the given parcel. */
    protected PaymentDto(Parcel in) {
        int byteCode = in.readByte();
        if (byteCode == 0) {
            code = null;
        } else {
            code = in.readInt();
        }

        description = in.readString();
    }

    //endregion
}
