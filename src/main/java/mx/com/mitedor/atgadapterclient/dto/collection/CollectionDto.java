/*
 * Describes a product group read from JSON with Gson: names and descriptions, promotion info,
 * flags, images, a price range, rating details, per-product entries and two carousels of
 * recommended and related content. The nested types DwPromotionInfo, Images, Prices, ProductsInfo
 * and RatingDetails are bound from their matching keys, so the result is a tree that callers walk
 * through getters. Gson reads and writes fields directly by reflection, so only the field
 * annotations set the keys; the @SerializedName tags on getters and setters do not affect parsing.
 * Each setter only assigns its argument.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

import com.google.gson.annotations.SerializedName;

public class CollectionDto extends AtgAdapterDto{

    @SerializedName("displayName") private String displayName;
    @SerializedName("dwPromotionInfo") private DwPromotionInfo dwPromotionInfo;
    @SerializedName("extraDescription") private String extraDescription;
    private List<FlagDefinition> flagsDefinition = new ArrayList<FlagDefinition>();
    @SerializedName("groupType") private String groupType;
    @SerializedName("images") private Images images;
    @SerializedName("longDescription") private String longDescription;
    @SerializedName("prices") private Prices prices;
    @SerializedName("productId") private String productId;
    /**
     * Unlike flagsDefinition, this starts as null, so a response without productsInfo makes
     * getProductsInfo return null, and callers must check before iterating.
     */
    @SerializedName("productsInfo") private List<ProductsInfo> productsInfo = null;
    @SerializedName("ratingDetails") private RatingDetails ratingDetails;
    /**
     * recommendations and related share the CarouselContent type from the browse home package, so
     * both carousels are parsed with the same structure.
     */
    @SerializedName("recommendations") private CarouselContent recommendations;
    @SerializedName("related") private CarouselContent related;
    @SerializedName("video") private String video;

    @SerializedName("displayName")
    public String getDisplayName() {
        return displayName;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    @SerializedName("extraDescription")
    public String getExtraDescription() {
        return extraDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<FlagDefinition> getFlagsDefinition() {
        return flagsDefinition;
    }

    @SerializedName("groupType")
    public String getGroupType() {
        return groupType;
    }

    @SerializedName("images")
    public Images getImages() {
        return images;
    }

    @SerializedName("longDescription")
    public String getLongDescription() {
        return longDescription;
    }

    @SerializedName("prices")
    public Prices getPrices() {
        return prices;
    }

    @SerializedName("productId")
    public String getProductId() {
        return productId;
    }

    @SerializedName("productsInfo")
    public List<ProductsInfo> getProductsInfo() {
        return productsInfo;
    }

    @SerializedName("ratingDetails")
    public RatingDetails getRatingDetails() {
        return ratingDetails;
    }

    @SerializedName("recommendations")
    public CarouselContent getRecommendations() {
        return recommendations;
    }

    @SerializedName("related")
    public CarouselContent getRelated() {
        return related;
    }

    @SerializedName("video")
    public String getVideo() {
        return video;
    }

    @SerializedName("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
        this.dwPromotionInfo = dwPromotionInfo;
    }

    @SerializedName("extraDescription")
    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    /**
     * Stores the given list by reference; passing null makes getFlagsDefinition return null, which
     * undoes the empty-list default.
     */
    public void setFlagsDefinition(List<FlagDefinition> flagsDefinition) {
        this.flagsDefinition = flagsDefinition;
    }

    @SerializedName("groupType")
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    @SerializedName("images")
    public void setImages(Images images) {
        this.images = images;
    }

    @SerializedName("longDescription")
    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    @SerializedName("prices")
    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    @SerializedName("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @SerializedName("productsInfo")
    public void setProductsInfo(List<ProductsInfo> productsInfo) {
        this.productsInfo = productsInfo;
    }

    @SerializedName("ratingDetails")
    public void setRatingDetails(RatingDetails ratingDetails) {
        this.ratingDetails = ratingDetails;
    }

    @SerializedName("recommendations")
    public void setRecommendations(CarouselContent recommendations) {
        this.recommendations = recommendations;
    }

    @SerializedName("related")
    public void setRelated(CarouselContent related) {
        this.related = related;
    }

    @SerializedName("video")
    public void setVideo(String video) {
        this.video = video;
    }
}
