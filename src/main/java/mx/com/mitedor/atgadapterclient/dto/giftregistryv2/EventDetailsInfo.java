/*
 * Describes one event for display: ids, date, image, the first names of two celebrants, a
 * CelebrityInfo list, and flags for the current user such as whether an owner can be added,
 * whether the event was migrated and whether the user is an employee. Unlike its sibling DTOs it
 * has no Gson annotations and no AtgAdapterDto parent. It is a plain Parcelable bean whose Parcel
 * constructor reads in writeToParcel's order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EventDetailsInfo implements Parcelable {
    private String eventId;
    private String eventDate;
    private String imageURL;
    /**
     * As a primitive int it holds 0, never null, when no value was set.
     */
    private int notificationCount;
    private String celeb2firstName;
    private boolean canAddOwner;
    /**
     * The explicit null is the same as the Java default. A null list stays null through parcelling
     * because writeTypedList and createTypedArrayList both keep null.
     */
    private List<CelebrityInfo> celebrityInfo = null;
    /**
     * The field name already starts with "is", so its accessors are isIsMigratedEvent and
     * setIsMigratedEvent. Renaming the field does not rename those methods.
     */
    private boolean isMigratedEvent;
    private String eventCategory;
    private boolean employee;
    private String celeb1firstName;
    private String loggedInUserType;
    private String eventName;
    private String eventType;

    public String getCeleb1firstName() {
        return celeb1firstName;
    }

    public String getCeleb2firstName() {
        return celeb2firstName;
    }

    public List<CelebrityInfo> getCelebrityInfo() {
        return celebrityInfo;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLoggedInUserType() {
        return loggedInUserType;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public boolean isCanAddOwner() {
        return canAddOwner;
    }

    public boolean isEmployee() {
        return employee;
    }

    public boolean isIsMigratedEvent() {
        return isMigratedEvent;
    }

    public void setCanAddOwner(boolean canAddOwner) { this.canAddOwner = canAddOwner; }
    public void setCeleb1firstName(String celeb1firstName) { this.celeb1firstName = celeb1firstName; }
    public void setCeleb2firstName(String celeb2firstName) { this.celeb2firstName = celeb2firstName; }
    public void setCelebrityInfo(List<CelebrityInfo> celebrityInfo) { this.celebrityInfo = celebrityInfo; }
    public void setEmployee(boolean employee) { this.employee = employee; }
    public void setEventCategory(String eventCategory) { this.eventCategory = eventCategory; }
    public void setEventDate(String eventDate) { this.eventDate = eventDate; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public void setIsMigratedEvent(boolean isMigratedEvent) { this.isMigratedEvent = isMigratedEvent; }
    public void setLoggedInUserType(String loggedInUserType) { this.loggedInUserType = loggedInUserType; }
    public void setNotificationCount(int notificationCount) { this.notificationCount = notificationCount; }


    // parcelable
    protected EventDetailsInfo(Parcel in) {
        // Strings, an int, byte-encoded booleans and a typed list are interleaved here in the same
        // order as writeToParcel. Any change must be made on both sides at once, or every later
        // field misreads.
        eventId = in.readString();
        eventDate = in.readString();
        imageURL = in.readString();
        notificationCount = in.readInt();
        celeb2firstName = in.readString();
        // Booleans travel as a single byte, written as 1 for true and 0 for false. Any nonzero
        // byte reads back as true.
        canAddOwner = in.readByte() != 0;
        // CelebrityInfo.CREATOR rebuilds each element, so CelebrityInfo must itself be Parcelable
        // with a matching CREATOR.
        celebrityInfo = in.createTypedArrayList(CelebrityInfo.CREATOR);
        isMigratedEvent = in.readByte() != 0;
        eventCategory = in.readString();
        employee = in.readByte() != 0;
        celeb1firstName = in.readString();
        loggedInUserType = in.readString();
        eventName = in.readString();
        eventType = in.readString();
    }

    public static final Creator<EventDetailsInfo> CREATOR = new Creator<EventDetailsInfo>() {
        @Override
        public EventDetailsInfo createFromParcel(Parcel in) {
            return new EventDetailsInfo(in);
        }

        @Override
        public EventDetailsInfo[] newArray(int size) {
            return new EventDetailsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor: the booleans start false, notificationCount starts at 0, and every
     * other field starts null.
     */
    public EventDetailsInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventDate);
        dest.writeString(imageURL);
        dest.writeInt(notificationCount);
        dest.writeString(celeb2firstName);
        dest.writeByte((byte) (canAddOwner ? 1 : 0));
        dest.writeTypedList(celebrityInfo);
        dest.writeByte((byte) (isMigratedEvent ? 1 : 0));
        dest.writeString(eventCategory);
        dest.writeByte((byte) (employee ? 1 : 0));
        dest.writeString(celeb1firstName);
        dest.writeString(loggedInUserType);
        dest.writeString(eventName);
        dest.writeString(eventType);
    }
}
