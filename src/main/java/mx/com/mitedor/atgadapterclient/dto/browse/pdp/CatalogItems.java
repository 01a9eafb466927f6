/*
 * Carries the review summary for one catalog item: SKU, title, url, category, review and rating
 * counts, average rating and a RatingBreakdown. The copying constructor builds it from a
 * TurnToCatalogItem, and the setters let other code fill it field by field.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;

public class CatalogItems {

    private String sku;
    private String title;
    private String url;
    private String category;
    /**
     * The counts and the average are primitives, so an object built with the no-arg constructor
     * reports 0 and 0.0f rather than null.
     */
    private int reviewCount;
    private int ratingCount;
    private float averageRating;
    private RatingBreakdown ratingBreakdown;

    public CatalogItems() {
    }

    public float getAverageRating() {
        return averageRating;
    }

    public String getCategory() {
        return category;
    }

    public RatingBreakdown getRatingBreakdown() {
        return ratingBreakdown;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRatingBreakdown(RatingBreakdown ratingBreakdown) {
        this.ratingBreakdown = ratingBreakdown;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies each scalar from catalogItem, so catalogItem must not be null. The counts and the
     * average come across as the numbers the source returns.
     */
    public CatalogItems(TurnToCatalogItem catalogItem) {
        this.sku = catalogItem.getSku();
        this.title = catalogItem.getTitle();
        this.url = catalogItem.getUrl();
        this.category = catalogItem.getCategory();
        this.reviewCount = catalogItem.getReviewCount();
        this.ratingCount = catalogItem.getRatingCount();
        this.averageRating = catalogItem.getAverageRating();

        // The breakdown is converted only when the source has one. Otherwise ratingBreakdown stays
        // null, so callers must check it before reading star counts.
        if (catalogItem.geTurnToRatingBreakdown() != null) {
            this.ratingBreakdown = new RatingBreakdown(catalogItem.geTurnToRatingBreakdown());
        }
    }

}
