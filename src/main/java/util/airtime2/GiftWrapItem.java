/*
 * A Parcelable line item holding product strings, an embedded GiftWrapInfo, CardAction options and
 * a selection flag. findSelectedLabel resolves the item's code to a display name by searching the
 * ribbons and types of the embedded GiftWrapInfo. getCode can clear the code as a side effect,
 * which later lookups and parceling then see. The parcel write and the Parcel constructor use the
 * same field order.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class GiftWrapItem implements Parcelable {

    private String sku, title, size, brand, model, code, price;
    private GiftWrapInfo giftWrap;
    private ArrayList<CardAction> options;
    private boolean selected;

    /**
     * Every string starts empty and giftWrap and options start as empty objects, so a fresh item
     * returns no nulls from these getters.
     */
    public GiftWrapItem() {

        sku = "";
        title = "";
        size = "";
        brand = "";
        model = "";
        code = "";
        price = "";
        giftWrap = new GiftWrapInfo();
        options = new ArrayList<>();
    }

    public GiftWrapInfo getGiftWrap() {
        return giftWrap;
    }

    public ArrayList<CardAction> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBrand() {
        return brand;
    }

    public String getCode() {
        // A code containing "SB" (case-sensitive) is overwritten with null in the field itself, so
        // the change persists: later calls, findSelectedLabel and writeToParcel all see null.
        if (code != null && code.contains("SB")) {
            code = null;
        }

        return code;
    }

    public String getModel() {
        return model;
    }

    public String getSku() {
        return sku;
    }

    public String getSize() {
        return size;
    }


    /**
     * Compares the code with each plan SKU, ignoring case, scanning ribbons first and then types.
     * A type match overrides a ribbon match: e.g. code "x1" with ribbon SKU "X1" and type SKU "x1"
     * yields the type's display name. Returns null when the code is empty or nothing matches.
     */
    public String findSelectedLabel() {

        String result = null;

        if (this.getGiftWrap().getRibbons() != null && !TextUtils.isEmpty(getCode()))
            for (CarrierPlan ribbon : this.getGiftWrap().getRibbons()) {
                if (ribbon.getSku().equalsIgnoreCase(getCode())) {
                    result = ribbon.getDisplayName();
                    break;
                }
            }

        if (this.getGiftWrap().getTypes() != null && !TextUtils.isEmpty(getCode()))
            for (CarrierPlan type : this.getGiftWrap().getTypes()) {
                if (type.getSku().equalsIgnoreCase(getCode())) {
                    result = type.getDisplayName();
                    break;
                }
            }

        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setGiftWrap(GiftWrapInfo giftWrap) {
        this.giftWrap = giftWrap;
    }

    public void setOptions(ArrayList<CardAction> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setModel(String model) {
        this.model = model;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor; selected travels as a single byte,
        // 1 or 0.
        dest.writeString(this.sku);
        dest.writeString(this.title);
        dest.writeString(this.size);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.code);
        dest.writeString(this.price);
        dest.writeParcelable(this.giftWrap, flags);
        dest.writeList(this.options);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected GiftWrapItem(Parcel in) {
        this.sku = in.readString();
        this.title = in.readString();
        this.size = in.readString();
        this.brand = in.readString();
        this.model = in.readString();
        this.code = in.readString();
        this.price = in.readString();
        this.giftWrap = in.readParcelable(GiftWrapInfo.class.getClassLoader());
        this.options = new ArrayList<>();
        in.readList(this.options, CardAction.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Creator<GiftWrapItem> CREATOR = new Creator<GiftWrapItem>() {
        @Override
        public GiftWrapItem createFromParcel(Parcel source) {
            return new GiftWrapItem(source);
        }

        @Override
        public GiftWrapItem[] newArray(int size) {
            return new GiftWrapItem[size];
        }
    };
}
