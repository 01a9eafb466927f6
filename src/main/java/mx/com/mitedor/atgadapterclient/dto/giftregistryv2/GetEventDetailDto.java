/*
 * Holds the detail of one gift registry event as plain string fields plus three lists, and lets it
 * travel between Android components as a Parcelable. The getters and setters read and replace the
 * fields directly, and they hand out the live lists, not copies. writeToParcel and the Parcel
 * constructor must move the same fields in the same order. CREATOR is the entry point Android uses
 * to reach that constructor when unparcelling.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetEventDetailDto
        extends AtgAdapterDto
        implements Parcelable {

    public GetEventDetailDto() {
    }

    private String errorCode;
    private String eventId;
    private String eventName;
    private String eventDate;
    private String eventCreatedDate;
    private String eventCategory;
    private String eventType;
    private String eventStatus;
    private String preferredStoreId;
    private String preferredStoreName;
    private String eventWebSiteURL;
    private String eventImageURL;
    private String lastModifiedDate;
    /**
     * The three lists start empty, so a newly built instance can be iterated without a null check;
     * a setter can still replace any of them with null.
     */
    private List<OwnerGiftRegistryDto> eventOwners = new ArrayList<>();
    private List<Category> categoryProductsGiftList = new ArrayList<>();
    private List<String> listOfCategories = new ArrayList<>();

    public List<Category> getCategoryProductsGiftList() {
        return categoryProductsGiftList;
    }

    public String getErrorCode() {
        return errorCode;
    }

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

    public List<OwnerGiftRegistryDto> getEventOwners() {
        return eventOwners;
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

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public List<String> getListOfCategories() {
        return listOfCategories;
    }

    public String getPreferredStoreId() {
        return preferredStoreId;
    }

    public String getPreferredStoreName() {
        return preferredStoreName;
    }

    public void setCategoryProductsGiftList(List<Category> categoryProductsGiftList) {
        this.categoryProductsGiftList = categoryProductsGiftList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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

    public void setEventOwners(List<OwnerGiftRegistryDto> eventOwners) {
        this.eventOwners = eventOwners;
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

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setListOfCategories(List<String> listOfCategories) {
        this.listOfCategories = listOfCategories;
    }

    public void setPreferredStoreId(String preferredStoreId) {
        this.preferredStoreId = preferredStoreId;
    }

    public void setPreferredStoreName(String preferredStoreName) {
        this.preferredStoreName = preferredStoreName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.errorCode);
        parcel.writeString(this.eventId);
        parcel.writeString(this.eventName);
        parcel.writeString(this.eventDate);
        parcel.writeString(this.eventCreatedDate);
        parcel.writeString(this.eventCategory);
        parcel.writeString(this.eventType);
        parcel.writeString(this.eventStatus);
        parcel.writeString(this.preferredStoreId);
        parcel.writeString(this.preferredStoreName);
        parcel.writeString(this.eventWebSiteURL);
        parcel.writeString(this.eventImageURL);
        parcel.writeString(this.lastModifiedDate);
        // writeList stores each element through writeValue, so every owner and category must be a
        // type Parcel can write, such as a Parcelable or Serializable, or writing throws; a null
        // list is written as length -1.
        parcel.writeList(this.eventOwners);
        parcel.writeList(this.categoryProductsGiftList);
        parcel.writeStringList(this.listOfCategories);
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray only
     * allocates an array of the requested size with null slots.
     */
    public static final Parcelable.Creator<GetEventDetailDto> CREATOR =
            new Parcelable.Creator<GetEventDetailDto>() {
                @Override
                public GetEventDetailDto createFromParcel(Parcel parcel) {
                    return new GetEventDetailDto(parcel);
                }

                @Override
                public GetEventDetailDto[] newArray(int i) {
                    return new GetEventDetailDto[i];
                }
            };

    /**
     * Mirrors writeToParcel step for step; readString gives back null wherever a null string was
     * written.
     */
    protected GetEventDetailDto(Parcel parcel) {
        this.errorCode = parcel.readString();
        this.eventId = parcel.readString();
        this.eventName = parcel.readString();
        this.eventDate = parcel.readString();
        this.eventCreatedDate = parcel.readString();
        this.eventCategory = parcel.readString();
        this.eventType = parcel.readString();
        this.eventStatus = parcel.readString();
        this.preferredStoreId = parcel.readString();
        this.preferredStoreName = parcel.readString();
        this.eventWebSiteURL = parcel.readString();
        this.eventImageURL = parcel.readString();
        this.lastModifiedDate = parcel.readString();
        // readList appends into an existing list, so a fresh one is created first; when a null
        // list was written nothing is appended, and the field comes back as an empty list rather
        // than null. The class loader lets Parcel find the element classes.
        this.eventOwners = new ArrayList<>();
        parcel.readList(this.eventOwners, OwnerGiftRegistryDto.class.getClassLoader());
        this.categoryProductsGiftList = new ArrayList<>();
        parcel.readList(this.categoryProductsGiftList, Category.class.getClassLoader());
        // Unlike the two lists above, createStringArrayList returns null when the written list was
        // null, so this field keeps its null across the round trip.
        this.listOfCategories = parcel.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
