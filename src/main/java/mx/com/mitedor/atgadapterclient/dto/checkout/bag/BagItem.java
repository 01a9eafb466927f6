/*
 * One bag entry that groups gift-message options, bundle options and a list of BagProduct values.
 * Gson reads it from an element of "shoppingBagItems", and it is Parcelable so BagDetailsDto can
 * write it with writeList. writeToParcel and the Parcel constructor share one order: gift options,
 * bundle options, then products.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BagItem implements Parcelable {

    public static final Creator<BagItem> CREATOR = new Creator<BagItem>() {
        @Override
        public BagItem createFromParcel(Parcel in) {
            return new BagItem(in);
        }

        @Override
        public BagItem[] newArray(int size) {
            return new BagItem[size];
        }
    };

    @SerializedName("giftMessageOptions")
    private GiftMessageOptions giftMessageOptions;

    @SerializedName("bundleOptions")
    private BundleOptions bundleOptions;

    @SerializedName("products")
    private List<BagProduct> products;

    public BundleOptions getBundleOptions() {
        return bundleOptions;
    }

    public GiftMessageOptions getGiftMessageOptions() {
        return giftMessageOptions;
    }

    public List<BagProduct> getProducts() {
        return products;
    }

    public void setBundleOptions(BundleOptions bundleOptions) {
        this.bundleOptions = bundleOptions;
    }

    public void setGiftMessageOptions(GiftMessageOptions giftMessageOptions) {
        this.giftMessageOptions = giftMessageOptions;
    }

    public void setProducts(List<BagProduct> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "BagItem{" +
                "giftMessageOptions=" + giftMessageOptions +
                ", bundleOptions=" + bundleOptions +
                ", products=" + products +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both option objects go through writeParcelable, which stores their class names. The
        // reader supplies each class's loader to resolve them, and null options round-trip as
        // null.
        dest.writeParcelable(giftMessageOptions, flags);
        dest.writeParcelable(bundleOptions, flags);
        dest.writeList(products);
    }

    public BagItem(GiftMessageOptions giftMessageOptions, BundleOptions bundleOptions, List<BagProduct> products) {
        this.giftMessageOptions = giftMessageOptions;
        this.bundleOptions = bundleOptions;
        this.products = products;
    }

    protected BagItem(Parcel in) {
        this.giftMessageOptions = in.readParcelable(GiftMessageOptions.class.getClassLoader());
        this.bundleOptions = in.readParcelable(BundleOptions.class.getClassLoader());
        // readList fills a caller-supplied list, so a fresh ArrayList is made first. Null products
        // written by writeToParcel read back as an empty list, not null.
        this.products = new ArrayList<>();
        in.readList(products, BagProduct.class.getClassLoader());
    }

    /**
     * Gson and callers needing an empty item use this constructor, and all three fields remain
     * null.
     */
    public BagItem() {
    }

}
