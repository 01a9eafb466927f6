package mx.com.mitedor.atgadapterclient.dto.browse.typeahead;

import util.u5.c;

/**
 * One suggestion entry; every field is boxed or a String and is null until set.
 */
public class TypeAheadSuggestions {

    @c("breadCrumb")
    private String breadCrumb;

    @c("categoryId")
    private String categoryId;

    /**
     * Integer rather than int, so an absent count stays null; check before unboxing.
     */
    @c("count")
    private Integer count;

    @c("groupType")
    private String groupType;

    @c("image")
    private String image;

    /**
     * Nullable Boolean; unboxing null throws NullPointerException, so test it with
     * Boolean.TRUE.equals.
     */
    @c("isHybrid")
    private Boolean isHybrid;

    @c("label")
    private String label;

    @c("navigationState")
    private String navigationState;

    @c("productId")
    private String productId;

    @c("redirectionUrl")
    private String redirectionUrl;

    @c("redirectsToWeb")
    private Boolean redirectsToWeb;

    @c("showView")
    private String showView;

    @c("type")
    private String type;

    public String getBreadCrumb() {
        return breadCrumb;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getCount() {
        return count;
    }

    public String getGroupType() {
        return groupType;
    }

    /**
     * Accessor names drop the "is" prefix of the field; setHybrid writes the same field.
     */
    public Boolean getHybrid() {
        return isHybrid;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getNavigationState() {
        return navigationState;
    }

    public String getProductId() {
        return productId;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    /**
     * Same null rule as isHybrid: null here is neither true nor false.
     */
    public Boolean getRedirectsToWeb() {
        return redirectsToWeb;
    }

    public String getShowView() {
        return showView;
    }

    public String getType() {
        return type;
    }

    public void setBreadCrumb(String breadCrumb) {
        this.breadCrumb = breadCrumb;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setHybrid(Boolean hybrid) {
        isHybrid = hybrid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNavigationState(String navigationState) {
        this.navigationState = navigationState;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setRedirectsToWeb(Boolean redirectsToWeb) {
        this.redirectsToWeb = redirectsToWeb;
    }

    public void setShowView(String showView) {
        this.showView = showView;
    }

    public void setType(String type) {
        this.type = type;
    }
}
