/*
 * Holds one type-ahead suggestion as Gson fills it from an element of the "results" array of
 * TypeAheadDto. It carries display text, a breadcrumb, an image, category and product identifiers,
 * navigation and redirection targets, and flags. Every field is a String or a boxed type, so any
 * key absent from the JSON stays null, and callers must null-check before unboxing. Beyond getters
 * and setters the class has no logic.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.typeahead;

import com.google.gson.annotations.SerializedName;

public class TypeAheadSuggestions {

    @SerializedName("breadCrumb")
    private String breadCrumb;

    @SerializedName("categoryId")
    private String categoryId;

    /**
     * A suggestion whose JSON has no "count" keeps null here, not 0, so arithmetic on getCount()
     * needs a null check first.
     */
    @SerializedName("count")
    private Integer count;

    @SerializedName("groupType")
    private String groupType;

    @SerializedName("image")
    private String image;

    /**
     * Gson binds by the annotation, not by accessor names, so the key "isHybrid" maps here even
     * though the accessors are getHybrid and setHybrid. Bean-style tools that derive property
     * names from accessors would see this property as "hybrid".
     */
    @SerializedName("isHybrid")
    private Boolean isHybrid;

    @SerializedName("label")
    private String label;

    @SerializedName("navigationState")
    private String navigationState;

    @SerializedName("productId")
    private String productId;

    @SerializedName("redirectionUrl")
    private String redirectionUrl;

    @SerializedName("redirectsToWeb")
    private Boolean redirectsToWeb;

    @SerializedName("showView")
    private String showView;

    @SerializedName("type")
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
     * The result is null when the key was missing, so using it directly in an if condition would
     * throw NullPointerException on unboxing.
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

    /**
     * The parameter is named hybrid while the field is isHybrid, so the assignment needs no this
     * qualifier.
     */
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
