/*
 * Converts TurnTo reviews into ProductRatingAndReview objects and exposes summary figures for
 * them. Every summary getter reads only the first catalog item of the first review, not the whole
 * list. Each returns 0 when that item is absent or when any exception is thrown, and logs the
 * error under TAG. The list starts empty, is filled by the constructor, and can later be replaced
 * through setReviews, even with null.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.util.Log;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represents ReviewsList;
 */
public class ReviewsList {

    @SuppressWarnings("FieldCanBeLocal")
    private final static String TAG = "ReviewsList";
    /**
     * Initialised here so the constructor can append to it without creating the list first.
     */
    private List<ProductRatingAndReview> reviews = new ArrayList<>();

    // Constructor

    /**
     * Builds a new ReviewsList
     *
     * @param reviews the TurnTo Reviews
     */
    public ReviewsList(List<? extends TurnToReview> reviews) {
        // Keeps the input order. A null argument throws before anything is added, because nothing
        // guards the loop against it.
        for (TurnToReview $review : reviews) {
            this.reviews.add(new ProductRatingAndReview($review));
        }
    }

    // Methods
    public float getAverageRating() {
        try {
            // reviews can only be null after setReviews(null). getCatalogoItems creates an empty
            // list rather than returning null, so the size check never dereferences null. If the
            // first review has no catalog items, the result is 0 even when later reviews have
            // some.
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0) ?
                    0f : reviews.get(0).getCatalogoItems().get(0).getAverageRating();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining average rating", e);
            return 0;
        }
    }

    public int getCountFiveStar() {
        try {
            // Uses the same guard as getAverageRating, plus a null check on the rating breakdown.
            // Because every exception is also mapped to 0, callers cannot tell a missing breakdown
            // from a real zero count.
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0 ||
                    reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown() == null) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown().getFive();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining five stars count", e);
            return 0;
        }
    }

    /**
     * The four-, three-, two- and one-star getters repeat the five-star logic. They differ only in
     * the breakdown field they read and in the log message.
     */
    public int getCountFourStar() {
        try {
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0 ||
                    reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown() == null) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown().getFour();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining four stars count", e);
            return 0;
        }
    }

    public int getCountOneStar() {
        try {
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0 ||
                    reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown() == null) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown().getOne();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining one stars count", e);
            return 0;
        }
    }

    public int getCountThreeStar() {
        try {
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0 ||
                    reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown() == null) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown().getThree();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining three stars count", e);
            return 0;
        }
    }

    public int getCountTwoStar() {
        try {
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0 ||
                    reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown() == null) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getRatingBreakdown().getTwo();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining two stars count", e);
            return 0;
        }
    }

    public int getNumberOfReviews() {
        try {
            // The count comes from the catalog item rather than from reviews.size(). It can
            // therefore differ from the number of reviews held here, for example 3 loaded reviews
            // against a catalog count of 40.
            return (reviews == null || reviews.size() <= 0 || reviews.get(0).getCatalogoItems().size() <= 0) ?
                    0 : reviews.get(0).getCatalogoItems().get(0).getReviewCount();
        } catch (Exception e) {
            Log.e(TAG, "Error obtaining reviews count", e);
            return 0;
        }
    }

    /**
     * @return the reviews
     */
    public List<ProductRatingAndReview> getReviews() {
        // Returns the list itself, not a copy, so changes made by callers alter what the summary
        // getters read.
        return reviews;
    }

    /**
     * @param reviews the reviews to set
     */
    public void setReviews(List<ProductRatingAndReview> reviews) {
        this.reviews = reviews;
    }

}
