/*
 * Holds two lists of EventPrincipalData, an open group and a celebration group, each with its own
 * description text. Gson fills it through the @SerializedName keys, and it can be passed between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: both lists first, then both strings.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventCategoryDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("openEventsConfig") @Expose private List<EventPrincipalData> openeventsconfig;
    @SerializedName("celebrationEventsConfig") @Expose private List<EventPrincipalData> celebrationeventsconfig;
    @SerializedName("openEventsDesc") @Expose private String openeventsdesc;
    @SerializedName("celebrationEventsDesc") @Expose private String celebrationeventsdesc;

    public List<EventPrincipalData> getCelebrationeventsconfig() { return celebrationeventsconfig; }
    public String getCelebrationeventsdesc() { return celebrationeventsdesc; }
    public List<EventPrincipalData> getOpeneventsconfig() { return openeventsconfig; }
    public String getOpeneventsdesc() { return openeventsdesc; }

    public void setCelebrationeventsconfig(List<EventPrincipalData> celebrationeventsconfig) { this.celebrationeventsconfig = celebrationeventsconfig; }
    public void setCelebrationeventsdesc(String celebrationeventsdesc) { this.celebrationeventsdesc = celebrationeventsdesc; }
    public void setOpeneventsconfig(List<EventPrincipalData> openeventsconfig) { this.openeventsconfig = openeventsconfig; }
    public void setOpeneventsdesc(String openeventsdesc) { this.openeventsdesc = openeventsdesc; }


    //Parcelable
    protected EventCategoryDto(Parcel in) {
        // A list written as null by writeTypedList comes back null here, not empty, so these
        // getters can return null after a round trip as well as after JSON parsing.
        openeventsconfig = in.createTypedArrayList(EventPrincipalData.CREATOR);
        celebrationeventsconfig = in.createTypedArrayList(EventPrincipalData.CREATOR);
        openeventsdesc = in.readString();
        celebrationeventsdesc = in.readString();
    }

    public static final Creator<EventCategoryDto> CREATOR = new Creator<EventCategoryDto>() {
        @Override
        public EventCategoryDto createFromParcel(Parcel in) {
            return new EventCategoryDto(in);
        }

        @Override
        public EventCategoryDto[] newArray(int size) {
            return new EventCategoryDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public EventCategoryDto() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping any two writes here without swapping the matching reads in the Parcel
        // constructor would make later values decode into the wrong fields, because Parcel stores
        // no field names.
        dest.writeTypedList(openeventsconfig);
        dest.writeTypedList(celebrationeventsconfig);
        dest.writeString(openeventsdesc);
        dest.writeString(celebrationeventsdesc);
    }

}
