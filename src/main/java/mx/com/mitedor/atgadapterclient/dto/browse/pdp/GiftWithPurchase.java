/*
 * Groups a promotional key and two messages with a list of Gift items and makes the whole group
 * Parcelable. writeToParcel writes the three strings and then the typed gift list. The Parcel
 * constructor reads them back in the same order, using Gift.CREATOR to rebuild each element, so
 * the two methods must change together.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftWithPurchase implements Parcelable {

    private String promotionalGiftKey;
    private String exclusiveOnlineMessage;
    private String promotionalGiftMessage;
    private List<Gift> gifts;

    protected GiftWithPurchase(Parcel in) {
        promotionalGiftKey = in.readString();
        exclusiveOnlineMessage = in.readString();
        promotionalGiftMessage = in.readString();
        // createTypedArrayList returns null when a null list was written. Otherwise it returns a
        // new ArrayList, so a non-null list comes back as ArrayList whatever type was set before
        // parcelling.
        gifts = in.createTypedArrayList(Gift.CREATOR);
    }

    public String getExclusiveOnlineMessage() {
        return exclusiveOnlineMessage;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public String getPromotionalGiftKey() {
        return promotionalGiftKey;
    }

    public String getPromotionalGiftMessage() {
        return promotionalGiftMessage;
    }

    public void setExclusiveOnlineMessage(String exclusiveOnlineMessage) {
        this.exclusiveOnlineMessage = exclusiveOnlineMessage;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public void setPromotionalGiftKey(String promotionalGiftKey) {
        this.promotionalGiftKey = promotionalGiftKey;
    }

    public void setPromotionalGiftMessage(String promotionalGiftMessage) {
        this.promotionalGiftMessage = promotionalGiftMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promotionalGiftKey);
        dest.writeString(exclusiveOnlineMessage);
        dest.writeString(promotionalGiftMessage);
        // writeTypedList records the size, or -1 for null, and then each Gift through
        // Gift.writeToParcel. The size marker is what lets the reader tell a null list from an
        // empty one.
        dest.writeTypedList(gifts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftWithPurchase> CREATOR = new Creator<GiftWithPurchase>() {
        @Override
        public GiftWithPurchase createFromParcel(Parcel in) {
            return new GiftWithPurchase(in);
        }

        @Override
        public GiftWithPurchase[] newArray(int size) {
            return new GiftWithPurchase[size];
        }
    };
}
