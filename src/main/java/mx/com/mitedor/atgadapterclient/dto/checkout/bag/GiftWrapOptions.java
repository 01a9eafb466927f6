/*
 * Groups a bag item's gift wrap state: a selected flag plus nested wrap type, ribbon and message
 * objects, each of which is itself Parcelable. Gson builds the whole tree from the JSON keys.
 * Parceling walks it in a fixed order: the flag through writeValue, then type, ribbon and message
 * through writeParcelable, with each nested object writing its own fields. The Parcel constructor
 * must read back in that same order, because parcel data carries no field names.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftWrapOptions implements Parcelable {
    /**
     * Boxed, so null means the JSON lacked the key, which is distinct from an explicit false.
     */
    @SerializedName("isGiftWrapSelected")
    private Boolean isGiftWrapSelected;

    @SerializedName("giftWrapType")
    private GiftWrapType giftWrapType;

    @SerializedName("giftWrapRibbon")
    private GiftWrapRibbon giftWrapRibbon;

    @SerializedName("giftWrapMessage")
    private GiftWrapMessage giftWrapMessage;


    public GiftWrapOptions() {
    }

    public GiftWrapMessage getGiftWrapMessage() {
        return giftWrapMessage;
    }

    public GiftWrapRibbon getGiftWrapRibbon() {
        return giftWrapRibbon;
    }

    public Boolean getGiftWrapSelected() {
        return isGiftWrapSelected;
    }

    public GiftWrapType getGiftWrapType() {
        return giftWrapType;
    }

    public void setGiftWrapMessage(GiftWrapMessage giftWrapMessage) {
        this.giftWrapMessage = giftWrapMessage;
    }

    public void setGiftWrapRibbon(GiftWrapRibbon giftWrapRibbon) {
        this.giftWrapRibbon = giftWrapRibbon;
    }

    public void setGiftWrapSelected(Boolean giftWrapSelected) {
        isGiftWrapSelected = giftWrapSelected;
    }

    public void setGiftWrapType(GiftWrapType giftWrapType) {
        this.giftWrapType = giftWrapType;
    }

    @Override
    public String toString() {
        return "GiftWrapOptions{" +
                "isGiftWrapSelected=" + isGiftWrapSelected +
                ", giftWrapType=" + giftWrapType +
                ", giftWrapRibbon=" + giftWrapRibbon +
                ", giftWrapMessage=" + giftWrapMessage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.isGiftWrapSelected);
        // writeParcelable records the object's class name before its contents, so a null nested
        // object is written as a null marker and reads back as null.
        dest.writeParcelable(this.giftWrapType, flags);
        dest.writeParcelable(this.giftWrapRibbon, flags);
        dest.writeParcelable(this.giftWrapMessage, flags);
    }

    /**
     * Stores the four references as given, so the nested objects are shared with the caller rather
     * than copied.
     */
    public GiftWrapOptions(Boolean isGiftWrapSelected, GiftWrapType giftWrapType, GiftWrapRibbon giftWrapRibbon, GiftWrapMessage giftWrapMessage) {
        this.isGiftWrapSelected = isGiftWrapSelected;
        this.giftWrapType = giftWrapType;
        this.giftWrapRibbon = giftWrapRibbon;
        this.giftWrapMessage = giftWrapMessage;
    }

    protected GiftWrapOptions(Parcel in) {
        this.isGiftWrapSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each class loader lets readParcelable resolve the class name stored by writeParcelable
        // and reach that type's CREATOR. The order here, type then ribbon then message, mirrors
        // writeToParcel.
        this.giftWrapType = in.readParcelable(GiftWrapType.class.getClassLoader());
        this.giftWrapRibbon = in.readParcelable(GiftWrapRibbon.class.getClassLoader());
        this.giftWrapMessage = in.readParcelable(GiftWrapMessage.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftWrapOptions> CREATOR = new Parcelable.Creator<GiftWrapOptions>() {
        @Override
        public GiftWrapOptions createFromParcel(Parcel source) {
            return new GiftWrapOptions(source);
        }

        @Override
        public GiftWrapOptions[] newArray(int size) {
            return new GiftWrapOptions[size];
        }
    };
}
