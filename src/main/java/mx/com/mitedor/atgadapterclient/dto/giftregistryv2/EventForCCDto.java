/*
 * Wraps an event count, a message and a click-and-collect switch from the service together with
 * one nested EventDetailDto. All four are parcelled in declaration order, with the nested object
 * written last through writeParcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class EventForCCDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("eventCount") private int eventCount;
    @SerializedName("eventMessage") private String message;
    @SerializedName("enableGRClicknCollect") private boolean enableGRClicknCollect;
    /**
     * The eventDetails JSON key maps to a whole EventDetailDto object, which Gson builds using
     * that class's own key mappings.
     */
    @SerializedName("eventDetails") private EventDetailDto eventDetailDto;

    public int getEventCount() { return eventCount; }
    public EventDetailDto getEventDetailDto() { return eventDetailDto; }
    public String getMessage() { return message; }
    public boolean isEnableGRClicknCollect() { return enableGRClicknCollect; }

    public void setEnableGRClicknCollect(boolean enableGRClicknCollect) { this.enableGRClicknCollect = enableGRClicknCollect; }
    public void setEventCount(int eventCount) { this.eventCount = eventCount; }
    public void setEventDetailDto(EventDetailDto eventDetailDto) { this.eventDetailDto = eventDetailDto; }
    public void setMessage(String message) { this.message = message; }

    //Parcelable
    protected EventForCCDto(Parcel in) {
        eventCount = in.readInt();
        message = in.readString();
        enableGRClicknCollect = in.readByte() != 0;
        // readParcelable returns null when null was written. Otherwise it finds
        // EventDetailDto.CREATOR through the class name stored by writeParcelable, so the loader
        // passed here must be able to load that class.
        eventDetailDto = in.readParcelable(EventDetailDto.class.getClassLoader());
    }

    public static final Creator<EventForCCDto> CREATOR = new Creator<EventForCCDto>() {
        @Override
        public EventForCCDto createFromParcel(Parcel in) {
            return new EventForCCDto(in);
        }

        @Override
        public EventForCCDto[] newArray(int size) {
            return new EventForCCDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public EventForCCDto() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventCount);
        dest.writeString(message);
        dest.writeByte((byte) (enableGRClicknCollect ? 1 : 0));
        // The caller's flags are passed on, so the nested object is written in the same parcelling
        // mode as this one.
        dest.writeParcelable(eventDetailDto, flags);
    }
}
