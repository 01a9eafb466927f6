/*
 * Holds one product record: display name, image references, rating, price ranges, variant lists,
 * marketplace and express-delivery data, plus a nested DwPromotionInfo. Instances are filled
 * through setters, through Gson reflection over the fields, or from an Android Parcel by CREATOR,
 * which calls the Parcel constructor. writeToParcel and that constructor form a pair: they must
 * visit the same fields in the same order with the same encoding, because a Parcel carries no
 * field names. Nullable numbers travel as a presence byte followed by the value, and nullable
 * Booleans as one byte with three states.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.DwPromotionInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Every field has a plain getter and setter with no validation; the Boolean accessors drop the is
 * prefix that the fields carry, for example getHybrid and setHybrid for isHybrid.
 */
@SuppressWarnings("unused")
public class PlpRecord implements Parcelable {

    /**
     * Starts as false for objects made with the no-argument constructor, but the Parcel
     * constructor overwrites it with whatever was written, including null, so callers cannot count
     * on a non-null value.
     */
    private Boolean isExpressFavoriteStore = false;

    /**
     * Same default and the same overwrite on unmarshalling as isExpressFavoriteStore.
     */
    private Boolean isExpressNearByStore = false;

    private String productDisplayName;
    private String smImage;
    private String lgImage;
    private String xlImage;
    private String productType;
    /**
     * Boxed so an absent value can stay null; writeToParcel and the Parcel constructor keep that
     * null by writing a presence byte before the number.
     */
    private Integer productRatingCount;
    private Double productAvgRating;
    private String skuRepositoryId;
    private String productId;
    private String groupType;
    private String promotionalGiftMessage;
    /**
     * A null list is written by writeTypedList as a length of -1 and comes back from
     * createTypedArrayList as null, while an empty list comes back as an empty list; the same
     * holds for the two variant lists.
     */
    private List<Flag> plpFlags;
    /**
     * The six price fields are independent nullable Doubles; nothing checks that a minimum is at
     * most its maximum or that promo prices relate to list prices, and each is parcelled with its
     * own presence byte.
     */
    private Double listPrice;
    private Double minimumListPrice;
    private Double maximumListPrice;
    private Double promoPrice;
    private Double minimumPromoPrice;
    private Double maximumPromoPrice;
    private List<MacVariantsInfo> macVariantsInfo;
    private List<VariantColor> variantsColor;
    private Boolean isHybrid;
    private String marketplaceBTMessage;
    private String marketplaceSLMessage;
    private String walletPercent;
    /**
     * The annotation pins the JSON key to isMarketPlace, so the Java field can be renamed without
     * changing the mapping; fields without it are matched by their own names unless the Gson
     * instance sets a naming policy.
     */
    @SerializedName("isMarketPlace")
    private Boolean isMarketPlace;
    private String category;
    private String brand;
    private String seller;
    /**
     * Nested object parcelled with writeParcelable, which records its class so readParcelable can
     * find that class's CREATOR through the given class loader; null goes out and comes back as
     * null.
     */
    @SerializedName("dwPromotionInfo")
    private DwPromotionInfo dwPromotionInfo;// promotional information
    private String expressDeliveryFavoriteStore;
    private String expressDeliveryfavoriteStoreTime;
    private String expressDeliveryNearByStore;
    private String expressDeliveryNearByStoreTime;

    /**
     * Leaves every field null except the two express-store flags, which keep their false
     * initializers; Gson also uses a no-argument constructor like this one when one exists.
     */
    public PlpRecord() {

    }

