/*
 * Holds one level of a menu response: the level's own name, id, root and brand-landing flags, plus
 * the list of child CategoryInfo entries. Gson fills all of them from the matching JSON keys, and
 * the class extends AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.menulevel;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuLevelDto extends AtgAdapterDto {

    /**
     * The explicit null is also the default. The list stays null, not empty, when the JSON has no
     * categoryInfo key, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("categoryInfo")
    private List<CategoryInfo> categoryInfo = null;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("categoryId")
    private String categoryId;
    @Expose
    @SerializedName("isRoot")
    private Boolean isRoot;
    @Expose
    @SerializedName("isBrandLanding")
    private Boolean isBrandLanding;

    public Boolean getIsBrandLanding() { return isBrandLanding; }

    public String getCategoryId() {
        return categoryId;
    }

    public List<CategoryInfo> getCategoryInfo() {
        return categoryInfo;
    }

    public Boolean getIsRoot() {
        return isRoot;
    }

    public String getName() { return name; }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryInfo(List<CategoryInfo> categoryInfo) { this.categoryInfo = categoryInfo; }

    public void setIsBrandLanding(Boolean isBrandLanding) {
        this.isBrandLanding = isBrandLanding;
    }

    public void setIsRoot(Boolean isRoot) {
        this.isRoot = isRoot;
    }

    public void setName(String name) {
        this.name = name;
    }

}
