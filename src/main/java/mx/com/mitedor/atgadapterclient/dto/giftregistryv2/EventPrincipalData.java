/*
 * Holds a set of event settings read from JSON and lets them cross Android component boundaries as
 * a Parcelable. The settings are an id, name, category, two string lists, day and address limits,
 * an enabled flag and a disclaimer text. writeToParcel and the Parcel constructor walk the same
 * eleven fields in the same order, which differs from the declaration order. CREATOR hands each
 * incoming Parcel to that constructor, so the two methods must be changed together.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventPrincipalData implements Parcelable {


    /**
     * This is a primitive, so a missing key leaves it false; getEnalbed and isEnalbed both return
     * this same field.
     */
    @SerializedName("enalbed")
    @Expose
    private boolean enalbed;
    @SerializedName("eventCategory")
    @Expose
    private String eventcategory;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("celebratedFormHeaders")
    @Expose
    private List<String> celebratedformheaders;
    @SerializedName("celebratedTitles")
    @Expose
    private List<String> celebratedtitles;
    /**
     * The four limits are primitive ints, so any key absent from the JSON reads as 0.
     */
    @SerializedName("maxDays")
    @Expose
    private int maxdays;
    @SerializedName("minDays")
    @Expose
    private int mindays;
    @SerializedName("maxAddesses")
    @Expose
    private int maxaddesses;
    @SerializedName("minAddesses")
    @Expose
    private int minaddesses;
    @SerializedName("disclaimerMsg")
    @Expose
    private String disclaimermsg;

    public List<String> getCelebratedformheaders() {
        return celebratedformheaders;
    }

    public List<String> getCelebratedtitles() {
        return celebratedtitles;
    }

    public String getDisclaimermsg() {
        return disclaimermsg;
    }

    public boolean getEnalbed() {
        return enalbed;
    }

    public String getEventcategory() {
        return eventcategory;
    }

    public String getId() {
        return id;
    }

    public int getMaxaddesses() {
        return maxaddesses;
    }

    public int getMaxdays() {
        return maxdays;
    }

    public int getMinaddesses() {
        return minaddesses;
    }

    public int getMindays() {
        return mindays;
    }

    public String getName() {
        return name;
    }

    public boolean isEnalbed() {
        return enalbed;
    }

    public void setCelebratedformheaders(List<String> celebratedformheaders) {
        this.celebratedformheaders = celebratedformheaders;
    }

    public void setCelebratedtitles(List<String> celebratedtitles) {
        this.celebratedtitles = celebratedtitles;
    }

    public void setDisclaimermsg(String disclaimermsg) {
        this.disclaimermsg = disclaimermsg;
    }

    public void setEnalbed(boolean enalbed) {
        this.enalbed = enalbed;
    }

    public void setEventcategory(String eventcategory) {
        this.eventcategory = eventcategory;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxaddesses(int maxaddesses) {
        this.maxaddesses = maxaddesses;
    }

    public void setMaxdays(int maxdays) {
        this.maxdays = maxdays;
    }

    public void setMinaddesses(int minaddesses) {
        this.minaddesses = minaddesses;
    }

    public void setMindays(int mindays) {
        this.mindays = mindays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EventPrincipalData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format. It writes the two string lists, then the four ints
        // (maxdays, mindays, maxaddesses, minaddesses), then the flag byte, then disclaimermsg,
        // name, eventcategory and id. A new field must be added at the same position here and in
        // the Parcel constructor, or every later read shifts onto the wrong field.
        parcel.writeStringList(this.celebratedformheaders);
        parcel.writeStringList(this.celebratedtitles);
        parcel.writeInt(this.maxdays);
        parcel.writeInt(this.mindays);
        parcel.writeInt(this.maxaddesses);
        parcel.writeInt(this.minaddesses);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        parcel.writeByte(this.enalbed ? (byte) 1 : (byte) 0);
        parcel.writeString(this.disclaimermsg);
        parcel.writeString(this.name);
        parcel.writeString(this.eventcategory);
        parcel.writeString(this.id);
    }

    protected EventPrincipalData(Parcel parcel) {
        // writeStringList marks a null list with a -1 length and createStringArrayList returns
        // null for it, so null lists survive the round trip.
        this.celebratedformheaders = parcel.createStringArrayList();
        this.celebratedtitles = parcel.createStringArrayList();
        this.maxdays = parcel.readInt();
        this.mindays = parcel.readInt();
        this.maxaddesses = parcel.readInt();
        this.minaddesses = parcel.readInt();
        // Any nonzero byte reads back as true, although writeToParcel only ever writes 1 or 0.
        this.enalbed = parcel.readByte() != 0;
        this.disclaimermsg = parcel.readString();
        this.name = parcel.readString();
        this.eventcategory = parcel.readString();
        this.id = parcel.readString();
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling. newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<EventPrincipalData> CREATOR = new Creator<EventPrincipalData>() {
        @Override
        public EventPrincipalData createFromParcel(Parcel source) {
            return new EventPrincipalData(source);
        }

        @Override
        public EventPrincipalData[] newArray(int size) {
            return new EventPrincipalData[size];
        }
    };
}
