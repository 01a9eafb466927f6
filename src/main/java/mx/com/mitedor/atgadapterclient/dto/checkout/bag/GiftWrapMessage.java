/*
 * Holds the gift message part of a gift wrap choice: whether a message is offered and the chosen
 * text. Gson fills it from JSON, and it travels as a Parcelable. writeToParcel writes isAvailable
 * then selectedMessage, the Parcel constructor reads them back in that order, and CREATOR is the
 * entry point Android uses to rebuild it.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftWrapMessage implements Parcelable {

    /**
     * Boxed Boolean rather than boolean, so a missing JSON key stays null instead of becoming
     * false.
     */
    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("selectedMessage")
    private String selectedMessage;


    public GiftWrapMessage() {
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public String getSelectedMessage() {
        return selectedMessage;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setSelectedMessage(String selectedMessage) {
        this.selectedMessage = selectedMessage;
    }

    @Override
    public String toString() {
        return "GiftWrapMessage{" +
                "isAvailable=" + isAvailable +
                ", selectedMessage='" + selectedMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null Boolean survives the round trip,
        // which a primitive write could not carry.
        dest.writeValue(this.isAvailable);
        dest.writeString(this.selectedMessage);
    }

    public GiftWrapMessage(Boolean isAvailable, String selectedMessage) {
        this.isAvailable = isAvailable;
        this.selectedMessage = selectedMessage;
    }

    protected GiftWrapMessage(Parcel in) {
        // readValue returns Object, hence the cast, and it reads the type tag that writeValue
        // wrote before the value.
        this.isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selectedMessage = in.readString();
    }

    public static final Parcelable.Creator<GiftWrapMessage> CREATOR = new Parcelable.Creator<GiftWrapMessage>() {
        @Override
        public GiftWrapMessage createFromParcel(Parcel source) {
            return new GiftWrapMessage(source);
        }

        @Override
        public GiftWrapMessage[] newArray(int size) {
            return new GiftWrapMessage[size];
        }
    };
}
