/*
 * Holds a parcelable order: a list of CartItem rows, expedited and gift-wrap flags, a note, a
 * coupon code and a purchase type. A second set of accessors (name, key, description, multiSelect,
 * expanded) stores into those same fields. writeToParcel and the Parcel constructor keep one field
 * order, and items travel as a typed list that CartItem.CREATOR rebuilds.
 */
package util.order3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PurchaseOrder implements Parcelable {

    /**
     * Starts as an empty list. setItems stores the list it is given rather than copying its
     * entries.
     */
    ArrayList<CartItem> items = new ArrayList<>();
    boolean expedited = false;
    boolean giftWrapped = false;
    String note = "";
    String couponCode = "";
    /**
     * Keeps this default until setPurchaseType or setKey replaces it.
     */
    String purchaseType = "typeOfPurchase";

    public PurchaseOrder() {}

    public ArrayList<CartItem> getItems() {
        return items;
    }

    public String getNote() {
        return note;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public boolean isGiftWrapped() {
        return giftWrapped;
    }

    public void setItems(ArrayList<CartItem> items) {
        this.items = items;
    }

    public void setGiftWrapped(boolean giftWrapped) {
        this.giftWrapped = giftWrapped;
    }

    public void setExpedited(boolean expedited) {
        this.expedited = expedited;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each CartItem is written by its own writeToParcel. createTypedArrayList reads them back
        // with CartItem.CREATOR from the same point in the stream.
        dest.writeTypedList(items);
        dest.writeByte((byte) (expedited ? 1 : 0));
        dest.writeByte((byte) (giftWrapped ? 1 : 0));
        dest.writeString(note);
        dest.writeString(couponCode);
        dest.writeString(purchaseType);
    }

    protected PurchaseOrder(Parcel in) {
        // Reads fields in the order writeToParcel wrote them; a change to one needs the same
        // change to the other.
        items = in.createTypedArrayList(CartItem.CREATOR);
        expedited = in.readByte() != 0;
        giftWrapped = in.readByte() != 0;
        note = in.readString();
        couponCode = in.readString();
        purchaseType = in.readString();
    }

    public static final Creator<PurchaseOrder> CREATOR = new Creator<PurchaseOrder>() {
        @Override
        public PurchaseOrder createFromParcel(Parcel in) {
            return new PurchaseOrder(in);
        }

        @Override
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }
    };

    // Names the purchases filters use: a filter group's name is the note, its key the purchase
    // type, its description the coupon code, multiSelect the gift-wrapped flag and expanded the
    // expedited flag.
    public String getName() {
        return note;
    }

    public void setName(String name) {
        this.note = name;
    }

    public String getKey() {
        return purchaseType;
    }

    public void setKey(String key) {
        this.purchaseType = key;
    }

    /**
     * Overwrites couponCode, so setCouponCode and setDescription replace each other.
     */
    public void setDescription(String description) {
        this.couponCode = description;
    }

    /**
     * Reads giftWrapped, so isGiftWrapped and isMultiSelect always return the same value.
     */
    public boolean isMultiSelect() {
        return giftWrapped;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.giftWrapped = multiSelect;
    }

    /**
     * Writes expedited, the same field setExpedited changes, and that value is parceled with the
     * rest.
     */
    public void setExpanded(boolean expanded) {
        this.expedited = expanded;
    }
}
