/*
 * Holds the display settings of a countdown timer read from JSON by Gson, and lets Android pass
 * them between components as a Parcelable. Gson fills the fields from the keys in their
 * annotations. The parcel constructor and writeToParcel must walk the fields in the same order:
 * type, campaign, backgroundColor, textColor, initDate, endDate, then textSize. A field added to
 * one side but not the other would shift every later read.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimerContent  implements Parcelable {



    @SerializedName("type")
    private String type;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("initDate")
    private String initDate;
    @SerializedName("endDate")
    private String endDate;
    /**
     * The JSON key is "fontSize", but the field and its accessors use the name textSize, so a
     * payload sent with a "textSize" key would leave this null.
     */
    @SerializedName("fontSize")
    private Integer textSize;
    @SerializedName("serverDate")
    private String serverDate;

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Reordering either
     * method without the other would put, for example, the campaign string into type.
     */
    protected TimerContent(Parcel in) {
        type = in.readString();
        campaign = in.readString();
        backgroundColor = in.readString();
        textColor = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        // textSize is read as a nullable value, so a missing font size stays null after unparcelling.
        textSize = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a parcel. newArray only sizes the array, and
     * every slot starts as null.
     */
    public static final Creator<TimerContent> CREATOR = new Creator<TimerContent>() {
        @Override
        public TimerContent createFromParcel(Parcel in) {
            return new TimerContent(in);
        }

        @Override
        public TimerContent[] newArray(int size) {
            return new TimerContent[size];
        }
    };

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInitDate() {
        return initDate;
    }

    public String getServerDate() {
        return serverDate;
    }

    public String getTextColor() {
        return textColor;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Six strings go first, then textSize through writeValue. writeValue writes a type tag before
     * the value, so a null textSize is stored as a null marker and readValue in the constructor
     * returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(campaign);
        dest.writeString(backgroundColor);
        dest.writeString(textColor);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeValue(textSize);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
