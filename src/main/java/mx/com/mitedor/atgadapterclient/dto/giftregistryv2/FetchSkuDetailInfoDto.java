/*
 * Wraps a single SkuInfo and parcels it as one nested Parcelable; CREATOR rebuilds the wrapper
 * through the Parcel constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class FetchSkuDetailInfoDto extends AtgAdapterDto implements Parcelable {

    private SkuInfo skuInfo;

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(SkuInfo skuInfo) {
        this.skuInfo = skuInfo;
    }

    public FetchSkuDetailInfoDto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable stores the object's class name ahead of its data, and writes only a null
        // marker when skuInfo is null.
        parcel.writeParcelable(this.skuInfo, i);
    }

    protected FetchSkuDetailInfoDto(Parcel parcel) {
        // The class loader lets the stored class name resolve back to SkuInfo, and a null marker
        // yields a null skuInfo.
        this.skuInfo = (SkuInfo) parcel.readParcelable(SkuInfo.class.getClassLoader());
    }

    public static final Creator<FetchSkuDetailInfoDto> CREATOR = new Creator<FetchSkuDetailInfoDto>() {
        @Override
        public FetchSkuDetailInfoDto createFromParcel(Parcel source) {
            return new FetchSkuDetailInfoDto(source);
        }

        @Override
        public FetchSkuDetailInfoDto[] newArray(int size) {
            return new FetchSkuDetailInfoDto[size];
        }
    };
}
