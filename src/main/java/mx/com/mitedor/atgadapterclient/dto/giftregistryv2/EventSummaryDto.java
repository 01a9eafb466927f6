/*
 * Summarises one event from JSON and lets it travel between Android components as a Parcelable.
 * The data covers ids, name, type, category, date, status, countdown values, several int counts,
 * an image, links, an ecard number and a list of owners. Gson fills the fields through the keys in
 * @SerializedName. The Parcel path is separate: writeToParcel and the Parcel constructor must
 * handle the nineteen fields declared here in exactly the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class EventSummaryDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("isEmployeeEvent")
    private boolean isemployeeevent;
    @SerializedName("suggestionLink")
    private String suggestionlink;
    /**
     * The four count fields and eventcountdown are primitives, so a missing key reads as 0 instead
     * of null.
     */
    @SerializedName("comprasCount")
    private int comprascount;
    @SerializedName("recibidosNewItemCount")
    private int recibidosnewitemcount;
    @SerializedName("recibidosCount")
    private int recibidoscount;
    @SerializedName("registradosCount")
    private int registradoscount;
    @SerializedName("ecardNo")
    private String ecardno;
    @SerializedName("eventCountdownMsg")
    private String eventcountdownmsg;
    @SerializedName("eventCountdown")
    private int eventcountdown;
    @SerializedName("eventStatus")
    private String eventstatus;
    @SerializedName("eventProfileImage")
    private String eventprofileimage;
    @SerializedName("eventDate")
    private String eventdate;
    @SerializedName("eventCelebrityName")
    private String eventcelebrityname;
    @SerializedName("eventName")
    private String eventname;
    @SerializedName("eventType")
    private String eventtype;
    @SerializedName("eventId")
    private String eventid;
    @SerializedName("eventCategory")
    private String eventCategory;
    @SerializedName("eventUrl")
    private String eventUrl;
    /**
     * Gson builds this list from the eventOwners JSON array; when that key is absent the field
     * stays null.
     */
    @SerializedName("eventOwners")
    private List<Owner> owners;

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getSuggestionlink() {
        return suggestionlink;
    }

    public void setSuggestionlink(String suggestionlink) {
        this.suggestionlink = suggestionlink;
    }


    public List<Owner> getOwners() {
        return owners;
    }

    public void setOwners(List<Owner> owners) {
        this.owners = owners;
    }

    public boolean getIsemployeeevent() {
        return this.isemployeeevent;
    }

    public void setIsemployeeevent(boolean isemployeeevent) {
        this.isemployeeevent = isemployeeevent;
    }

    public int getComprascount() {
        return this.comprascount;
    }

    public void setComprascount(int comprascount) {
        this.comprascount = comprascount;
    }

    public int getRecibidosnewitemcount() {
        return this.recibidosnewitemcount;
    }

    public void setRecibidosnewitemcount(int recibidosnewitemcount) {
        this.recibidosnewitemcount = recibidosnewitemcount;
    }

    public int getRecibidoscount() {
        return this.recibidoscount;
    }

    public void setRecibidoscount(int recibidoscount) {
        this.recibidoscount = recibidoscount;
    }

    public int getRegistradoscount() {
        return this.registradoscount;
    }

    public void setRegistradoscount(int registradoscount) {
        this.registradoscount = registradoscount;
    }

    public String getEcardno() {
        return this.ecardno;
    }

    public void setEcardno(String ecardno) {
        this.ecardno = ecardno;
    }

    public String getEventcountdownmsg() {
        return this.eventcountdownmsg;
    }

    public void setEventcountdownmsg(String eventcountdownmsg) {
        this.eventcountdownmsg = eventcountdownmsg;
    }

    public int getEventcountdown() {
        return this.eventcountdown;
    }

    public void setEventcountdown(int eventcountdown) {
        this.eventcountdown = eventcountdown;
    }

    public String getEventstatus() {
        return this.eventstatus;
    }

    public void setEventstatus(String eventstatus) {
        this.eventstatus = eventstatus;
    }

    public String getEventprofileimage() {
        return this.eventprofileimage;
    }

    public void setEventprofileimage(String eventprofileimage) {
        this.eventprofileimage = eventprofileimage;
    }

    public String getEventdate() {
        return this.eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getEventcelebrityname() {
        return this.eventcelebrityname;
    }

    public void setEventcelebrityname(String eventcelebrityname) {
        this.eventcelebrityname = eventcelebrityname;
    }

    public String getEventname() {
        return this.eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventtype() {
        return this.eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventid() {
        return this.eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public EventSummaryDto() {
    }

    /**
     * Returns the same field as getIsemployeeevent.
     */
    public boolean isIsemployeeevent() {
        return this.isemployeeevent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the format the Parcel constructor reads back. It writes the flag byte
        // and the suggestion link, then the four count ints, ecardno and the countdown message.
        // Next come the countdown int and nine strings ending with eventUrl then eventCategory,
        // and the owners list goes last. Swapping any two writes without swapping the matching
        // reads hands each field the other's value.
        dest.writeByte(this.isemployeeevent ? (byte) 1 : (byte) 0);
        dest.writeString(this.suggestionlink);
        dest.writeInt(this.comprascount);
        dest.writeInt(this.recibidosnewitemcount);
        dest.writeInt(this.recibidoscount);
        dest.writeInt(this.registradoscount);
        dest.writeString(this.ecardno);
        dest.writeString(this.eventcountdownmsg);
        dest.writeInt(this.eventcountdown);
        dest.writeString(this.eventstatus);
        dest.writeString(this.eventprofileimage);
        dest.writeString(this.eventdate);
        dest.writeString(this.eventcelebrityname);
        dest.writeString(this.eventname);
        dest.writeString(this.eventtype);
        dest.writeString(this.eventid);
        dest.writeString(this.eventUrl);
        dest.writeString(this.eventCategory);
        // writeList writes each element through writeValue with its own type tag, so every Owner
        // must be a type Parcel can marshal or the call throws at runtime.
        dest.writeList(this.owners);
    }

    protected EventSummaryDto(Parcel in) {
        // Reads back in writeToParcel's order; any byte other than 0 becomes true.
        this.isemployeeevent = in.readByte() != 0;
        this.suggestionlink = in.readString();
        this.comprascount = in.readInt();
        this.recibidosnewitemcount = in.readInt();
        this.recibidoscount = in.readInt();
        this.registradoscount = in.readInt();
        this.ecardno = in.readString();
        this.eventcountdownmsg = in.readString();
        this.eventcountdown = in.readInt();
        this.eventstatus = in.readString();
        this.eventprofileimage = in.readString();
        this.eventdate = in.readString();
        this.eventcelebrityname = in.readString();
        this.eventname = in.readString();
        this.eventtype = in.readString();
        this.eventid = in.readString();
        this.eventUrl = in.readString();
        this.eventCategory = in.readString();
        // readList appends into the list it is given, so a fresh list is created first. If owners
        // was null when written, readList adds nothing and owners comes back as an empty list
        // rather than null.
        this.owners = new ArrayList<>();
        // Passing Owner's class loader lets readList resolve the stored element classes when it
        // rebuilds them.
        in.readList(this.owners, Owner.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR by name; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Creator<EventSummaryDto> CREATOR = new Creator<EventSummaryDto>() {
        @Override
        public EventSummaryDto createFromParcel(Parcel source) {
            return new EventSummaryDto(source);
        }

        @Override
        public EventSummaryDto[] newArray(int size) {
            return new EventSummaryDto[size];
        }
    };
}
