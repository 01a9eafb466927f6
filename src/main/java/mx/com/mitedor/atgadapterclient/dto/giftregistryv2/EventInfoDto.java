/*
 * Holds one event entry: its id, name, type, status, recipient index, image, date, an optional
 * nested EventSummaryDto, and a checked flag that starts false. It parcels these fields in a fixed
 * order. It also offers a static helper that removes entries from a caller's list in place
 * according to their status.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

public class EventInfoDto implements Parcelable {

    private String eventId;
    private String eventName;
    private String eventType;
    private String eventStatus;
    private String recipientIndex;
    /**
     * Unlike the other fields, checked is local state set through setChecked. It is still
     * parcelled, so its value survives a round trip.
     */
    private boolean checked = false;
    private EventSummaryDto eventSummaryDto;
    private String imageURL;
    private String eventDate;

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public EventSummaryDto getEventSummaryDto() {
        return eventSummaryDto;
    }

    public String getEventType() {
        return eventType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRecipientIndex() {
        return recipientIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventSummaryDto(EventSummaryDto eventSummaryDto) {
        this.eventSummaryDto = eventSummaryDto;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setRecipientIndex(String recipientIndex) {
        this.recipientIndex = recipientIndex;
    }

    //Parcelable
    protected EventInfoDto(Parcel in) {
        eventId = in.readString();
        eventName = in.readString();
        eventType = in.readString();
        eventStatus = in.readString();
        recipientIndex = in.readString();
        checked = in.readByte() != 0;
        // A null summary is written and read back as null by writeParcelable and readParcelable,
        // so getEventSummaryDto may return null.
        eventSummaryDto = in.readParcelable(EventSummaryDto.class.getClassLoader());
        imageURL = in.readString();
        eventDate = in.readString();
    }

    public static final Creator<EventInfoDto> CREATOR = new Creator<EventInfoDto>() {
        @Override
        public EventInfoDto createFromParcel(Parcel in) {
            return new EventInfoDto(in);
        }

        @Override
        public EventInfoDto[] newArray(int size) {
            return new EventInfoDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public EventInfoDto() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeString(eventType);
        dest.writeString(eventStatus);
        dest.writeString(recipientIndex);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeParcelable(eventSummaryDto, flags);
        dest.writeString(imageURL);
        dest.writeString(eventDate);
    }

    // Removes events whose status matches one of the given statuses, or whose status is null
    public static void excludeEventsByStatus(final List<EventInfoDto> events, final String... eventStatusArray) {

        // Does nothing when the list or the status array is null or empty. Each non-null status
        // makes one full pass over the list. Null elements in the list are kept. Matching ignores
        // case. Example: entries with statuses ACTIVE, closed and null, filtered with the single
        // argument CLOSED, leave only ACTIVE. Null-status events are removed only if at least one
        // non-null status is passed.
        if(events != null && !events.isEmpty() && eventStatusArray != null && eventStatusArray.length > 0){
            for(String status : eventStatusArray) {
                // Removal goes through the iterator rather than events.remove, which would throw
                // ConcurrentModificationException during the loop. The list passed in must support
                // remove, or an UnsupportedOperationException results.
                for (Iterator<EventInfoDto> it = events.iterator(); it.hasNext();) {
                    EventInfoDto eventInfoDto = it.next();
                    // The null check on status comes first, so a null entry in the array never
                    // reaches equalsIgnoreCase and never removes null-status events by itself.
                    if (status != null && eventInfoDto != null && (eventInfoDto.getEventStatus() == null || status.equalsIgnoreCase(eventInfoDto.getEventStatus()))) {
                        it.remove();
                    }

                }
            }
        }
    }
}
