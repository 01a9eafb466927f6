/*
 * Read-only view of a catalog item with rating totals; the nested Request carries only a SKU.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToCatalogItem {

    String getUrl();

    String getTitle();

    String getSku();

    String getCategory();

    TurnToRatingBreakdown geTurnToRatingBreakdown();

    float getAverageRating();

    int getRatingCount();

    int getReviewCount();

    interface Request {
        String getSku();
    }
}
