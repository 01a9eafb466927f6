/*
 * Extends AtgAdapterDto with a list of event owners and an error code, bound to the JSON names in
 * the SerializedName annotations, and makes both Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class SpecificAddressDto extends AtgAdapterDto implements Parcelable{



    @SerializedName("eventOwners")
    private List<EventOwner> eventOwners =  null;

    @SerializedName("errorCode")
    private String errorCode;

    public SpecificAddressDto() {

    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<EventOwner> getEventOwners() {
        return eventOwners;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setEventOwners(List<EventOwner> eventOwners) {
        this.eventOwners = eventOwners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.eventOwners);
        dest.writeString(this.errorCode);
    }

    protected SpecificAddressDto(Parcel in) {
        // readList appends into an existing list, so one is created first; the EventOwner class
        // loader lets Parcel resolve the element class.
        this.eventOwners = new ArrayList<EventOwner>();
        in.readList(this.eventOwners, EventOwner.class.getClassLoader());
        this.errorCode = in.readString();
    }

    public static final Parcelable.Creator<SpecificAddressDto> CREATOR = new Parcelable.Creator<SpecificAddressDto>() {
        @Override
        public SpecificAddressDto createFromParcel(Parcel source) {
            return new SpecificAddressDto(source);
        }

        @Override
        public SpecificAddressDto[] newArray(int size) {
            return new SpecificAddressDto[size];
        }
    };
}
