/*
 * Turns a PredeterminedItemInfo DTO into a displayable, Parcelable gift: fromInfo copies the
 * item's name, id, count, image and prices and keeps the source object, while the getters format
 * the count and prices into localized text through CommonUtils and PriceUtils. The articles list
 * starts empty and is carried through the Parcel with RegistryArticle's CREATOR.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PredeterminedItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class PredeterminedGift implements Parcelable {
    private String itemName;
    private String itemId;
    private int noOfItems;
    private double totalPrice;
    private String imageUrl;
    private double maxPrice;
    private double minPrice;
    /**
     * The info this gift was built from, kept alongside the copied fields and written into the
     * Parcel as well.
     */
    private PredeterminedItemInfo source;
    private List<RegistryArticle> articles;

    public PredeterminedGift() {
    }

    /**
     * Returns null for a null info rather than throwing, so callers must check the result;
     * otherwise every field is copied and articles is a new empty list.
     */
    public static PredeterminedGift fromInfo(PredeterminedItemInfo info) {
        if (info != null) {
            final PredeterminedGift gift = new PredeterminedGift();
            gift.source = info;
            gift.itemName = info.getItemName();
            gift.itemId = info.getItemId();
            gift.noOfItems = info.getNoOfItems();
            gift.imageUrl = info.getImageURL();
            gift.maxPrice = info.getMaxPrice();
            gift.minPrice = info.getMinPrice();
            gift.totalPrice = info.getTotalPrice();
            gift.articles = new ArrayList<>();
            return gift;
        }
        return null;
    }

    public int getNoOfItems() {
        return this.noOfItems;
    }

    public String getArticlesLabel() {
        // The count, a space, then the localized articles resource; for example noOfItems 3 gives
        // "3 " followed by that resource text.
        return this.noOfItems + " " + CommonUtils.getStringSafe(R.string.articles);
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTotalPriceText() {
        // The list_max_value resource serves as a format pattern with the formatted total as its
        // single argument.
        return String.format(CommonUtils.getStringSafe(R.string.list_max_value), PriceUtils.formatPrice(Double.valueOf(this.totalPrice)));
    }

    public double getMaxPrice() {
        return this.maxPrice;
    }

    public double getMinPrice() {
        return this.minPrice;
    }

    public String getPriceRangeText() {
        // The gift_range_prices pattern receives the minimum first and the maximum second, so its
        // placeholders must expect that order.
        return String.format(CommonUtils.getStringSafe(R.string.gift_range_prices), PriceUtils.formatPrice(Double.valueOf(this.minPrice)), PriceUtils.formatPrice(Double.valueOf(this.maxPrice)));
    }

    public String getItemName() {
        return itemName;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.itemName);
        dest.writeInt(this.noOfItems);
        dest.writeString(this.imageUrl);
        dest.writeDouble(this.maxPrice);
        dest.writeDouble(this.minPrice);
        dest.writeDouble(this.totalPrice);
        // writeParcelable stores the source's class name, which is why the reader passes
        // PredeterminedItemInfo's class loader.
        dest.writeParcelable(this.source, flags);
        // writeTypedList writes no per-element class name, so the reader must use
        // RegistryArticle.CREATOR and the list can hold only RegistryArticle items.
        dest.writeTypedList(this.articles);
    }

    protected PredeterminedGift(Parcel in) {
        this.itemId = in.readString();
        this.itemName = in.readString();
        this.noOfItems = in.readInt();
        this.imageUrl = in.readString();
        this.maxPrice = in.readDouble();
        this.minPrice = in.readDouble();
        this.totalPrice = in.readDouble();
        this.source = in.readParcelable(PredeterminedItemInfo.class.getClassLoader());
        this.articles = in.createTypedArrayList(RegistryArticle.CREATOR);
    }

    public static final Creator<PredeterminedGift> CREATOR = new Creator<PredeterminedGift>() {
        public PredeterminedGift createFromParcel(Parcel source) {
            return new PredeterminedGift(source);
        }

        public PredeterminedGift[] newArray(int size) {
            return new PredeterminedGift[size];
        }
    };
}
