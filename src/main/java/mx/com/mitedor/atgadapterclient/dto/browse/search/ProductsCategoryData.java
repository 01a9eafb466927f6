/*
 * Models one category node decoded from JSON by Gson: display data, a product count, redirect
 * settings, a recommendations carousel and a list of child nodes of the same type, so a whole
 * category tree decodes into one nested object graph. Every field carries an explicit
 * @SerializedName equal to its own name, which pins the JSON key, so a Java field can be renamed
 * without changing decoding. Unlike PlpRecord and PlpState, it does not implement Parcelable, so
 * it cannot be written to a Parcel as it stands.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are plain holders and no getter derives a value; nothing keeps childrenCount,
 * categoryHasChildren and the size of childrenCategories in agreement, so any of the three can
 * disagree with the others.
 */
public class ProductsCategoryData {

    /**
     * Category image
     */
    @SerializedName("categoryImage")
    private String categoryImage;

    /**
     * Category name
     */
    @SerializedName("categoryName")
    private String categoryName;

    /**
     * Category id
     */
    @SerializedName("categoryId")
    private String categoryId;

    /**
     * Number of products in the category
     */
    @SerializedName("productsOnCategory")
    private Integer productsOnCategory;

    /**
     * Children categories
     */
    @SerializedName("childrenCategories")
    private List<ProductsCategoryData> childrenCategories;

    /**
     * true if the category website must be open
     */
    @SerializedName("redirectsToWeb")
    private Boolean redirectsToWeb = false;

    /**
     * The url to the category site
     */
    @SerializedName("redirectionUrl")
    private String redirectionUrl;

    /**
     * A category ancester id
     */
    @SerializedName("catAncester")
    private String catAncester;

    /**
     * Children categories count
     */
    @SerializedName("childrenCount")
    private Integer childrenCount;

    /**
     * true if the category has children
     */
    @SerializedName("categoryHasChildren")
    private Boolean categoryHasChildren;

    /**
     * Recommendations content for the carousel
     */
    @SerializedName("recomendations")
    private CarouselContent recomendations;

    /**
     * The type of page that the category has
     */
    @SerializedName("typeOfPage")
    private String typeOfPage;

    /**
     * The group type of the category
     */
    @SerializedName("groupType")
    private String groupType;


    /**
     * A category ancester id
     */
    public String getCatAncester() {
        return catAncester;
    }

    /**
     * Returns null when the JSON left out the key, since this field has no initializer.
     */
    public Boolean getCategoryHasChildren() {
        return categoryHasChildren;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this node;
     * it is null when the JSON had no such key, and each child may hold children of its own to
     * whatever depth the JSON nests.
     */
    public List<ProductsCategoryData> getChildrenCategories() {
        return childrenCategories;
    }

    /**
     * Holds only the number sent in the JSON; it is not computed from childrenCategories.
     */
    public Integer getChildrenCount() {
        return childrenCount;
    }

    public String getGroupType() {
        return groupType;
    }

    public Integer getProductsOnCategory() {
        return productsOnCategory;
    }

    /**
     * The JSON key is spelled recomendations, and the annotation must keep that spelling for
     * decoding to fill this field.
     */
    public CarouselContent getRecomendations() {
        return recomendations;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    /**
     * The implicit default constructor sets false, so an absent key reads false, while an explicit
     * JSON null sets the field to null and this getter then returns null.
     */
    public Boolean getRedirectsToWeb() {
        return redirectsToWeb;
    }

    public String getTypeOfPage() {
        return typeOfPage;
    }

    public void setCatAncester(String catAncester) {
        this.catAncester = catAncester;
    }

    public void setCategoryHasChildren(Boolean categoryHasChildren) {
        this.categoryHasChildren = categoryHasChildren;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this node.
     */
    public void setChildrenCategories(List<ProductsCategoryData> childrenCategories) {
        this.childrenCategories = childrenCategories;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setProductsOnCategory(Integer productsOnCategory) {
        this.productsOnCategory = productsOnCategory;
    }

    public void setRecomendations(CarouselContent recomendations) {
        this.recomendations = recomendations;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    /**
     * Accepts null, which replaces the false default.
     */
    public void setRedirectsToWeb(Boolean redirectsToWeb) {
        this.redirectsToWeb = redirectsToWeb;
    }

    public void setTypeOfPage(String typeOfPage) {
        this.typeOfPage = typeOfPage;
    }
}
