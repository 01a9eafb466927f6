/*
 * Mutable holder for one recommendation block: a title, description, rating, page count and list
 * of recommended items, plus enabled, visible and sponsored flags. Every field is filled through a
 * setter with no checks.
 */
package util.recommendation;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;

public class RecommendationData {
    private String title;

    public String getTitle() {
        return title;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public String getDescription() {
        return description;
    }

    public double getRating() {
        return rating;
    }

    public List<RecommendedItem> getItems() {
        return items;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getSponsored() {
        return sponsored;
    }

    public void setTitle(String title2) {
        title = title2;
    }

    public void setPageCount(Integer pagecount) {
        pageCount = pagecount;
    }

    private Integer pageCount;
    /**
     * total and brand have setters but no getters, so they can be set but not read from outside.
     */
    private Integer total;
    private String brand;
    private String description;
    private double rating;
    /**
     * items stays null until setItems is called, and getItems returns the stored list itself.
     */
    private List<RecommendedItem> items = null;
    /**
     * The flags are boxed Booleans, so their getters return null until set, and unboxing them in a
     * condition would then throw.
     */
    private Boolean enabled;
    private Boolean visible;
    private Boolean sponsored;

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setItems(List<RecommendedItem> items) {
        this.items = items;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setSponsored(Boolean sponsored) {
        this.sponsored = sponsored;
    }
}
