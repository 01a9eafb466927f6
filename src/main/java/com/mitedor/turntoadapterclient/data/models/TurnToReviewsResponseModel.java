/*
 * Wraps the "reviews" array of a review-listing response. TurnToDataSourceImpl.getReviews emits
 * this list, with an empty list in place of a missing array.
 */
package com.mitedor.turntoadapterclient.data.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TurnToReviewsResponseModel {
    @SerializedName("reviews")
    private final List<TurnToReviewModel> reviews;

    public TurnToReviewsResponseModel(List<TurnToReviewModel> reviews) {
        this.reviews = reviews;
    }

    public List<TurnToReviewModel> getReviews() {
        return this.reviews == null ? new ArrayList<>() : this.reviews;
    }
}
