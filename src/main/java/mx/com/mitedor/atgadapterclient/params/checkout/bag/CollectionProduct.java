/*
 * Describes one product line of a collection request. It holds identifiers for a product and for a
 * gift item, quantity and prices, variant attributes such as size, color and platform, seller and
 * offer data, and delivery details. Gson maps each field to the JSON key fixed by its
 * @SerializedName. As a Parcelable, writeToParcel writes all 35 fields in declaration order, and
 * the Parcel constructor reads them back in that same order. Instances are filled either through
 * the 33-argument constructor or through the no-argument constructor and setters, and
 * catalogRefIds and storeNumber can be filled only through setters.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CollectionProduct implements Parcelable {

    @SerializedName("productId")
    private String productId;

    /**
     * The gift fields parallel productId, sku and productType; nothing in this class links them to
     * the main fields or checks them against those fields.
     */
    @SerializedName("giftProductId")
    private String giftProductId;

    @SerializedName("sku")
    private String sku;

    @SerializedName("giftSku")
    private String giftSku;


    @SerializedName("productType")
    private String productType;

    @SerializedName("giftProductType")
    private String giftProductType;

    /**
     * Boxed so that null can mean unset. The six boxed fields, quantity, listPrice, salePrice,
     * isSpecialSale, isHybrid and fromBuyNow, go through writeValue and readValue in the parcel,
     * which keep null distinct from 0 or false.
     */
    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("imageURL")
    private String imageURL;

    @SerializedName("displayName")
    private String displayName;

    /**
     * Prices are stored as the Double values given; no relation between listPrice and salePrice is
     * enforced here.
     */
    @SerializedName("listPrice")
    private Double listPrice;

    @SerializedName("salePrice")
    private Double salePrice;

    /**
     * eddZipCode and zipCode are separate fields, and neither is ever copied into the other.
     */
    @SerializedName("eddZipCode")
    private String eddZipCode;

    @SerializedName("promotionalGiftMessage")
    private String promotionalGiftMessage;

    @SerializedName("isSpecialSale")
    private Boolean isSpecialSale;

    /**
     * Kept as a plain string; no date parsing or format check happens in this class.
     */
    @SerializedName("estimatedDeliveryDate")
    private String estimatedDeliveryDate;

    @SerializedName("size")
    private String size;

    @SerializedName("color")
    private String color;

    @SerializedName("platform")
    private String platform;

    @SerializedName("edition")
    private String edition;

    @SerializedName("format")
    private String format;

    @SerializedName("license")
    private String license;

    @SerializedName("validity")
    private String validity;

    @SerializedName("language")
    private String language;

    @SerializedName("isHybrid")
    private Boolean isHybrid;

    /**
     * The seller fields are free-form strings that are stored and parceled as given.
     */
    @SerializedName("sellerSkuId")
    private String sellerSkuId;

    @SerializedName("sellerId")
    private String sellerId;

    @SerializedName("sellerOperatorId")
    private String sellerOperatorId;

    @SerializedName("sellerName")
    private String sellerName;

    @SerializedName("offerId")
    private String offerId;

    @SerializedName("deliveryPriority")
    private String deliveryPriority;

    /**
     * shipToAddressName and zipCode are the only fields that the long constructor assigns
     * conditionally; an empty argument leaves them null.
     */
    @SerializedName("shipToAddressName")
    private String shipToAddressName;

    @SerializedName("zipCode")
    private String zipCode;

    /**
     * An Integer rather than a boolean, and the class does not restrict which values it holds.
     */
    @SerializedName("fromBuyNow")
    private Integer fromBuyNow;

    /**
     * catalogRefIds and storeNumber are not taken by the long constructor and are not printed by
     * toString, but they are parceled, so they survive a parcel round trip once a setter has
     * filled them.
     */
    @SerializedName("catalogRefIds")
    private String catalogRefIds;

    @SerializedName("storeNumber")
    private String storeNumber;

    /**
     * Leaves every field null; callers then fill in only the fields they need through setters.
     */
    public CollectionProduct() {

    }

    public String getCatalogRefIds() {
        return catalogRefIds;
    }

    public String getColor() {
        return color;
    }

    public String getDeliveryPriority() {
        return deliveryPriority;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEddZipCode() {
        return eddZipCode;
    }

    public String getEdition() {
        return edition;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Can be null when it was never set, so unbox it only after a null check.
     */
    public Integer getFromBuyNow() {
        return fromBuyNow;
    }

    public String getGiftProductId() {
        return giftProductId;
    }

    public String getGiftProductType() {
        return giftProductType;
    }

    public String getGiftSku() {
        return giftSku;
    }

    /**
     * Returns the Boolean as stored; it can be null, and unboxing it to boolean without a check
     * throws NullPointerException.
     */
    public Boolean getHybrid() {
        return isHybrid;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicense() {
        return license;
    }

    public Double getListPrice() {
        return listPrice;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionalGiftMessage() {
        return promotionalGiftMessage;
    }

    /**
     * Can be null when no quantity was given; unboxing it to int without a check throws
     * NullPointerException.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public String getShipToAddressName() {
        return shipToAddressName;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Can be null like getHybrid's result, so compare it with Boolean.TRUE or check it for null
     * before unboxing.
     */
    public Boolean getSpecialSale() {
        return isSpecialSale;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public String getValidity() {
        return validity;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCatalogRefIds(String catalogRefIds) {
        this.catalogRefIds = catalogRefIds;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDeliveryPriority(String deliveryPriority) {
        this.deliveryPriority = deliveryPriority;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEddZipCode(String eddZipCode) {
        this.eddZipCode = eddZipCode;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFromBuyNow(Integer fromBuyNow) {
        this.fromBuyNow = fromBuyNow;
    }

    public void setGiftProductId(String giftProductId) {
        this.giftProductId = giftProductId;
    }

    public void setGiftProductType(String giftProductType) {
        this.giftProductType = giftProductType;
    }

    public void setGiftSku(String giftSku) {
        this.giftSku = giftSku;
    }

    public void setHybrid(Boolean hybrid) {
        this.isHybrid = hybrid;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromotionalGiftMessage(String promotionalGiftMessage) {
        this.promotionalGiftMessage = promotionalGiftMessage;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }

    /**
     * Unlike the long constructor, this setter stores empty strings and null exactly as given.
     */
    public void setShipToAddressName(String shipToAddressName) {
        this.shipToAddressName = shipToAddressName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpecialSale(Boolean specialSale) {
        isSpecialSale = specialSale;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Stores any value, empty included, whereas the long constructor drops an empty zipCode.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        // Prints each field except catalogRefIds and storeNumber, wrapping String values in single
        // quotes; null fields appear as the text null.
        return "CollectionProduct{" +
                "productId='" + productId + '\'' +
                ", giftProductId='" + giftProductId + '\'' +
                ", sku='" + sku + '\'' +
                ", giftSku='" + giftSku + '\'' +
                ", productType='" + productType + '\'' +
                ", giftProductType='" + giftProductType + '\'' +
                ", quantity=" + quantity +
                ", imageURL='" + imageURL + '\'' +
                ", displayName='" + displayName + '\'' +
                ", listPrice=" + listPrice +
                ", salePrice=" + salePrice +
                ", eddZipCode='" + eddZipCode + '\'' +
                ", promotionalGiftMessage='" + promotionalGiftMessage + '\'' +
                ", isSpecialSale=" + isSpecialSale +
                ", estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
                ", size='" + size + '\'' +
                ", color='" + color + '\'' +
                ", platform='" + platform + '\'' +
                ", edition='" + edition + '\'' +
                ", format='" + format + '\'' +
                ", license='" + license + '\'' +
                ", validity='" + validity + '\'' +
                ", language='" + language + '\'' +
                ", isHybrid=" + isHybrid +
                ", sellerSkuId='" + sellerSkuId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sellerOperatorId='" + sellerOperatorId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", offerId='" + offerId + '\'' +
                ", deliveryPriority='" + deliveryPriority + '\'' +
                ", shipToAddressName='" + shipToAddressName + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", fromBuNow='" + fromBuyNow + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor, which reads by position only,
        // so a new field must be added at the same point on both sides.
        dest.writeString(this.productId);
        dest.writeString(this.giftProductId);
        dest.writeString(this.sku);
        dest.writeString(this.giftSku);
        dest.writeString(this.productType);
        dest.writeString(this.giftProductType);
        // writeValue records a type tag for the value, or a null marker for null, so the boxed
        // fields round-trip with null intact; writeString also accepts null.
        dest.writeValue(this.quantity);
        dest.writeString(this.imageURL);
        dest.writeString(this.displayName);
        dest.writeValue(this.listPrice);
        dest.writeValue(this.salePrice);
        dest.writeString(this.eddZipCode);
        dest.writeString(this.promotionalGiftMessage);
        dest.writeValue(this.isSpecialSale);
        dest.writeString(this.estimatedDeliveryDate);
        dest.writeString(this.size);
        dest.writeString(this.color);
        dest.writeString(this.platform);
        dest.writeString(this.edition);
        dest.writeString(this.format);
        dest.writeString(this.license);
        dest.writeString(this.validity);
        dest.writeString(this.language);
        dest.writeValue(this.isHybrid);
        dest.writeString(this.sellerSkuId);
        dest.writeString(this.sellerId);
        dest.writeString(this.sellerOperatorId);
        dest.writeString(this.sellerName);
        dest.writeString(this.offerId);
        dest.writeString(this.deliveryPriority);
        dest.writeString(this.shipToAddressName);
        dest.writeString(this.zipCode);
        // The last three values come after every other field, so a field appended after
        // storeNumber on both sides leaves all earlier positions untouched.
        dest.writeValue(this.fromBuyNow);
        dest.writeString(this.catalogRefIds);
        dest.writeString(this.storeNumber);
    }

    /**
     * Public constructor.
     *
     * @param productId              unique product identifier.
     * @param giftProductId          unique gift product identifier.
     * @param sku                    product SKU.
     * @param giftSku                gift product SKU.
     * @param productType            product type.
     * @param giftProductType        gift product type.
     * @param quantity               product quantity.
     * @param imageURL               product URL for images.
     * @param displayName            product display name.
     * @param listPrice              product list price.
     * @param salePrice              product sale price.
     * @param eddZipCode             product EDD zip code.
     * @param promotionalGiftMessage promotional gift message.
     * @param isSpecialSale          true when product has special sale.
     * @param estimatedDeliveryDate  EDD.
     * @param size                   product size.
     * @param color                  product color.
     * @param platform               product platform.
     * @param edition                product edition.
     * @param format                 product format.
     * @param license                product license.
     * @param validity               product validity.
     * @param language               product language.
     * @param isHybrid               true when product is hybrid.
     * @param sellerSkuId            seller SKU identifier.
     * @param sellerId               seller unique identifier.
     * @param sellerOperatorId       seller operator identifier.
     * @param sellerName             seller name.
     * @param offerId                offer id.
     * @param deliveryPriority       delivery priority.
     * @param shipToAddressName      ship to address name, ignored when empty
     * @param zipCode                product zip code, ignored when empty.
     * @param fromBuyNow             product comes from buy now.
     */
    public CollectionProduct(String productId, String giftProductId, String sku, String giftSku, String productType, String giftProductType, Integer quantity, String imageURL, String displayName, Double listPrice, Double salePrice, String eddZipCode, String promotionalGiftMessage, Boolean isSpecialSale, String estimatedDeliveryDate, String size, String color, String platform, String edition, String format, String license, String validity, String language, Boolean isHybrid, String sellerSkuId, String sellerId, String sellerOperatorId, String sellerName, String offerId, String deliveryPriority, String shipToAddressName, String zipCode, Integer fromBuyNow) {
        // Arguments are stored as passed, null included, apart from shipToAddressName and zipCode,
        // which are filtered below.
        this.productId = productId;
        this.giftProductId = giftProductId;
        this.sku = sku;
        this.giftSku = giftSku;
        this.productType = productType;
        this.giftProductType = giftProductType;
        this.quantity = quantity;
        this.imageURL = imageURL;
        this.displayName = displayName;
        this.listPrice = listPrice;
        this.salePrice = salePrice;
        this.eddZipCode = eddZipCode;
        this.promotionalGiftMessage = promotionalGiftMessage;
        this.isSpecialSale = isSpecialSale;
        this.estimatedDeliveryDate = estimatedDeliveryDate;
        this.size = size;
        this.color = color;
        this.platform = platform;
        this.edition = edition;
        this.format = format;
        this.license = license;
        this.validity = validity;
        this.language = language;
        this.isHybrid = isHybrid;
        this.sellerSkuId = sellerSkuId;
        this.sellerId = sellerId;
        this.sellerOperatorId = sellerOperatorId;
        this.sellerName = sellerName;
        this.offerId = offerId;
        this.deliveryPriority = deliveryPriority;

        // TextUtils.isEmpty is true for both null and "", so either leaves the field null; for
        // example, zipCode "" keeps zipCode null, while "12345" is stored.
        if (!TextUtils.isEmpty(shipToAddressName)) {
            this.shipToAddressName = shipToAddressName;
        }

        if (!TextUtils.isEmpty(zipCode)) {
            this.zipCode = zipCode;
        }

        // catalogRefIds and storeNumber are not among the arguments and stay null until their
        // setters are called.
        this.fromBuyNow = fromBuyNow;
    }

    /**
     * Protected constructor.
     *
     * @param in parcel with the collections data to construct the parcelable object.
     */
    protected CollectionProduct(Parcel in) {
        // Reads must follow writeToParcel exactly in order and in type; a change on one side only
        // shifts every later field onto the wrong value.
        this.productId = in.readString();
        this.giftProductId = in.readString();
        this.sku = in.readString();
        this.giftSku = in.readString();
        this.productType = in.readString();
        this.giftProductType = in.readString();
        // readValue returns an Object built from the tag that writeValue stored, so this cast
        // holds only while the write side keeps writing an Integer at this position; any other
        // type makes it throw ClassCastException.
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageURL = in.readString();
        this.displayName = in.readString();
        this.listPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.salePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.eddZipCode = in.readString();
        this.promotionalGiftMessage = in.readString();
        this.isSpecialSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.estimatedDeliveryDate = in.readString();
        this.size = in.readString();
        this.color = in.readString();
        this.platform = in.readString();
        this.edition = in.readString();
        this.format = in.readString();
        this.license = in.readString();
        this.validity = in.readString();
        this.language = in.readString();
        this.isHybrid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sellerSkuId = in.readString();
        this.sellerId = in.readString();
        this.sellerOperatorId = in.readString();
        this.sellerName = in.readString();
        this.offerId = in.readString();
        this.deliveryPriority = in.readString();
        // The value is read back as it was written, so an empty string set through
        // setShipToAddressName survives here even though the long constructor would have dropped
        // it.
        this.shipToAddressName = in.readString();
        this.zipCode = in.readString();
        this.fromBuyNow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.catalogRefIds = in.readString();
        this.storeNumber = in.readString();
    }

    /**
     * Android finds this static CREATOR to rebuild CollectionProduct objects, including the list
     * elements that AddCollectionItemsParams reads back.
     */
    public static final Creator<CollectionProduct> CREATOR = new Creator<CollectionProduct>() {
        @Override
        public CollectionProduct createFromParcel(Parcel source) {
            return new CollectionProduct(source);
        }

        @Override
        public CollectionProduct[] newArray(int size) {
            return new CollectionProduct[size];
        }
    };
}
