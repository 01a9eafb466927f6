package mx.com.mitedor.atgadapterclient.dto.collection;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

import util.u5.c;

/**
 * Collection payload built on AtgAdapterDto. The fields start in different states: flagsDefinition
 * is an empty list, productsInfo is null, and every other field is null until set.
 */
public class CollectionDto extends AtgAdapterDto{

    @c("displayName") private String displayName;
    @c("dwPromotionInfo") private DwPromotionInfo dwPromotionInfo;
    @c("extraDescription") private String extraDescription;
    private List<FlagDefinition> flagsDefinition = new ArrayList<FlagDefinition>();
    @c("groupType") private String groupType;
    @c("images") private Images images;
    @c("longDescription") private String longDescription;
    @c("prices") private Prices prices;
    @c("productId") private String productId;
    /**
     * productsInfo starts null, not empty, so callers must null-check it before iterating.
     */
    @c("productsInfo") private List<ProductsInfo> productsInfo = null;
    @c("ratingDetails") private RatingDetails ratingDetails;
    @c("recommendations") private CarouselContent recommendations;
    @c("related") private CarouselContent related;
    @c("video") private String video;

    @c("displayName")
    public String getDisplayName() {
        return displayName;
    }

    public DwPromotionInfo getDwPromotionInfo() {
        return dwPromotionInfo;
    }

    @c("extraDescription")
    public String getExtraDescription() {
        return extraDescription;
    }

    /**
     * Returns the stored list itself, so adding to it or clearing it changes this object.
     */
    public List<FlagDefinition> getFlagsDefinition() {
        return flagsDefinition;
    }

    @c("groupType")
    public String getGroupType() {
        return groupType;
    }

    @c("images")
    public Images getImages() {
        return images;
    }

    @c("longDescription")
    public String getLongDescription() {
        return longDescription;
    }

    @c("prices")
    public Prices getPrices() {
        return prices;
    }

    @c("productId")
    public String getProductId() {
        return productId;
    }

    @c("productsInfo")
    public List<ProductsInfo> getProductsInfo() {
        return productsInfo;
    }

    @c("ratingDetails")
    public RatingDetails getRatingDetails() {
        return ratingDetails;
    }

    @c("recommendations")
    public CarouselContent getRecommendations() {
        return recommendations;
    }

    @c("related")
    public CarouselContent getRelated() {
        return related;
    }

    @c("video")
    public String getVideo() {
        return video;
    }

    @c("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
        this.dwPromotionInfo = dwPromotionInfo;
    }

    @c("extraDescription")
    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public void setFlagsDefinition(List<FlagDefinition> flagsDefinition) {
        this.flagsDefinition = flagsDefinition;
    }

    @c("groupType")
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    @c("images")
    public void setImages(Images images) {
        this.images = images;
    }

    @c("longDescription")
    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    @c("prices")
    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    @c("productId")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @c("productsInfo")
    public void setProductsInfo(List<ProductsInfo> productsInfo) {
        this.productsInfo = productsInfo;
    }

    @c("ratingDetails")
    public void setRatingDetails(RatingDetails ratingDetails) {
        this.ratingDetails = ratingDetails;
    }

    @c("recommendations")
    public void setRecommendations(CarouselContent recommendations) {
        this.recommendations = recommendations;
    }

    @c("related")
    public void setRelated(CarouselContent related) {
        this.related = related;
    }

    @c("video")
    public void setVideo(String video) {
        this.video = video;
    }
}
