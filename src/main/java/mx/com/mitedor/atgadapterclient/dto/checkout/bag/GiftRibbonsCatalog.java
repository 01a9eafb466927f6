/*
 * Holds one gift ribbon entry, a label and a hexRGB string, filled by Gson from the JSON keys of
 * the same names and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the two strings in the same order, label then hexRGB, and CREATOR
 * rebuilds instances through that constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftRibbonsCatalog implements Parcelable {

    @SerializedName("label")
    private String label;

    @SerializedName("hexRGB")
    private String hexRGB;


    /**
     * Gson can create the object through this no-arg constructor and then set fields from JSON, so
     * any key missing from the JSON leaves its field null.
     */
    public GiftRibbonsCatalog() {
    }



    public String getHexRGB() {
        return hexRGB;
    }

    public String getLabel(){
        return label;
    }

    public void setHexRGB(String hexRGB) {
        this.hexRGB = hexRGB;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "GiftRibbonsCatalog{" +
                "label='" + label + '\'' +
                ", hexRGB='" + hexRGB + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this exact order, and writeString accepts
        // null, which reads back as null.
        dest.writeString(this.label);
        dest.writeString(this.hexRGB);
    }

    public GiftRibbonsCatalog(String label, String hexRGB) {
        this.label = label;
        this.hexRGB = hexRGB;
    }

    protected GiftRibbonsCatalog(Parcel in) {
        this.label = in.readString();
        this.hexRGB = in.readString();
    }

    public static final Parcelable.Creator<GiftRibbonsCatalog> CREATOR = new Parcelable.Creator<GiftRibbonsCatalog>() {
        @Override
        public GiftRibbonsCatalog createFromParcel(Parcel source) {
            return new GiftRibbonsCatalog(source);
        }

        @Override
        public GiftRibbonsCatalog[] newArray(int size) {
            return new GiftRibbonsCatalog[size];
        }
    };
}
