/*
 * Describes one product inside a collection: its identity, brand, colour, default SKU, images,
 * promotion info, rating, single prices and a min/max price range, plus availability and a hybrid
 * flag. Gson binds each field from its @SerializedName key by reflecting on the fields, so the
 * annotations on accessors and any logic in setters play no part in parsing. Only available has a
 * default value and a null guard; every other setter stores its argument as given. Numbers and
 * flags are boxed, so any of them may be null.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import com.google.gson.annotations.SerializedName;

public class ProductsInfo {
    /**
     * This averageRating is separate from the one in RatingDetails, and no code here keeps the two
     * in step.
     */
    @SerializedName("averageRating") private Double averageRating;
    @SerializedName("brand") private String brand;
    @SerializedName("colorHex") private String colorHex;
    /**
     * The JSON key is defaulColorName, while the field and its accessors say defaultColorName; the
     * key written here is what gets matched, so changing it to the field's spelling would stop
     * values sent under defaulColorName from binding.
     */
    @SerializedName("defaulColorName") private String defaultColorName;
    @SerializedName("defaultColorURL") private String defaultColorURL;
    @SerializedName("defaultSku") private String defaultSku;
    @SerializedName("displayName") private String displayName;
    @SerializedName("dwPromotionInfo") private DwPromotionInfo dwPromotionInfo;
    /**
     * The field is named isHybrid but is reached through getHybrid and setHybrid. As a Boolean it
     * stays null when absent, so if (getHybrid()) throws NullPointerException in that case.
     */
    @SerializedName("isHybrid") private Boolean isHybrid;
    @SerializedName("images") private ProductInfoImages images;
    /**
     * listPrice, promoPrice and salePrice sit beside the min/max range, and no code here derives
     * one from another or keeps them consistent.
     */
    @SerializedName("listPrice") private Double listPrice;
    @SerializedName("maximumListPrice") private Double maximumListPrice;
    @SerializedName("maximumPromoPrice") private Double maximumPromoPrice;
    @SerializedName("minimumListPrice") private Double minimumListPrice;
    @SerializedName("minimumPromoPrice") private Double minimumPromoPrice;
    @SerializedName("productId") private String productId;
    @SerializedName("promoPrice") private Double promoPrice;
    @SerializedName("salePrice") private Double salePrice;
    /**
     * Starts as true, so a product counts as available unless told otherwise. Because Gson builds
     * this class through its implicit no-argument constructor, a missing key keeps true, but an
     * explicit JSON null is written straight to the field and bypasses the setter's guard.
     */
    @SerializedName("available") private Boolean available = true;

    @SerializedName("available")
    public Boolean getAvailable() {
        return available;
    }

    @SerializedName("averageRating")
    public Double getAverageRating() {
        return averageRating;
    }

    public String getBrand() {
        return brand;
    }

    @SerializedName("colorHex")
    public String getColorHex() {
        return colorHex;
    }

    @SerializedName("defaulColorName")
    public String getDefaultColorName() {
        return defaultColorName;
    }

    @SerializedName("defaultColorURL")
    public String getDefaultColorURL() {
        return defaultColorURL;
    }

    @SerializedName("defaultSku")
    public String getDefaultSku() {
        return defaultSku;
    }

    @SerializedName("displayName")
    public String getDisplayName() {
        return displayName;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    public Boolean getHybrid() {
        return isHybrid;
    }

    @SerializedName("images")
    public ProductInfoImages getImages() {
        return images;
    }

    @SerializedName("listPrice")
    public Double getListPrice() {
        return listPrice;
    }

    @SerializedName("maximumListPrice")
    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    @SerializedName("maximumPromoPrice")
    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    @SerializedName("minimumListPrice")
    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    @SerializedName("minimumPromoPrice")
    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    @SerializedName("productId")
    public String getProductId() {
        return productId;
    }

    @SerializedName("promoPrice")
    public Double getPromoPrice() {
        return promoPrice;
    }

    @SerializedName("salePrice")
    public Double getSalePrice() {
        return salePrice;
    }

    @SerializedName("available")
    public void setAvailable(Boolean available) {
        // Replaces null with true, so setAvailable(null) followed by getAvailable() gives true,
        // and only Boolean.FALSE marks a product unavailable.
        this.available = available != null ? available : true;
    }

    @SerializedName("averageRating")
    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @SerializedName("colorHex")
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    @SerializedName("defaulColorName")
    public void setDefaultColorName(String defaultColorName) {
        this.defaultColorName = defaultColorName;
    }

    @SerializedName("defaultColorURL")
    public void setDefaultColorURL(String defaultColorURL) {
        this.defaultColorURL = defaultColorURL;
    }

    @SerializedName("defaultSku")
    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    @SerializedName("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
        this.dwPromotionInfo = dwPromotionInfo;
    }

    public void setHybrid(Boolean hybrid) {
        this.isHybrid = hybrid;
    }

    @SerializedName("images")
    public void setImages(ProductInfoImages images) {
        this.images = images;
    }

    @SerializedName("listPrice")
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    @SerializedName("maximumListPrice")
    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    @SerializedName("maximumPromoPrice")
    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    @SerializedName("minimumListPrice")
    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    @SerializedName("minimumPromoPrice")
    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    @SerializedName("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @SerializedName("promoPrice")
    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    @SerializedName("salePrice")
    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }
}
