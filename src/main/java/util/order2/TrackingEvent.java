/*
 * Carries one tracking step as two text values and a completed flag, and moves it between Android
 * components as a Parcel. OrderTracking's tracking event list is written and read this way.
 */
package util.order2;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingEvent implements Parcelable {



    private String eventDescription;
    private String eventCode;
    private boolean completed;

    public TrackingEvent() {
    }

    public String getEventDescription() {
        return eventCode;
    }

    public String getEventCode() {
        return eventDescription;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setEventDescription(String eventDescription) {
        this.eventCode = eventDescription;
    }

    public void setEventCode(String eventCode) {
        this.eventDescription = eventCode;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads the two strings and then the flag in this same order, so both
        // places must change together.
        dest.writeString(this.eventDescription);
        dest.writeString(this.eventCode);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
    }

    protected TrackingEvent(Parcel in) {
        this.eventDescription = in.readString();
        this.eventCode = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 that writeToParcel writes.
        this.completed = in.readByte() != 0;
    }

    /**
     * OrderTracking's readList reaches this field through the class loader it passes, and uses it
     * to rebuild each event.
     */
    public static final Creator<TrackingEvent> CREATOR = new Creator<TrackingEvent>() {
        @Override
        public TrackingEvent createFromParcel(Parcel source) {
            return new TrackingEvent(source);
        }

        @Override
        public TrackingEvent[] newArray(int size) {
            return new TrackingEvent[size];
        }
    };
}
