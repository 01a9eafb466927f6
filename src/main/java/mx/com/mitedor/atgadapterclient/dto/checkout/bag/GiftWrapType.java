/*
 * Describes the wrap type part of a gift wrap choice: whether wrapping is offered, the selected
 * option, and the list of available wrap strings. Gson fills it from JSON, and it travels as a
 * Parcelable. writeToParcel writes isAvailable, selectedOption and availableWraps in that order,
 * and the Parcel constructor reads them back in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GiftWrapType implements Parcelable {

    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("selectedOption")
    private String selectedOption;

    /**
     * Held by reference, so the list returned by the getter is the same object this instance
     * parceles.
     */
    @SerializedName("availableWraps")
    private List<String> availableWraps;


    public GiftWrapType() {
        this.isAvailable = isAvailable;
        this.selectedOption = selectedOption;
        this.availableWraps = availableWraps;
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public List<String> getAvailableWraps() {
        return availableWraps;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setAvailableWraps(List<String> availableWraps) {
        this.availableWraps = availableWraps;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Override
    public String toString() {
        return "GiftWrapType{" +
                "isAvailable=" + isAvailable +
                ", selectedOption='" + selectedOption + '\'' +
                ", availableWraps=" + availableWraps +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed Boolean with its type, so a null flag is written and read back
        // as null.
        dest.writeValue(this.isAvailable);
        dest.writeString(this.selectedOption);
        // A null list is written with a length of -1, and createStringArrayList turns that back
        // into null rather than an empty list.
        dest.writeStringList(this.availableWraps);
    }

    public GiftWrapType(Boolean isAvailable, String selectedOption, List<String> availableWraps) {
        this.isAvailable = isAvailable;
        this.selectedOption = selectedOption;
        this.availableWraps = availableWraps;
    }

    protected GiftWrapType(Parcel in) {
        this.isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selectedOption = in.readString();
        // Rebuilds the list as a new ArrayList holding the strings in their written order.
        this.availableWraps = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by name when it unparcels the type. newArray
     * returns an array of null slots sized for typed array reads.
     */
    public static final Parcelable.Creator<GiftWrapType> CREATOR = new Parcelable.Creator<GiftWrapType>() {
        @Override
        public GiftWrapType createFromParcel(Parcel source) {
            return new GiftWrapType(source);
        }

        @Override
        public GiftWrapType[] newArray(int size) {
            return new GiftWrapType[size];
        }
    };
}
