/*
 * A catalog item as read from JSON by Gson, exposed read-only through TurnToCatalogItem.
 * TurnToReviewModel holds a list of these. The nested RequestModel carries only a SKU for outgoing
 * requests. The rating breakdown is a nested TurnToRatingBreakdownModel that is handed out under
 * its interface type.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToRatingBreakdown;

import com.google.gson.annotations.SerializedName;

public class TurnToCatalogItemModel implements TurnToCatalogItem {
    /**
     * Outgoing form of a catalog item: it carries only the SKU, serialized under "sku", and none
     * of the response fields.
     */
    public static class RequestModel implements TurnToCatalogItem.Request {
        @SerializedName("sku")
        private final String sku;

        public RequestModel(final String sku) {
            this.sku = sku;
        }

        @Override
        public String getSku() {
            return sku;
        }
    }

    @SerializedName("sku")
    private final String sku;
    @SerializedName("title")
    private final String title;
    @SerializedName("url")
    private final String url;
    @SerializedName("category")
    private final String category;
    /**
     * These counts and the average are primitives, so a field missing from the JSON leaves them at
     * 0, which cannot be told apart from a real zero.
     */
    @SerializedName("reviewCount")
    private final int reviewCount;
    @SerializedName("ratingCount")
    private final int ratingCount;
    @SerializedName("averageRating")
    private final float averageRating;
    /**
     * Holds the per-star counts; it is null when the JSON has no "ratingBreakdown" object.
     */
    @SerializedName("ratingBreakdown")
    private final TurnToRatingBreakdownModel turnToRatingBreakdownModel;

    public TurnToCatalogItemModel(String sku, String title, String url, String category, int reviewCount, int ratingCount, float averageRating, TurnToRatingBreakdownModel turnToRatingBreakdownModel) {
        this.sku = sku;
        this.title = title;
        this.url = url;
        this.category = category;
        this.reviewCount = reviewCount;
        this.ratingCount = ratingCount;
        this.averageRating = averageRating;
        this.turnToRatingBreakdownModel = turnToRatingBreakdownModel;
    }

    @Override
    public TurnToRatingBreakdown geTurnToRatingBreakdown() {
        return this.turnToRatingBreakdownModel;
    }

    @Override
    public float getAverageRating() {
        return averageRating;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public int getRatingCount() {
        return ratingCount;
    }

    @Override
    public int getReviewCount() {
        return reviewCount;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
