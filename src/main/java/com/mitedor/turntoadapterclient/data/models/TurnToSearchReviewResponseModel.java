/*
 * Wraps the "results" array of a review-search response for TurnToDataSourceImpl.searchReview.
 */
package com.mitedor.turntoadapterclient.data.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToSearchReviewResponseModel {
    @SerializedName("results")
    private final List<TurnToReviewModel> results;

    public TurnToSearchReviewResponseModel(List<TurnToReviewModel> results) {
        this.results = results;
    }

    /**
     * This has no empty-list fallback: a missing "results" array comes back as null.
     */
    public List<TurnToReviewModel> getResults() {
        return this.results;
    }
}
