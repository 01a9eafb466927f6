package mx.com.mitedor.atgadapterclient.dto.collection;

import util.u5.c;

/**
 * Rating summary with per-star counts as boxed Integers and averageRating as a boxed Double, all
 * null until set. Nothing here derives averageRating from the counts or checks that the five star
 * counts add up to ratingCount. Each value is stored as given. Unboxing a null count to int throws
 * NullPointerException, so callers must null-check first.
 */
public class RatingDetails {
    @c("averageRating") private Double averageRating;
    @c("fiveStarRatingCount") private Integer fiveStarRatingCount;
    @c("fourStarRatingCount") private Integer fourStarRatingCount;
    @c("oneStarRatingCount") private Integer oneStarRatingCount;
    @c("ratingCount") private Integer ratingCount;
    @c("threeStarRatingCount") private Integer threeStarRatingCount;
    @c("twoStarRatingCount") private Integer twoStarRatingCount;

    @c("averageRating")
    public Double getAverageRating() {
        return averageRating;
    }

    @c("fiveStarRatingCount")
    public Integer getFiveStarRatingCount() {
        return fiveStarRatingCount;
    }

    @c("fourStarRatingCount")
    public Integer getFourStarRatingCount() {
        return fourStarRatingCount;
    }

    @c("oneStarRatingCount")
    public Integer getOneStarRatingCount() {
        return oneStarRatingCount;
    }

    @c("ratingCount")
    public Integer getRatingCount() {
        return ratingCount;
    }

    @c("threeStarRatingCount")
    public Integer getThreeStarRatingCount() {
        return threeStarRatingCount;
    }

    @c("twoStarRatingCount")
    public Integer getTwoStarRatingCount() {
        return twoStarRatingCount;
    }

    @c("averageRating")
    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    @c("fiveStarRatingCount")
    public void setFiveStarRatingCount(Integer fiveStarRatingCount) {
        this.fiveStarRatingCount = fiveStarRatingCount;
    }

    @c("fourStarRatingCount")
    public void setFourStarRatingCount(Integer fourStarRatingCount) {
        this.fourStarRatingCount = fourStarRatingCount;
    }

    @c("oneStarRatingCount")
    public void setOneStarRatingCount(Integer oneStarRatingCount) {
        this.oneStarRatingCount = oneStarRatingCount;
    }

    @c("ratingCount")
    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    @c("threeStarRatingCount")
    public void setThreeStarRatingCount(Integer threeStarRatingCount) {
        this.threeStarRatingCount = threeStarRatingCount;
    }

    @c("twoStarRatingCount")
    public void setTwoStarRatingCount(Integer twoStarRatingCount) {
        this.twoStarRatingCount = twoStarRatingCount;
    }
}
