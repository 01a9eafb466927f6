package mx.com.mitedor.atgadapterclient.dto.browse.recomendations;

import com.google.gson.annotations.SerializedName;

/**
 * Recommended Item
 */
public class RecommendedItem {

    @SerializedName("largeImage")
    private String largeImage;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("thumbnailImage")
    private String thumbnailImage;
    /**
     * Primitive boolean, so an item without this key reads as false. isHybrid and isMarketPlace
     * below are Boolean and stay null instead.
     */
    @SerializedName("isLatestParts")
    private boolean isLatestParts;
    private String salesForceCampaign = "";
    private String salesForceExperienceId ="";
    private String salesForceApiId ="";
    @SerializedName("entityId")
    private String entityId;
    @SerializedName("brand")
    private String brand;
    /**
     * Prices are Double wrappers and stay null when the key is absent. Unboxing one into a double
     * throws NullPointerException.
     */
    @SerializedName("minimumListPrice")
    private Double minimumListPrice;
    @SerializedName("minimumPromoPrice")
    private Double minimumPromoPrice;
    @SerializedName("maximumListPrice")
    private Double maximumListPrice;
    @SerializedName("maximumPromoPrice")
    private Double maximumPromoPrice;
    /**
     * Kept as a String even though the name suggests a count, so callers must parse it before
     * doing arithmetic.
     */
    @SerializedName("numRecords")
    private String numRecords;
    @SerializedName("isHybrid")
    private Boolean isHybrid;
    @SerializedName("isMarketPlace")
    private Boolean isMarketPlace;
    @SerializedName("groupType")
    private String groupType;

    private int position = 0;


    @SerializedName("listPrice")
    private Double listPrice;
    @SerializedName("salePrice")
    private Double salePrice;
    @SerializedName("promoPrice")
    private Double promoPrice;
    /**
     * Unlike the Double prices around it, sortPrice is a String. Comparing it as a number needs
     * parsing first, because string order puts "100" before "20".
     */
    @SerializedName("sortPrice")
    private String sortPrice;

    @SerializedName("category")
    private String category;
    @SerializedName("productId")
    private String productId;
    @SerializedName("genericSku")
    private String genericSku;
    @SerializedName("defaultSkuId")
    private String defaultSkuId;
    @SerializedName("productType")
    private String productType;
    @SerializedName("seller")
    private String seller;


    /**
     * @return brand attribute
     */
    public String getBrand() {
        return brand;
    }

    /**
     * @return category attribute
     */
    public String getCategory() {
        return category;
    }

    /**
     * @return defaultSkuId attribute
     */
    public String getDefaultSkuId() {
        return defaultSkuId;
    }

    /**
     * @return displayName attribute
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return entityId attribute
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * @return genericSku attribute
     */
    public String getGenericSku() {
        return genericSku;
    }

    /**
     * @return groupType attribute
     */
    public String getGroupType() {
        return groupType;
    }

    /**
     * @return isHybrid attribute
     */
    public Boolean getHybrid() {
        // May return null, so a bare if (item.getHybrid()) throws NullPointerException when the
        // key was missing.
        return isHybrid;
    }

    /**
     * @return largeImage attribute
     */
    public String getLargeImage() {
        return largeImage;
    }

    /**
     * @return listPrice attribute
     */
    public Double getListPrice() {
        return listPrice;
    }

    /**
     * @return isMarketPlace attribute
     */
    public Boolean getMarketPlace() {
        // May return null, with the same unboxing hazard as getHybrid.
        return isMarketPlace;
    }

    /**
     * @return maximumListPrice attribute
     */
    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    /**
     * @return maximumPromoPrice attribute
     */
    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    /**
     * @return minimumListPrice attribute
     */
    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    /**
     * @return minimumPromoPrice attribute
     */
    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    /**
     * @return numRecords attribute
     */
    public String getNumRecords() {
        return numRecords;
    }

    /**
     * @return position attribute
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return productId attribute
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @return productType attribute
     */
    public String getProductType() {
        return productType;
    }

