/*
 * Wraps the in-transit ItemDetail list and parcels it for passing between Android components.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetinTransitDetailsDto
        extends AtgAdapterDto
        implements Parcelable {

    public GetinTransitDetailsDto() {
    }

    /**
     * Starts as null until setInTransitInfo stores a list.
     */
    private List<ItemDetail> inTransitInfo = null;

    public List<ItemDetail> getInTransitInfo() {
        return inTransitInfo;
    }

    public void setInTransitInfo(List<ItemDetail> inTransitInfo) {
        this.inTransitInfo = inTransitInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList writes each element through writeValue, so each ItemDetail must be a type
        // Parcel can write; a null list is written as length -1.
        parcel.writeList(this.inTransitInfo);
    }

    public static final Parcelable.Creator<GetinTransitDetailsDto> CREATOR =
            new Parcelable.Creator<GetinTransitDetailsDto>() {
                @Override
                public GetinTransitDetailsDto createFromParcel(Parcel parcel) {
                    return new GetinTransitDetailsDto(parcel);
                }

                @Override
                public GetinTransitDetailsDto[] newArray(int i) {
                    return new GetinTransitDetailsDto[i];
                }
            };

    protected GetinTransitDetailsDto(Parcel parcel) {
        // readList appends into the list it is given, so an empty one is created first; when a
        // null list was written nothing is appended, so null goes in and an empty list comes out.
        this.inTransitInfo = new ArrayList<>();
        parcel.readList(this.inTransitInfo, ItemDetail.class.getClassLoader());
    }
}
