/*
 * Holds one ReviewsList, either passed in directly or built from TurnTo reviews. It stays null
 * after the no-argument constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

import java.util.List;

/**
 * Class that represents the DTO that will hold the results from ReviewsList;
 */
public class ReviewsListDto {

    private ReviewsList reviews;

    public ReviewsListDto() {
    }

    public ReviewsListDto(List<? extends TurnToReview> reviews) {
        this.reviews = new ReviewsList(reviews);
    }

    public ReviewsList getReviews() {
        return reviews;
    }

    public void setReviews(ReviewsList reviews) {
        this.reviews = reviews;
    }

    public ReviewsListDto(ReviewsList reviews) {
        this.reviews = reviews;
    }

    @Override
    public String toString() {
        // ReviewsList defines no toString, so this prints its class name and hash code, or null,
        // rather than the reviews themselves.
        return "ReviewsListDto{" +
                "reviews=" + reviews +
                '}';
    }

}
