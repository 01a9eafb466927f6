/*
 * Wraps one OrderTrackInfo as an AtgAdapterDto response, which Gson fills from the
 * "orderTrackInfo" key. It is Parcelable so it can be passed between Android components. It can be
 * built empty, for Gson or setters, or directly around an existing OrderTrackInfo.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class OrderTrackDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("orderTrackInfo")
    private OrderTrackInfo orderTrackInfo;

    public OrderTrackDto(OrderTrackInfo orderTrackInfo) {
        this.orderTrackInfo = orderTrackInfo;
    }

    public OrderTrackInfo getOrderTrackInfo() {
        return orderTrackInfo;
    }

    public void setOrderTrackInfo(OrderTrackInfo orderTrackInfo) {
        this.orderTrackInfo = orderTrackInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only orderTrackInfo; this method puts nothing inherited from AtgAdapterDto into the
     * parcel. A null info is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.orderTrackInfo, flags);
    }

    public OrderTrackDto() {
    }

    protected OrderTrackDto(Parcel in) {
        // The OrderTrackInfo class loader resolves the class name that writeParcelable stored.
        this.orderTrackInfo = in.readParcelable(OrderTrackInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderTrackDto> CREATOR = new Parcelable.Creator<OrderTrackDto>() {
        @Override
        public OrderTrackDto createFromParcel(Parcel source) {
            return new OrderTrackDto(source);
        }

        @Override
        public OrderTrackDto[] newArray(int size) {
            return new OrderTrackDto[size];
        }
    };
}
