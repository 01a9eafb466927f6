package mx.com.mitedor.atgadapterclient.dto.collection;

import util.u5.c;

/**
 * One product within a collection. The prices and averageRating are boxed Doubles and isHybrid is
 * a Boolean, all null until set. Nothing here checks how promo, sale and list prices relate, or
 * that a minimum is at most its maximum.
 */
public class ProductsInfo {
    @c("averageRating") private Double averageRating;
    @c("brand") private String brand;
    @c("colorHex") private String colorHex;
    @c("defaulColorName") private String defaultColorName;
    @c("defaultColorURL") private String defaultColorURL;
    @c("defaultSku") private String defaultSku;
    @c("displayName") private String displayName;
    @c("dwPromotionInfo") private DwPromotionInfo dwPromotionInfo;
    @c("isHybrid") private Boolean isHybrid;
    @c("images") private ProductInfoImages images;
    @c("listPrice") private Double listPrice;
    @c("maximumListPrice") private Double maximumListPrice;
    @c("maximumPromoPrice") private Double maximumPromoPrice;
    @c("minimumListPrice") private Double minimumListPrice;
    @c("minimumPromoPrice") private Double minimumPromoPrice;
    @c("productId") private String productId;
    @c("promoPrice") private Double promoPrice;
    @c("salePrice") private Double salePrice;
    /**
     * available is the only field with a non-null default. It starts true and setAvailable turns
     * null into true, so the field never holds null and getAvailable never returns null.
     */
    @c("available") private Boolean available = true;

    @c("available")
    public Boolean getAvailable() {
        return available;
    }

    @c("averageRating")
    public Double getAverageRating() {
        return averageRating;
    }

    public String getBrand() {
        return brand;
    }

    @c("colorHex")
    public String getColorHex() {
        return colorHex;
    }

    @c("defaulColorName")
    public String getDefaultColorName() {
        return defaultColorName;
    }

    @c("defaultColorURL")
    public String getDefaultColorURL() {
        return defaultColorURL;
    }

    @c("defaultSku")
    public String getDefaultSku() {
        return defaultSku;
    }

    @c("displayName")
    public String getDisplayName() {
        return displayName;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    public Boolean getHybrid() {
        return isHybrid;
    }

    @c("images")
    public ProductInfoImages getImages() {
        return images;
    }

    @c("listPrice")
    public Double getListPrice() {
        return listPrice;
    }

    @c("maximumListPrice")
    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    @c("maximumPromoPrice")
    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    @c("minimumListPrice")
    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    @c("minimumPromoPrice")
    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    @c("productId")
    public String getProductId() {
        return productId;
    }

    @c("promoPrice")
    public Double getPromoPrice() {
        return promoPrice;
    }

    @c("salePrice")
    public Double getSalePrice() {
        return salePrice;
    }

    @c("available")
    public void setAvailable(Boolean available) {
        // Because null is mapped to true, an absent value cannot clear the default. To mark a
        // product unavailable, a caller must pass false explicitly.
        this.available = available != null ? available : true;
    }

    @c("averageRating")
    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @c("colorHex")
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    @c("defaulColorName")
    public void setDefaultColorName(String defaultColorName) {
        this.defaultColorName = defaultColorName;
    }

    @c("defaultColorURL")
    public void setDefaultColorURL(String defaultColorURL) {
        this.defaultColorURL = defaultColorURL;
    }

    @c("defaultSku")
    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }

    @c("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
        this.dwPromotionInfo = dwPromotionInfo;
    }

    public void setHybrid(Boolean hybrid) {
        this.isHybrid = hybrid;
    }

    @c("images")
    public void setImages(ProductInfoImages images) {
        this.images = images;
    }

    @c("listPrice")
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    @c("maximumListPrice")
    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    @c("maximumPromoPrice")
    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    @c("minimumListPrice")
    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    @c("minimumPromoPrice")
    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    @c("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @c("promoPrice")
    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    @c("salePrice")
    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }
}
