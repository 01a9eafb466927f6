package util.sizes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A size recommended for a product by the fit assistant, kept per product (see
 * AppSession.saveCustomSize) so the bag and checkout can tell a recommended size was bought.
 */
public class ClothingSizeEntry implements Parcelable {

    private String key;
    private String productId;
    private String sku;
    private String skuId;
    private String genericSku;
    private String size;
    private String recommendedSize;

    public ClothingSizeEntry() {
    }

    protected ClothingSizeEntry(Parcel in) {
        key = in.readString();
        productId = in.readString();
        sku = in.readString();
        skuId = in.readString();
        genericSku = in.readString();
        size = in.readString();
        recommendedSize = in.readString();
    }

    public static final Creator<ClothingSizeEntry> CREATOR = new Creator<ClothingSizeEntry>() {
        @Override
        public ClothingSizeEntry createFromParcel(Parcel in) {
            return new ClothingSizeEntry(in);
        }

        @Override
        public ClothingSizeEntry[] newArray(int size) {
            return new ClothingSizeEntry[size];
        }
    };

    /** The entry's identity in the stored list: its key, else its product. */
    public String getKey() {
        return key != null ? key : productId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGenericSku() {
        return genericSku;
    }

    public void setGenericSku(String genericSku) {
        this.genericSku = genericSku;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /** The clothing size chosen for the product (the size field). */
    public String getClothingSize() {
        return size;
    }

    public String getRecommendedSize() {
        return recommendedSize;
    }

    public void setRecommendedSize(String recommendedSize) {
        this.recommendedSize = recommendedSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(productId);
        dest.writeString(sku);
        dest.writeString(skuId);
        dest.writeString(genericSku);
        dest.writeString(size);
        dest.writeString(recommendedSize);
    }
}
