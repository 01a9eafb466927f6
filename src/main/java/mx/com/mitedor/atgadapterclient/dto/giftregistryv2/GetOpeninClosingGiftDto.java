/*
 * Wraps one OpeningGiftDetailsForEventInfo and parcels it as a single nested Parcelable so it can
 * be passed between Android components.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetOpeninClosingGiftDto
        extends AtgAdapterDto
        implements Parcelable {

    public GetOpeninClosingGiftDto() {
    }

    private OpeningGiftDetailsForEventInfo openingGiftDetailsForEventInfo;

    public OpeningGiftDetailsForEventInfo getOpeningGiftDetailsForEventInfo() {
        return openingGiftDetailsForEventInfo;
    }

    public void setOpeningGiftDetailsForEventInfo(OpeningGiftDetailsForEventInfo openingGiftDetailsForEventInfo) {
        this.openingGiftDetailsForEventInfo = openingGiftDetailsForEventInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable writes the class name before the object's own data, or a null marker
        // when the field is null; the flags are passed on so the nested object sees the same write
        // context.
        parcel.writeParcelable(this.openingGiftDetailsForEventInfo, i);
    }

    public static final Parcelable.Creator<GetOpeninClosingGiftDto> CREATOR =
            new Parcelable.Creator<GetOpeninClosingGiftDto>() {
                @Override
                public GetOpeninClosingGiftDto createFromParcel(Parcel parcel) {
                    return new GetOpeninClosingGiftDto(parcel);
                }

                @Override
                public GetOpeninClosingGiftDto[] newArray(int i) {
                    return new GetOpeninClosingGiftDto[i];
                }
            };

    protected GetOpeninClosingGiftDto(Parcel parcel) {
        // The class loader lets Parcel resolve the class name written by writeParcelable; a
        // written null reads back as null.
        this.openingGiftDetailsForEventInfo =
                parcel.readParcelable(OpeningGiftDetailsForEventInfo.class.getClassLoader());
    }
}