    // Constructor used for parcelable
    protected PlpRecord(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; moving, adding or removing one read here
        // without the same change there shifts every later read onto the wrong bytes.
        productDisplayName = in.readString();
        smImage = in.readString();
        lgImage = in.readString();
        xlImage = in.readString();
        productType = in.readString();
        // A presence byte of 0 means the writer had null and wrote nothing more; any other byte
        // means an int follows. For example, a count of 12 arrives as the byte 1 and then the int
        // 12.
        if (in.readByte() == 0) {
            productRatingCount = null;
        } else {
            productRatingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            productAvgRating = null;
        } else {
            productAvgRating = in.readDouble();
        }
        skuRepositoryId = in.readString();
        productId = in.readString();
        groupType = in.readString();
        promotionalGiftMessage = in.readString();
        // writeTypedList does not record the element class, so the CREATOR used here must belong
        // to the same type that was written.
        plpFlags = in.createTypedArrayList(Flag.CREATOR);
        if (in.readByte() == 0) {
            listPrice = null;
        } else {
            listPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            minimumListPrice = null;
        } else {
            minimumListPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            maximumListPrice = null;
        } else {
            maximumListPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            promoPrice = null;
        } else {
            promoPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            minimumPromoPrice = null;
        } else {
            minimumPromoPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            maximumPromoPrice = null;
        } else {
            maximumPromoPrice = in.readDouble();
        }
        macVariantsInfo = in.createTypedArrayList(MacVariantsInfo.CREATOR);
        variantsColor = in.createTypedArrayList(VariantColor.CREATOR);
        // Booleans use a three-state byte: 0 is null, 1 is true, and the writer uses 2 for false;
        // any nonzero byte other than 1 reads as false. For example, isHybrid false is written as
        // 2, which is neither 0 nor 1, so it reads back as false.
        byte tmpIsHybrid = in.readByte();
        isHybrid = tmpIsHybrid == 0 ? null : tmpIsHybrid == 1;
        marketplaceBTMessage = in.readString();
        marketplaceSLMessage = in.readString();
        walletPercent = in.readString();
        byte tmpIsMarketPlace = in.readByte();
        isMarketPlace = tmpIsMarketPlace == 0 ? null : tmpIsMarketPlace == 1;
        category = in.readString();
        brand = in.readString();
        seller = in.readString();
        dwPromotionInfo = in.readParcelable(DwPromotionInfo.class.getClassLoader());
        // Because this can assign null, the field's false initializer does not survive
        // unmarshalling when the writer held null.
        byte tmpIsExpressFavoriteStore = in.readByte();
        isExpressFavoriteStore = tmpIsExpressFavoriteStore == 0 ? null : tmpIsExpressFavoriteStore == 1;
        byte tmpIsExpressNearByStore = in.readByte();
        isExpressNearByStore = tmpIsExpressNearByStore == 0 ? null : tmpIsExpressNearByStore == 1;
        expressDeliveryFavoriteStore = in.readString();
        expressDeliveryfavoriteStoreTime = in.readString();
        expressDeliveryNearByStore = in.readString();
        expressDeliveryNearByStoreTime = in.readString();
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    public String getExpressDeliveryFavoriteStore() {
        return expressDeliveryFavoriteStore;
    }

    public String getExpressDeliveryNearByStore() {
        return expressDeliveryNearByStore;
    }

    public String getExpressDeliveryNearByStoreTime() {
        return expressDeliveryNearByStoreTime;
    }

    public String getExpressDeliveryfavoriteStoreTime() {
        return expressDeliveryfavoriteStoreTime;
    }

    /**
     * Returns the boxed flag, which may be null; unboxing it into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getExpressFavoriteStore() {
        return isExpressFavoriteStore;
    }

    public Boolean getExpressNearByStore() {
        return isExpressNearByStore;
    }

    public String getGroupType() {
        return groupType;
    }

    /**
     * Same null caveat as getExpressFavoriteStore; getMarketPlace behaves the same way.
     */
    public Boolean getHybrid() {
        return isHybrid;
    }

    public String getLgImage() {
        return lgImage;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public List<MacVariantsInfo> getMacVariantsInfo() {
        return macVariantsInfo;
    }

    public Boolean getMarketPlace() {
        return isMarketPlace;
    }

    public String getMarketplaceBTMessage() {
        return marketplaceBTMessage;
    }

    public String getMarketplaceSLMessage() {
        return marketplaceSLMessage;
    }

    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    public List<Flag> getPlpFlags() {
        return plpFlags;
    }

    public Double getProductAvgRating() {
        return productAvgRating;
    }

    /**
     * A product's name
     *
     * @return product's display name
     */
    public String getProductDisplayName() {
        return productDisplayName;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getProductRatingCount() {
        return productRatingCount;
    }

    public String getProductType() {
        return productType;
    }

    public Double getPromoPrice() {
        return promoPrice;
    }

    public String getPromotionalGiftMessage() {
        return promotionalGiftMessage;
    }

    public String getSeller() {
        return seller;
    }

    /**
     * A product's sku Id
     *
     * @return sku id
     */
    public String getSkuRepositoryId() {
        return skuRepositoryId;
    }

    /**
     * A product's image
     *
     * @return small product's image
     */
    public String getSmImage() {
        return smImage;
    }

    public List<VariantColor> getVariantsColor() {
        return variantsColor;
    }

    public String getWalletPercent() {
        return walletPercent;
    }

    public String getXlImage() {
        return xlImage;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
        this.dwPromotionInfo = dwPromotionInfo;
    }

    public void setExpressDeliveryFavoriteStore(String expressDeliveryFavoriteStore) {
        this.expressDeliveryFavoriteStore = expressDeliveryFavoriteStore;
    }

    public void setExpressDeliveryNearByStore(String expressDeliveryNearByStore) {
        this.expressDeliveryNearByStore = expressDeliveryNearByStore;
    }

    public void setExpressDeliveryNearByStoreTime(String expressDeliveryNearByStoreTime) {
        this.expressDeliveryNearByStoreTime = expressDeliveryNearByStoreTime;
    }

    public void setExpressDeliveryfavoriteStoreTime(String expressDeliveryfavoriteStoreTime) {
        this.expressDeliveryfavoriteStoreTime = expressDeliveryfavoriteStoreTime;
    }

    public void setExpressFavoriteStore(Boolean expressFavoriteStore) {
        isExpressFavoriteStore = expressFavoriteStore;
    }

    public void setExpressNearByStore(Boolean expressNearByStore) {
        isExpressNearByStore = expressNearByStore;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHybrid(Boolean hybrid) {
        isHybrid = hybrid;
    }

    public void setLgImage(String lgImage) {
        this.lgImage = lgImage;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public void setMacVariantsInfo(List<MacVariantsInfo> macVariantsInfo) {
        this.macVariantsInfo = macVariantsInfo;
    }

    public void setMarketPlace(Boolean marketPlace) {
        isMarketPlace = marketPlace;
    }

    public void setMarketplaceBTMessage(String marketplaceBTMessage) {
        this.marketplaceBTMessage = marketplaceBTMessage;
    }

    public void setMarketplaceSLMessage(String marketplaceSLMessage) {
        this.marketplaceSLMessage = marketplaceSLMessage;
    }

    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    public void setPlpFlags(List<Flag> plpFlags) {
        this.plpFlags = plpFlags;
    }

    public void setProductAvgRating(Double productAvgRating) {
        this.productAvgRating = productAvgRating;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductRatingCount(Integer productRatingCount) {
        this.productRatingCount = productRatingCount;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setPromotionalGiftMessage(String promotionalGiftMessage) {
        this.promotionalGiftMessage = promotionalGiftMessage;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSkuRepositoryId(String skuRepositoryId) {
        this.skuRepositoryId = skuRepositoryId;
    }

    public void setSmImage(String smImage) {
        this.smImage = smImage;
    }

    public void setVariantsColor(List<VariantColor> variantsColor) {
        this.variantsColor = variantsColor;
    }

    public void setWalletPercent(String walletPercent) {
        this.walletPercent = walletPercent;
    }

    public void setXlImage(String xlImage) {
        this.xlImage = xlImage;
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order that the Parcel constructor mirrors; flags is passed
     * on only to the nested DwPromotionInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productDisplayName);
        dest.writeString(smImage);
        dest.writeString(lgImage);
        dest.writeString(xlImage);
        dest.writeString(productType);
        // A null number becomes a single 0 byte; a present one becomes byte 1 followed by the
        // value, so a null rating costs one byte and an average of 4.5 costs one byte plus an
        // eight-byte double.
        if (productRatingCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(productRatingCount);
        }
        if (productAvgRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(productAvgRating);
        }
        dest.writeString(skuRepositoryId);
        dest.writeString(productId);
        dest.writeString(groupType);
        dest.writeString(promotionalGiftMessage);
        // A null list is written as length -1 so the reader can restore null instead of an empty
        // list.
        dest.writeTypedList(plpFlags);
        if (listPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(listPrice);
        }
        if (minimumListPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minimumListPrice);
        }
        if (maximumListPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maximumListPrice);
        }
        if (promoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(promoPrice);
        }
        if (minimumPromoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(minimumPromoPrice);
        }
        if (maximumPromoPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(maximumPromoPrice);
        }
        dest.writeTypedList(macVariantsInfo);
        dest.writeTypedList(variantsColor);
        // Maps null to 0, true to 1 and false to 2, so the reader can tell false from null.
        dest.writeByte((byte) (isHybrid == null ? 0 : isHybrid ? 1 : 2));
        dest.writeString(marketplaceBTMessage);
        dest.writeString(marketplaceSLMessage);
        dest.writeString(walletPercent);
        dest.writeByte((byte) (isMarketPlace == null ? 0 : isMarketPlace ? 1 : 2));
        dest.writeString(category);
        dest.writeString(brand);
        dest.writeString(seller);
        dest.writeParcelable(dwPromotionInfo, flags);
        dest.writeByte((byte) (isExpressFavoriteStore == null ? 0 : isExpressFavoriteStore ? 1 : 2));
        dest.writeByte((byte) (isExpressNearByStore == null ? 0 : isExpressNearByStore ? 1 : 2));
        dest.writeString(expressDeliveryFavoriteStore);
        dest.writeString(expressDeliveryfavoriteStoreTime);
        dest.writeString(expressDeliveryNearByStore);
        dest.writeString(expressDeliveryNearByStoreTime);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, so its name and
     * its public static modifiers must stay.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PlpRecord> CREATOR = new Parcelable.Creator<PlpRecord>() {
        @Override
        public PlpRecord createFromParcel(Parcel in) {
            return new PlpRecord(in);
        }

        // Supplies a typed array of the given size with every slot null, used when a Parcel holds
        // an array of records.
        @Override
        public PlpRecord[] newArray(int size) {
            return new PlpRecord[size];
        }
    };
}