    /**
     * @return promoPrice attribute
     */
    public Double getPromoPrice() {
        return promoPrice;
    }

    /**
     * @return salePrice attribute
     */
    public Double getSalePrice() {
        return salePrice;
    }

    /**
     * @return salesForceApiId attribute
     */
    public String getSalesForceApiId() {
        return salesForceApiId;
    }

    /**
     * @return salesForceCampaign attribute
     */
    public String getSalesForceCampaign() {
        return salesForceCampaign;
    }

    /**
     * @return salesForceExperienceId attribute
     */
    public String getSalesForceExperienceId() {
        return salesForceExperienceId;
    }

    /**
     * @return seller attribute
     */
    public String getSeller() {
        return seller;
    }

    /**
     * @return sortPrice attribute
     */
    public String getSortPrice() {
        return sortPrice;
    }

    /**
     * @return thumbnailImage attribute
     */
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    /**
     * @return isLatestParts attribute
     */
    public boolean isLatestParts() {
        // Never null. Returns false when the value was never set.
        return isLatestParts;
    }

    /**
     * @param brand value for brand attribute
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @param category value for category attribute
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @param defaultSkuId value for defaultSkuId attribute
     */
    public void setDefaultSkuId(String defaultSkuId) {
        this.defaultSkuId = defaultSkuId;
    }

    /**
     * @param displayName value for displayName attribute
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @param entityId value for entityId attribute
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * @param genericSku value for genericSku attribute
     */
    public void setGenericSku(String genericSku) {
        this.genericSku = genericSku;
    }

    /**
     * @param groupType value for groupType attribute
     */
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * @param hybrid value for hybrid attribute
     */
    public void setHybrid(Boolean hybrid) {
        // Accepts null, which getHybrid then returns unchanged.
        isHybrid = hybrid;
    }

    /**
     * @param largeImage value for largeImage attribute
     */
    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    /**
     * @param latestParts value for latestParts attribute
     */
    public void setLatestParts(boolean latestParts) {
        isLatestParts = latestParts;
    }

    /**
     * @param listPrice value for listPrice attribute
     */
    public void setListPrice(Double listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * @param marketPlace value for marketPlace attribute
     */
    public void setMarketPlace(Boolean marketPlace) {
        // Accepts null, which getMarketPlace then returns unchanged.
        isMarketPlace = marketPlace;
    }

    /**
     * @param maximumListPrice value for maximumListPrice attribute
     */
    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    /**
     * @param maximumPromoPrice value for maximumPromoPrice attribute
     */
    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    /**
     * @param minimumListPrice value for minimumListPrice attribute
     */
    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    /**
     * @param minimumPromoPrice value for minimumPromoPrice attribute
     */
    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }

    /**
     * @param numRecords value for numRecords attribute
     */
    public void setNumRecords(String numRecords) {
        this.numRecords = numRecords;
    }

    /**
     * @param position value for position attribute
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param productId value for productId attribute
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * @param productType value for productType attribute
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * @param promoPrice value for promoPrice attribute
     */
    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    /**
     * @param salePrice value for salePrice attribute
     */
    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * @param salesForceApiId value for salesForceApiId attribute
     */
    public void setSalesForceApiId(String salesForceApiId) {
        this.salesForceApiId = salesForceApiId;
    }

    /**
     * @param salesForceCampaign value for salesForceCampaign attribute
     */
    public void setSalesForceCampaign(String salesForceCampaign) {
        this.salesForceCampaign = salesForceCampaign;
    }

    /**
     * @param salesForceExperienceId value for salesForceExperienceId attribute
     */
    public void setSalesForceExperienceId(String salesForceExperienceId) {
        this.salesForceExperienceId = salesForceExperienceId;
    }

    /**
     * @param seller value for seller attribute
     */
    public void setSeller(String seller) {
        this.seller = seller;
    }

    /**
     * @param sortPrice value for sortPrice attribute
     */
    public void setSortPrice(String sortPrice) {
        this.sortPrice = sortPrice;
    }

    /**
     * @param thumbnailImage value for thumbnailImage attribute
     */
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

}
