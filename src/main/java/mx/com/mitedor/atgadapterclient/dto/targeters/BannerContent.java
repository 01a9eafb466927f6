/*
 * Holds one banner block as Gson reads it from JSON, with each annotated field mapped to its JSON
 * key. The snake_case keys link_info and image_background land on fields of different names, and
 * the banner's entries arrive as a list of BannerItem. HomePageContent carries one of these for
 * each of its entries.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerContent {
    @SerializedName("bannerType")
    @Expose
    private String bannerType;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Typed as Object, so Gson fills it with whatever shape the JSON holds, such as a map for a
     * JSON object, and callers must check the type or cast it.
     */
    @SerializedName("link_info")
    @Expose
    private Object link_info;

    @SerializedName("image_background")
    @Expose
    private String imageBackground;

    /**
     * Stays null, not empty, when the JSON has no bannerItems key, so callers must null-check
     * before iterating.
     */
    @SerializedName("bannerItems")
    @Expose
    private List<BannerItem> bannerItems = null;

    public List<BannerItem> getBannerItems() {
        return bannerItems;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getDescription() {
        return description;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public Object getLink_info() {
        return link_info;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    public void setLink_info(Object link_info) {
        this.link_info = link_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BannerContent{" +
                "bannerType='" + bannerType + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", link_info=" + link_info +
                ", bannerItems=" + bannerItems +
                '}';
    }


}
