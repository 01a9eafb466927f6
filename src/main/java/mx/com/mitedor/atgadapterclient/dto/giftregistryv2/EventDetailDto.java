/*
 * Carries one gift-registry event: fifteen string fields covering identity, dates, status, store
 * and links, plus lists of owners, product categories and EventInfoDto entries. Gson fills it
 * through the @SerializedName keys. When parcelled, the Parcel constructor mirrors writeToParcel
 * field by field. The three lists use two different Parcel encodings, which is why their read
 * calls differ.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailDto extends AtgAdapterDto implements Parcelable {
    /**
     * Every date, id and URL here stays as the raw String from the JSON; nothing in this class
     * parses or checks their format.
     */
    @SerializedName("virtualAccountNumber") @Expose private String virtualaccountnumber;
    @SerializedName("lastModifiedDate") @Expose private String lastmodifieddate;
    @SerializedName("eventImageURL") @Expose private String eventimageurl;
    @SerializedName("eventWebSiteURL") @Expose private String eventwebsiteurl;
    @SerializedName("preferredStoreName") @Expose private String preferredstorename;
    @SerializedName("preferredStoreId") @Expose private String preferredstoreid;
    @SerializedName("eventStatus") @Expose private String eventstatus;
    @SerializedName("eventType") @Expose private String eventtype;
    @SerializedName("eventCategory") @Expose private String eventcategory;
    @SerializedName("eventCreatedDate") @Expose private String eventcreateddate;
    @SerializedName("eventDate") @Expose private String eventdate;
    @SerializedName("eventName") @Expose private String eventname;
    @SerializedName("siteId") @Expose private String siteid;
    @SerializedName("eventId") @Expose private String eventid;
    /**
     * The service's error code arrives as an ordinary field next to the event data, and it is
     * parcelled like the others.
     */
    @SerializedName("errorCode") @Expose private String errorcode;
    @SerializedName("eventOwners") @Expose private List<EventOwner> eventOwners;
    @SerializedName("categoryProductsGiftList") @Expose private List<CategoryProductsGift> categoryProductsGifts;
    /**
     * Each entry is an EventInfoDto, whose static excludeEventsByStatus can prune a list like this
     * one in place.
     */
    @SerializedName("eventInfo") @Expose
    private List<EventInfoDto> eventInfo;

    public List<CategoryProductsGift> getCategoryProductsGifts() { return categoryProductsGifts; }
    public String getErrorcode() { return errorcode; }
    public List<EventInfoDto> getEventInfo() {
        return eventInfo;
    }

    public List<EventOwner> getEventOwners() { return eventOwners; }
    public String getEventcategory() { return eventcategory; }
    public String getEventcreateddate() { return eventcreateddate; }
    public String getEventdate() { return eventdate; }
    public String getEventid() { return eventid; }
    public String getEventimageurl() { return eventimageurl; }
    public String getEventname() { return eventname; }
    public String getEventstatus() { return eventstatus; }
    public String getEventtype() { return eventtype; }
    public String getEventwebsiteurl() { return eventwebsiteurl; }
    public String getLastmodifieddate() { return lastmodifieddate; }
    public String getPreferredstoreid() { return preferredstoreid; }
    public String getPreferredstorename() { return preferredstorename; }
    public String getSiteid() { return siteid; }
    public String getVirtualaccountnumber() { return virtualaccountnumber; }

    public void setCategoryProductsGifts(List<CategoryProductsGift> categoryProductsGifts) { this.categoryProductsGifts = categoryProductsGifts; }
    public void setErrorcode(String errorcode) { this.errorcode = errorcode; }
    public void setEventInfo(List<EventInfoDto> eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setEventOwners(List<EventOwner> eventOwners) { this.eventOwners = eventOwners; }
    public void setEventcategory(String eventcategory) { this.eventcategory = eventcategory; }
    public void setEventcreateddate(String eventcreateddate) { this.eventcreateddate = eventcreateddate; }
    public void setEventdate(String eventdate) { this.eventdate = eventdate; }
    public void setEventid(String eventid) { this.eventid = eventid; }
    public void setEventimageurl(String eventimageurl) { this.eventimageurl = eventimageurl; }
    public void setEventname(String eventname) { this.eventname = eventname; }
    public void setEventstatus(String eventstatus) { this.eventstatus = eventstatus; }
    public void setEventtype(String eventtype) { this.eventtype = eventtype; }
    public void setEventwebsiteurl(String eventwebsiteurl) { this.eventwebsiteurl = eventwebsiteurl; }
    public void setLastmodifieddate(String lastmodifieddate) { this.lastmodifieddate = lastmodifieddate; }
    public void setPreferredstoreid(String preferredstoreid) { this.preferredstoreid = preferredstoreid; }
    public void setPreferredstorename(String preferredstorename) { this.preferredstorename = preferredstorename; }
    public void setSiteid(String siteid) { this.siteid = siteid; }
    public void setVirtualaccountnumber(String virtualaccountnumber) { this.virtualaccountnumber = virtualaccountnumber; }

    //Parcelable
    protected EventDetailDto(Parcel in) {
        // Reads must follow the exact order of writeToParcel below. Inserting, removing or
        // reordering one line on either side shifts every later value into the wrong field.
        virtualaccountnumber = in.readString();
        lastmodifieddate = in.readString();
        eventimageurl = in.readString();
        eventwebsiteurl = in.readString();
        preferredstorename = in.readString();
        preferredstoreid = in.readString();
        eventstatus = in.readString();
        eventtype = in.readString();
        eventcategory = in.readString();
        eventcreateddate = in.readString();
        eventdate = in.readString();
        eventname = in.readString();
        siteid = in.readString();
        eventid = in.readString();
        errorcode = in.readString();
        // eventOwners is written with the untyped writeList, so it is read back by filling a fresh
        // list using EventOwner's class loader. Because the list is created here first, a rebuilt
        // object never has a null eventOwners, even if it was null when written.
        eventOwners = new ArrayList<>();
        in.readList(this.eventOwners, EventOwner.class.getClassLoader());
        // These two lists use the typed encoding. Unlike eventOwners above, createTypedArrayList
        // returns null for a list that was written as null.
        categoryProductsGifts = in.createTypedArrayList(CategoryProductsGift.CREATOR);
        eventInfo = in.createTypedArrayList(EventInfoDto.CREATOR);
    }

    /**
     * readParcelable finds this static field when rebuilding the object. EventForCCDto relies on
     * it when it reads its nested eventDetailDto.
     */
    public static final Creator<EventDetailDto> CREATOR = new Creator<EventDetailDto>() {
        @Override
        public EventDetailDto createFromParcel(Parcel in) {
            return new EventDetailDto(in);
        }

        @Override
        public EventDetailDto[] newArray(int size) {
            return new EventDetailDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor for Gson and for callers; every field starts null.
     */
    public EventDetailDto() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(virtualaccountnumber);
        dest.writeString(lastmodifieddate);
        dest.writeString(eventimageurl);
        dest.writeString(eventwebsiteurl);
        dest.writeString(preferredstorename);
        dest.writeString(preferredstoreid);
        dest.writeString(eventstatus);
        dest.writeString(eventtype);
        dest.writeString(eventcategory);
        dest.writeString(eventcreateddate);
        dest.writeString(eventdate);
        dest.writeString(eventname);
        dest.writeString(siteid);
        dest.writeString(eventid);
        dest.writeString(errorcode);
        // writeList records each element's class along with its data. This costs more space than
        // writeTypedList, but it lets readList rebuild the elements with only a class loader and
        // no CREATOR argument.
        dest.writeList(eventOwners);
        dest.writeTypedList(categoryProductsGifts);
        dest.writeTypedList(eventInfo);
    }
}
