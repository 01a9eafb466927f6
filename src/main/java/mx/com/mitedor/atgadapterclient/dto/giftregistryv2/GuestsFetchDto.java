/*
 * Groups the result of a guest fetch: a list of guest records and a list of companion records, on
 * top of the common fields inherited from AtgAdapterDto. Both lists can be sent through an Android
 * Parcel, and each element is flattened and rebuilt by its own type's CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GuestsFetchDto extends AtgAdapterDto implements Parcelable {

    private List<CompanionInfo> companionInfo = null;
    private List<GuestFetchInfo> guestInfo = null;

    public GuestsFetchDto() {

    }

    public List<CompanionInfo> getCompanionInfo() {
        return companionInfo;
    }

    public List<GuestFetchInfo> getGuestInfo() {
        return guestInfo;
    }

    public void setCompanionInfo(List<CompanionInfo> companionInfo) {
        this.companionInfo = companionInfo;
    }

    public void setGuestInfo(List<GuestFetchInfo> guestInfo) {
        this.guestInfo = guestInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two lists are written, guestInfo before companionInfo, and the constructor
        // reads them back in that order. A null list is written as a marker and comes back as null
        // rather than as an empty list.
        dest.writeTypedList(this.guestInfo);
        dest.writeTypedList(this.companionInfo);
    }

    protected GuestsFetchDto(Parcel in) {
        this.guestInfo = in.createTypedArrayList(GuestFetchInfo.CREATOR);
        this.companionInfo = in.createTypedArrayList(CompanionInfo.CREATOR);
    }

    public static final Creator<GuestsFetchDto> CREATOR = new Creator<GuestsFetchDto>() {
        @Override
        public GuestsFetchDto createFromParcel(Parcel source) {
            return new GuestsFetchDto(source);
        }

        @Override
        public GuestsFetchDto[] newArray(int size) {
            return new GuestsFetchDto[size];
        }
    };
}
