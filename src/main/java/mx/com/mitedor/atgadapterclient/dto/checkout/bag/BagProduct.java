/*
 * Holds one shopping-bag item, fills it from JSON through Gson, and passes it between Android
 * components as a Parcelable. The @SerializedName keys decide which JSON value lands in which
 * field, so a Java field can be renamed without touching the mapping, but editing a key changes
 * what is read. writeToParcel and the protected Parcel constructor work as a pair: they must write
 * and read the same fields in the same order. CREATOR is the entry point Android uses to run that
 * constructor. detailEdd is not part of the Parcel format.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.ProductsItem;

import com.google.gson.annotations.SerializedName;

public class BagProduct implements Parcelable {
    @SerializedName("commerceItemId")
    private String commerceItemId;
    @SerializedName("catalogRefId")
    private String catalogRefId;
    @SerializedName("productId")
    private String productId;
    @SerializedName("sku")
    private String sku;
    @SerializedName("productType")
    private String productType;
    @SerializedName("basicInformation")
    private BasicInformation basicInformation;
    @SerializedName("giftWrapOptions")
    private GiftWrapOptions giftWrapOptions;
    @SerializedName("selectedPromoId")
    private String selectedPromoId;
    @SerializedName("selectedVariants")
    private SelectedVariants selectedVariants;
    @SerializedName("promotions")
    private List<Promotion> promotions;
    @SerializedName("estimatedDeliveryDate")
    private String estimatedDeliveryDate;
    /**
     * The JSON key isEddQtyUpdated differs from the field name. The Boolean wrapper keeps an
     * absent value (null) apart from false.
     */
    @SerializedName("isEddQtyUpdated")
    private Boolean eddQuantityUpdated;
    @SerializedName("promotionalParentSkuId")
    private String promotionalParentSkuId;
    @SerializedName("promotionalGiftItemMessage")
    private String promotionalGiftItemMessage;
    @SerializedName("relatedProducts")
    private List<RelatedProduct> relatedProducts;
    @SerializedName("shippingGroupId")
    private String shippingGroupId;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("brandId")
    private String brandId;
    /**
     * The JSON key inventoryAvailableStatus differs from the field name. The field starts as true,
     * and because Gson builds the object through the no-argument constructor, it stays true when
     * the JSON has no such key.
     */
    @SerializedName("inventoryAvailableStatus")
    private Boolean isAvailable = true;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("brand")
    private String brand;

    private ProductsItem detailEdd;
    /**
     * A primitive, so it is never null and defaults to false. writeToParcel still stores it with
     * writeValue, so the Parcel constructor reads it back as a Boolean and unboxes it.
     */
    private boolean isItemInWishlist = false;

    /**
     * Gson calls this before filling fields, which is what lets the isAvailable initializer take
     * effect.
     */
    public BagProduct() {
    }

    /**
     * Returns the wrapper, which is null after setAvailable(null) or when the eighteen-argument
     * constructor was given null, so callers that unbox it must check first.
     */
    public Boolean getAvailable() {
        return isAvailable;
    }

    public BasicInformation getBasicInformation() {
        return basicInformation;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCatalogRefId() {
        return catalogRefId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public ProductsItem getDetailEdd() {
        return detailEdd;
    }

    public Boolean getEddQuantityUpdated() {
        return eddQuantityUpdated;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public GiftWrapOptions getGiftWrapOptions() {
        return giftWrapOptions;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getPromotionalGiftItemMessage() {
        return promotionalGiftItemMessage;
    }

    public String getPromotionalParentSkuId() {
        return promotionalParentSkuId;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public List<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }

    public String getSelectedPromoId() {
        return selectedPromoId;
    }

    public SelectedVariants getSelectedVariants() {
        return selectedVariants;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getSku() {
        return sku;
    }

    public boolean isItemInWishlist() {
        return isItemInWishlist;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setBasicInformation(BasicInformation basicInformation) {
        this.basicInformation = basicInformation;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCatalogRefId(String catalogRefId) {
        this.catalogRefId = catalogRefId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setDetailEdd(ProductsItem detailEdd) {
        this.detailEdd = detailEdd;
    }

    public void setEddQuantityUpdated(Boolean eddQuantityUpdated) {
        this.eddQuantityUpdated = eddQuantityUpdated;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setGiftWrapOptions(GiftWrapOptions giftWrapOptions) {
        this.giftWrapOptions = giftWrapOptions;
    }

    public void setItemInWishlist(boolean itemInWishlist) {
        isItemInWishlist = itemInWishlist;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromotionalGiftItemMessage(String promotionalGiftItemMessage) {
        this.promotionalGiftItemMessage = promotionalGiftItemMessage;
    }

    public void setPromotionalParentSkuId(String promotionalParentSkuId) {
        this.promotionalParentSkuId = promotionalParentSkuId;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    public void setRelatedProducts(List<RelatedProduct> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }

    public void setSelectedPromoId(String selectedPromoId) {
        this.selectedPromoId = selectedPromoId;
    }

    public void setSelectedVariants(SelectedVariants selectedVariants) {
        this.selectedVariants = selectedVariants;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Prints the JSON-mapped fields except shippingGroupId, categoryName and brand, and leaves out
     * detailEdd and the wishlist flag. Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "BagProduct{" +
                "commerceItemId='" + commerceItemId + '\'' +
                ", catalogRefId='" + catalogRefId + '\'' +
                ", productId='" + productId + '\'' +
                ", sku='" + sku + '\'' +
                ", productType='" + productType + '\'' +
                ", basicInformation=" + basicInformation +
                ", giftWrapOptions=" + giftWrapOptions +
                ", selectedPromoId='" + selectedPromoId + '\'' +
                ", selectedVariants=" + selectedVariants +
                ", promotions=" + promotions +
                ", estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
                ", eddQuantityUpdated=" + eddQuantityUpdated +
                ", promotionalParentSkuId='" + promotionalParentSkuId + '\'' +
                ", promotionalGiftItemMessage='" + promotionalGiftItemMessage + '\'' +
                ", relatedProducts=" + relatedProducts +
                ", categoryId=" + categoryId +
                ", brandId=" + brandId +
                ", isAvailable=" + isAvailable +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the Parcel format. Each write must match the read at the same
     * position in BagProduct(Parcel), or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commerceItemId);
        dest.writeString(this.catalogRefId);
        dest.writeString(this.productId);
        dest.writeString(this.sku);
        dest.writeString(this.productType);
        // writeParcelable stores the nested object's class name, so the reader can rebuild it with
        // the class loader it passes.
        dest.writeParcelable(this.basicInformation, flags);
        dest.writeParcelable(this.giftWrapOptions, flags);
        dest.writeString(this.selectedPromoId);
        dest.writeParcelable(this.selectedVariants, flags);
        // Written as a generic list with a type tag per element. The reader fills a list it
        // creates itself.
        dest.writeList(this.promotions);
        dest.writeString(this.estimatedDeliveryDate);
        // writeValue stores a type tag first, which lets a null Boolean come back as null instead
        // of failing or turning into false.
        dest.writeValue(this.eddQuantityUpdated);
        dest.writeString(this.promotionalParentSkuId);
        dest.writeString(this.promotionalGiftItemMessage);
        // A typed list stores no class name per element, so the reader must rebuild it with
        // RelatedProduct.CREATOR.
        dest.writeTypedList(this.relatedProducts);
        dest.writeString(this.shippingGroupId);
        dest.writeString(this.categoryId);
        dest.writeString(this.brandId);
        dest.writeValue(this.isAvailable);
        dest.writeValue(this.isItemInWishlist);
        dest.writeString(this.categoryName);
        dest.writeString(this.brand);
    }

    /**
     * Sets every JSON-mapped field except shippingGroupId, categoryName and brand. Those three and
     * detailEdd stay null and the wishlist flag stays false until their setters are called.
     */
    public BagProduct(String commerceItemId, String catalogRefId, String productId, String sku, String productType, BasicInformation basicInformation, GiftWrapOptions giftWrapOptions, String selectedPromoId, SelectedVariants selectedVariants, List<Promotion> promotions, String estimatedDeliveryDate, Boolean eddQuantityUpdated, String promotionalParentSkuId, String promotionalGiftItemMessage, List<RelatedProduct> relatedProducts, String categoryId, String brandId, Boolean isAvailable) {
        this.commerceItemId = commerceItemId;
        this.catalogRefId = catalogRefId;
        this.productId = productId;
        this.sku = sku;
        this.productType = productType;
        this.basicInformation = basicInformation;
        this.giftWrapOptions = giftWrapOptions;
        this.selectedPromoId = selectedPromoId;
        this.selectedVariants = selectedVariants;
        this.promotions = promotions;
        this.estimatedDeliveryDate = estimatedDeliveryDate;
        this.eddQuantityUpdated = eddQuantityUpdated;
        this.promotionalParentSkuId = promotionalParentSkuId;
        this.promotionalGiftItemMessage = promotionalGiftItemMessage;
        this.relatedProducts = relatedProducts;
        this.categoryId = categoryId;
        this.brandId = brandId;
        this.isAvailable = isAvailable;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means adding it
     * at the same position in both methods.
     */
    protected BagProduct(Parcel in) {
        this.commerceItemId = in.readString();
        this.catalogRefId = in.readString();
        this.productId = in.readString();
        this.sku = in.readString();
        this.productType = in.readString();
        this.basicInformation = in.readParcelable(BasicInformation.class.getClassLoader());
        this.giftWrapOptions = in.readParcelable(GiftWrapOptions.class.getClassLoader());
        this.selectedPromoId = in.readString();
        this.selectedVariants = in.readParcelable(SelectedVariants.class.getClassLoader());
        // The list is created here and readList only fills it in place, so after unparcelling
        // promotions is always a list, possibly empty, and never null.
        this.promotions = new ArrayList<Promotion>();
        in.readList(this.promotions, Promotion.class.getClassLoader());
        this.estimatedDeliveryDate = in.readString();
        this.eddQuantityUpdated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.promotionalParentSkuId = in.readString();
        this.promotionalGiftItemMessage = in.readString();
        // Builds a new list with RelatedProduct.CREATOR, matching the writeTypedList call on the
        // write side.
        this.relatedProducts = in.createTypedArrayList(RelatedProduct.CREATOR);
        this.shippingGroupId = in.readString();
        this.categoryId = in.readString();
        this.brandId = in.readString();
        this.isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The Boolean read here is unboxed into the primitive field. It cannot be null because
        // writeToParcel wrote it from a primitive.
        this.isItemInWishlist = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.categoryName = in.readString();
        this.brand = in.readString();
    }

    /**
     * Android looks up this public static field on a Parcelable. It passes the Parcel to the
     * protected constructor and sizes arrays for bulk reads.
     */
    public static final Creator<BagProduct> CREATOR = new Creator<BagProduct>() {
        @Override
        public BagProduct createFromParcel(Parcel source) {
            return new BagProduct(source);
        }

        @Override
        public BagProduct[] newArray(int size) {
            return new BagProduct[size];
        }
    };
}
