/*
 * Describes one category entry from a menu response, which Gson maps from the JSON keys named in
 * each annotation. Every field is a String or a boxed type, so any key missing from the JSON
 * leaves its field null, and callers must null-check the Boolean and Integer values before
 * unboxing them. Every field carries @Expose, so the mapping also works with a Gson instance set
 * to handle only exposed fields.
 */
package mx.com.mitedor.atgadapterclient.dto.menulevel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryInfo {

    @Expose
    @SerializedName("isBrand")
    private Boolean isBrand;
    @Expose
    @SerializedName("hasChildren")
    private Boolean hasChildren;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * This is an Integer rather than an int, so an absent order key yields null instead of 0.
     */
    @Expose
    @SerializedName("order")
    private Integer order;
    @Expose
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * redirectToWeb (a String) and redirectsToWeb (a Boolean) are separate JSON keys backed by
     * separate fields. Setting one does not change the other.
     */
    @Expose
    @SerializedName("redirectToWeb")
    private String redirectToWeb;
    @Expose
    @SerializedName("redirectsToWeb")
    private Boolean redirectsToWeb;

    /**
     * This getter comes before its field's declaration. Java allows that inside a method, so the
     * placement has no effect.
     */
    public Boolean getIsBrandLanding() {
        return isBrandLanding;
    }

    @Expose
    @SerializedName("isBrandLanding")
    private Boolean isBrandLanding;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("urlRedirection")
    private String urlRedirection;

    public Boolean getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(Boolean isBrand) {
        this.isBrand = isBrand;
    }

    public Boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getRedirectToWeb() {
        return redirectToWeb;
    }

    public void setRedirectToWeb(String redirectToWeb) {
        this.redirectToWeb = redirectToWeb;
    }

    public Boolean getRedirectsToWeb() {
        return redirectsToWeb;
    }

    public void setRedirectsToWeb(Boolean redirectsToWeb) {
        this.redirectsToWeb = redirectsToWeb;
    }

    public void setIsBrandLanding(Boolean isBrandLanding) {
        this.isBrandLanding = isBrandLanding;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String geturlRedirection() { return urlRedirection; }

    public void seturlRedirection(String urlRedirection) { this.urlRedirection = urlRedirection; }
}
