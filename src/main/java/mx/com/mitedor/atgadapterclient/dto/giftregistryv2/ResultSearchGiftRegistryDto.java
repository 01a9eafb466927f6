/*
 * Holds one gift-registry event found by a search, along with its owners, and passes it between
 * Android components as a Parcelable. Fields are filled through the setters after the no-argument
 * constructor. writeToParcel and the protected Parcel constructor move the values in one fixed
 * sequence. CREATOR is what Android calls to rebuild an instance, and it hands the Parcel to that
 * constructor. Any field added must be written and read at the same position in both methods.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResultSearchGiftRegistryDto implements Parcelable {


    private String eventId;
    private String siteId;
    private String eventName;
    private String eventDate;
    private String eventCreatedDate;
    private String eventCategory;
    private String eventStatus;
    /**
     * Despite its name this is a boolean; it is parceled as one byte, 1 for true and 0 for false.
     */
    private boolean createdPersonName;
    private boolean isEmployeeEvent;
    private String eventType;
    private String onlineEcardNumber;
    private String preferredStoreId;
    private String eventWebSiteURL;
    private String eventImageURL;

    /**
     * Starts as an empty list rather than null, so a new instance can be iterated without a null
     * check. setOwners replaces the list object itself, and getOwners returns that same list, so a
     * caller that changes it changes this object.
     */
    private List<OwnerGiftRegistryDto> owners = new ArrayList<>();

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventCreatedDate() {
        return eventCreatedDate;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventImageURL() {
        return eventImageURL;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventWebSiteURL() {
        return eventWebSiteURL;
    }

    public String getOnlineEcardNumber() {
        return onlineEcardNumber;
    }

    public List<OwnerGiftRegistryDto> getOwners() {
        return owners;
    }

    public String getPreferredStoreId() {
        return preferredStoreId;
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean isCreatedPersonName() {
        return createdPersonName;
    }

    public boolean isEmployeeEvent() {
        return isEmployeeEvent;
    }

    public void setCreatedPersonName(boolean createdPersonName) {
        this.createdPersonName = createdPersonName;
    }

    public void setEmployeeEvent(boolean employeeEvent) {
        isEmployeeEvent = employeeEvent;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventCreatedDate(String eventCreatedDate) {
        this.eventCreatedDate = eventCreatedDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventImageURL(String eventImageURL) {
        this.eventImageURL = eventImageURL;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventWebSiteURL(String eventWebSiteURL) {
        this.eventWebSiteURL = eventWebSiteURL;
    }

    public void setOnlineEcardNumber(String onlineEcardNumber) {
        this.onlineEcardNumber = onlineEcardNumber;
    }

    public void setOwners(List<OwnerGiftRegistryDto> owners) {
        this.owners = owners;
    }

    public void setPreferredStoreId(String preferredStoreId) {
        this.preferredStoreId = preferredStoreId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }



    /**
     * Android calls createFromParcel to rebuild an instance from what writeToParcel wrote, and
     * newArray when it needs a typed array of this class.
     */
    public static final Parcelable.Creator<ResultSearchGiftRegistryDto> CREATOR = new Parcelable.Creator<ResultSearchGiftRegistryDto>() {
        @Override
        public ResultSearchGiftRegistryDto createFromParcel(Parcel source) {
            return new ResultSearchGiftRegistryDto(source);
        }

        @Override
        public ResultSearchGiftRegistryDto[] newArray(int size) {
            return new ResultSearchGiftRegistryDto[size];
        }
    };

    public ResultSearchGiftRegistryDto() {

    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeString(this.siteId);
        dest.writeString(this.eventName);
        dest.writeString(this.eventDate);
        dest.writeString(this.eventCreatedDate);
        dest.writeString(this.eventCategory);
        dest.writeString(this.eventStatus);
        // True becomes byte 1 and false byte 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isEmployeeEvent ? (byte) 1 : (byte) 0);
        dest.writeString(this.onlineEcardNumber);
        dest.writeByte(this.createdPersonName ? (byte) 1 : (byte) 0);
        dest.writeString(this.preferredStoreId);
        dest.writeString(this.eventType);
        dest.writeString(this.eventWebSiteURL);
        dest.writeString(this.eventImageURL);
        // writeList records each owner together with its type so readList can rebuild it; each
        // element must be a value that Parcel.writeValue accepts.
        dest.writeList(this.owners);
    }

    protected ResultSearchGiftRegistryDto(Parcel in) {
        this.eventId = in.readString();
        this.siteId = in.readString();
        this.eventName = in.readString();
        this.eventDate = in.readString();
        this.eventCreatedDate = in.readString();
        this.eventCategory = in.readString();
        this.eventStatus = in.readString();
        this.isEmployeeEvent = in.readByte() != 0;
        this.onlineEcardNumber = in.readString();
        this.createdPersonName = in.readByte() != 0;
        this.preferredStoreId = in.readString();
        this.eventType = in.readString();
        this.eventWebSiteURL = in.readString();
        this.eventImageURL = in.readString();
        // A fresh list is created because readList appends into the list it is given. The
        // OwnerGiftRegistryDto class loader lets Parcel find that class when it rebuilds the
        // elements.
        this.owners = new ArrayList<OwnerGiftRegistryDto>();
        in.readList(this.owners, OwnerGiftRegistryDto.class.getClassLoader());
    }
}
