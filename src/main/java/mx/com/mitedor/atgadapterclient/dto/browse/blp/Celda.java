/*
 * One cell of a BlpResult page, with slots for several kinds of content: three BlpBannerContent
 * slots, two category lists, a main Category and a CarouselContent of recommendations. typeOfCell
 * is a free-form String that this class never checks against which slots are filled. Any slot
 * whose key is absent stays null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

import com.google.gson.annotations.SerializedName;

public class Celda {

    /**
     * Each SerializedName repeats its field name. This pins the JSON key, so renaming a field in
     * code does not change the key Gson reads.
     */
    @SerializedName("bannerContent")
    private BlpBannerContent bannerContent;

    @SerializedName("categories")
    private List<Category> categories;

    @SerializedName("categoryNameContent")
    private BlpBannerContent categoryNameContent;

    @SerializedName("childCategories")
    private List<Childcategory> childCategories;

    @SerializedName("mainCategory")
    private Category mainCategory;

    /**
     * The key is spelled recomendations, with one m, so the JSON must use that exact spelling for
     * this field to be filled.
     */
    @SerializedName("recomendations")
    private CarouselContent recomendations;

    @SerializedName("textoContent")
    private BlpBannerContent textoContent;

    @SerializedName("typeOfCell")
    private String typeOfCell;

    public BlpBannerContent getBannerContent() {
        return bannerContent;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public BlpBannerContent getCategoryNameContent() {
        return categoryNameContent;
    }

    public List<Childcategory> getChildCategories() {
        return childCategories;
    }

    /**
     * Reads the same field as getChildCategories. Both getter spellings and both setter spellings
     * share one list, so a write through either setter is seen by both getters.
     */
    public List<Childcategory> getChildcategories() {
        return childCategories;
    }

    public Category getMainCategory() {
        return mainCategory;
    }

    public CarouselContent getRecomendations() {
        return recomendations;
    }

    public BlpBannerContent getTextoContent() {
        return textoContent;
    }

    public String getTypeOfCell() {
        return typeOfCell;
    }

    public void setBannerContent(BlpBannerContent bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategoryNameContent(BlpBannerContent categoryNameContent) {
        this.categoryNameContent = categoryNameContent;
    }

    public void setChildCategories(List<Childcategory> childCategories) {
        this.childCategories = childCategories;
    }

    public void setChildcategories(List<Childcategory> childCategories) {
        this.childCategories = childCategories;
    }

    public void setMainCategory(Category mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setRecomendations(CarouselContent recomendations) {
        this.recomendations = recomendations;
    }

    public void setTextoContent(BlpBannerContent textoContent) {
        this.textoContent = textoContent;
    }

    public void setTypeOfCell(String typeOfCell) {
        this.typeOfCell = typeOfCell;
    }
}
