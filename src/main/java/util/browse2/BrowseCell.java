/*
 * Holds one cell of a browse page: a type string, a main category, category items, child
 * navigation nodes and several content blocks that BrowseMapper fills from a Celda. It is
 * Parcelable so it can travel inside BlpPage's cell list. The Parcelable fields go through their
 * own CREATORs, while the content blocks are turned into JSON strings with Gson and parsed back.
 * writeToParcel and the Parcel constructor must stay in step, as the parcel holds values only by
 * position.
 */
package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpBannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;

public class BrowseCell implements Parcelable {

    /**
     * The Type Of Cell
     */
    private String typeOfCell;

    /**
     * The Main Category
     */
    private CampaignCategory mainCategory;

    /**
     * The Categories
     */
    private List<CategoryItem> categories;

    /**
     * Navigation nodes for the cell's child categories; BrowseMapper fills this from each
     * Childcategory, and the nodes it builds for their children carry no further children.
     */
    private List<NavNode> childCategories;

    /**
     * This block and the next two share the BlpBannerContent type and, in a parcel, travel as JSON
     * strings rather than as Parcelable objects.
     */
    private BlpBannerContent bannerContent;

    private BlpBannerContent categoryNameContent;

    private BlpBannerContent  textoContent;

    private CarouselContent recommendations;

    public BrowseCell() {
    }

    public BlpBannerContent getBannerContent() {
        return bannerContent;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public BlpBannerContent getCategoryNameContent() {
        return categoryNameContent;
    }

    public List<NavNode> getChildCategories() {
        return childCategories;
    }

    public CampaignCategory getMainCategory() {
        return mainCategory;
    }

    public CarouselContent getRecommendations() {
        return recommendations;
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

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public void setCategoryNameContent(BlpBannerContent categoryNameContent) {
        this.categoryNameContent = categoryNameContent;
    }

    public void setChildCategories(List<NavNode> childCategories) {
        this.childCategories = childCategories;
    }

    public void setMainCategory(CampaignCategory mainCategory) {
        this.mainCategory = mainCategory;
    }

    public void setRecommendations(CarouselContent recommendations) {
        this.recommendations = recommendations;
    }

    public void setTextoContent(BlpBannerContent textoContent) {
        this.textoContent = textoContent;
    }

    public void setTypeOfCell(String typeOfCell) {
        this.typeOfCell = typeOfCell;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these values in this same order: type, main category, categories,
        // child categories, banner, category name, text content, recommendations. Any new field
        // must be added at the same position on both sides.
        dest.writeString(this.typeOfCell);
        // writeParcelable stores the class name before the object, and a null main category is
        // written as such and read back as null.
        dest.writeParcelable(this.mainCategory, flags);
        // writeTypedList writes a count and then each item without class names; a null list is
        // written as -1, so the constructor gets null back from createTypedArrayList.
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.childCategories);
        // The banner and text contents are not Parcelable, and CarouselContent's own parcel
        // leaves out its items, so these four travel as JSON.
        Gson gson = new Gson();
        // Gson writes a null field as the text "null", which fromJson turns back into null, so
        // absent blocks come back as null after the round trip.
        dest.writeString(gson.toJson(this.bannerContent));
        dest.writeString(gson.toJson(this.categoryNameContent));
        dest.writeString(gson.toJson(this.textoContent));
        dest.writeString(gson.toJson(this.recommendations));
    }


    protected BrowseCell(Parcel in) {
        this.typeOfCell = in.readString();
        this.mainCategory = in.readParcelable(CampaignCategory.class.getClassLoader());
        this.categories = in.createTypedArrayList(CategoryItem.CREATOR);
        this.childCategories = in.createTypedArrayList(NavNode.CREATOR);
        // A fresh Gson is built on each side; the four strings are parsed into the same types they
        // were written from, in the same order.
        Gson gson = new Gson();
        this.bannerContent = gson.fromJson(in.readString(), BlpBannerContent.class);
        this.categoryNameContent = gson.fromJson(in.readString(), BlpBannerContent.class);
        this.textoContent = gson.fromJson(in.readString(), BlpBannerContent.class);
        this.recommendations = gson.fromJson(in.readString(), CarouselContent.class);

    }

    public static final Creator<BrowseCell> CREATOR = new Creator<BrowseCell>() {
        @Override
        public BrowseCell createFromParcel(Parcel source) {
            return new BrowseCell(source);
        }

        @Override
        public BrowseCell[] newArray(int size) {
            return new BrowseCell[size];
        }
    };
}
