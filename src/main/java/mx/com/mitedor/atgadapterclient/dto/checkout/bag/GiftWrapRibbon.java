/*
 * Describes the ribbon part of a gift wrap choice: whether ribbons are offered, the selected
 * option, and the list of available ribbon strings. Gson fills it from JSON. It is parceled in the
 * order isAvailable, selectedOption, availableRibbons, and the Parcel constructor reads the values
 * back in that same order.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GiftWrapRibbon implements Parcelable {
    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("selectedOption")
    private String selectedOption;

    /**
     * The list is stored by reference from Gson, the setter or the constructor, and the getter
     * returns that same list, so edits made through it change this object.
     */
    @SerializedName("availableRibbons")
    private List<String> availableRibbons;


    public GiftWrapRibbon() {
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public List<String> getAvailableRibbons() {
        return availableRibbons;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setAvailableRibbons(List<String> availableRibbons) {
        this.availableRibbons = availableRibbons;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public String toString() {
        return "GiftWrapRibbon{" +
                "isAvailable=" + isAvailable +
                ", selectedOption='" + selectedOption + '\'' +
                ", availableRibbons=" + availableRibbons +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed flag so that a null flag survives the round trip.
        dest.writeValue(this.isAvailable);
        dest.writeString(this.selectedOption);
        // writeStringList writes the count and then each string. A null list is written as length
        // -1, which createStringArrayList turns back into null.
        dest.writeStringList(this.availableRibbons);
    }

    public GiftWrapRibbon(Boolean isAvailable, String selectedOption, List<String> availableRibbons) {
        this.isAvailable = isAvailable;
        this.selectedOption = selectedOption;
        this.availableRibbons = availableRibbons;
    }

    protected GiftWrapRibbon(Parcel in) {
        this.isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selectedOption = in.readString();
        // Produces a new ArrayList, or null for a list written as null, so the unparceled list is
        // never the writer's own list object.
        this.availableRibbons = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GiftWrapRibbon> CREATOR = new Parcelable.Creator<GiftWrapRibbon>() {
        @Override
        public GiftWrapRibbon createFromParcel(Parcel source) {
            return new GiftWrapRibbon(source);
        }

        @Override
        public GiftWrapRibbon[] newArray(int size) {
            return new GiftWrapRibbon[size];
        }
    };
}
