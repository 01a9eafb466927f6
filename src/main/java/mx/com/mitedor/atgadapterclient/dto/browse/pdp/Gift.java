/*
 * Holds one promotional gift item and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so any change to one must be mirrored in the other.
 * The two Boolean fields travel as a three-state byte so that null survives the round trip. The
 * public constructors build instances directly; the no-argument one leaves every field null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class Gift implements Parcelable {

    private String associatedSkuId;
    private Boolean isDefault;
    private String giftDescription;
    private String productId;
    private String productType;
    private String promoSmallImageURL;
    private String promoXLImageURL;
    private Boolean promotionGiftSkuAvailable;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reading in a different order
     * would silently shift strings into the wrong fields rather than fail.
     */
    protected Gift(Parcel in) {
        giftDescription = in.readString();
        byte tmpPromotionGiftSkuAvailable = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false. A written false (2) therefore reads back as false.
        promotionGiftSkuAvailable = tmpPromotionGiftSkuAvailable == 0 ? null : tmpPromotionGiftSkuAvailable == 1;
        byte tmpIsDefault = in.readByte();
        isDefault = tmpIsDefault == 0 ? null : tmpIsDefault == 1;
        promoSmallImageURL = in.readString();
        promoXLImageURL = in.readString();
        associatedSkuId = in.readString();
        productId = in.readString();
        productType = in.readString();
    }

    public String getAssociatedSkuId() {
        return associatedSkuId;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromoSmallImageURL() {
        return promoSmallImageURL;
    }

    public String getPromoXLImageURL() {
        return promoXLImageURL;
    }

    public Boolean getPromotionGiftSkuAvailable() {
        return promotionGiftSkuAvailable;
    }

    public void setAssociatedSkuId(String associatedSkuId) {
        this.associatedSkuId = associatedSkuId;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setGiftDescription(String giftDescription) {
        this.giftDescription = giftDescription;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromoSmallImageURL(String promoSmallImageURL) {
        this.promoSmallImageURL = promoSmallImageURL;
    }

    public void setPromoXLImageURL(String promoXLImageURL) {
        this.promoXLImageURL = promoXLImageURL;
    }

    public void setPromotionGiftSkuAvailable(Boolean promotionGiftSkuAvailable) {
        this.promotionGiftSkuAvailable = promotionGiftSkuAvailable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftDescription);
        // Encodes null as 0, true as 1 and false as 2, because 0 is reserved for null. For
        // example, false writes 2, and the reader's check 2 == 1 yields false.
        dest.writeByte((byte) (promotionGiftSkuAvailable == null ? 0 : promotionGiftSkuAvailable ? 1 : 2));
        dest.writeByte((byte) (isDefault == null ? 0 : isDefault ? 1 : 2));
        dest.writeString(promoSmallImageURL);
        dest.writeString(promoXLImageURL);
        dest.writeString(associatedSkuId);
        dest.writeString(productId);
        dest.writeString(productType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild Gift objects from a Parcel and to allocate arrays of them.
     * GiftWithPurchase relies on it when reading its gift list.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    /**
     * Parameter order follows the parcel order, not the field declaration order. The argument
     * promoXlImageURL is stored in promoXLImageURL.
     */
    public Gift(String giftDescription, Boolean promotionGiftSkuAvailable, Boolean isDefault, String promoSmallImageURL,
                String promoXlImageURL, String associatedSkuId, String productId, String productType) {
        this.giftDescription = giftDescription;
        this.promotionGiftSkuAvailable = promotionGiftSkuAvailable;
        this.isDefault = isDefault;
        this.promoSmallImageURL = promoSmallImageURL;
        this.promoXLImageURL = promoXlImageURL;
        this.associatedSkuId = associatedSkuId;
        this.productId = productId;
        this.productType = productType;
    }

    /**
     * Leaves every field null, including both Booleans, which writeToParcel then encodes as byte
     * 0.
     */
    public Gift() {
    }
}
