/*
 * Holds a product's rating summary: an average, a total count, and a count for each star level
 * from one to five. Each value is bound by Gson from its @SerializedName key and exposed through
 * plain getters and setters.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import com.google.gson.annotations.SerializedName;

public class RatingDetails {
    /**
     * Every value is boxed, so a missing key leaves it null, and unboxing it, as in int n =
     * getRatingCount(), throws NullPointerException.
     */
    @SerializedName("averageRating") private Double averageRating;
    @SerializedName("fiveStarRatingCount") private Integer fiveStarRatingCount;
    @SerializedName("fourStarRatingCount") private Integer fourStarRatingCount;
    @SerializedName("oneStarRatingCount") private Integer oneStarRatingCount;
    /**
     * Nothing here ties ratingCount to the five star counts, or averageRating to them; each value
     * is stored as received. A caller deriving a share must avoid integer division: with
     * fiveStarRatingCount 3 and ratingCount 10, 3 / 10 gives 0 while 3.0 / 10 gives 0.3, and a
     * ratingCount of 0 makes the integer form throw ArithmeticException.
     */
    @SerializedName("ratingCount") private Integer ratingCount;
    @SerializedName("threeStarRatingCount") private Integer threeStarRatingCount;
    @SerializedName("twoStarRatingCount") private Integer twoStarRatingCount;

    @SerializedName("averageRating")
    public Double getAverageRating() {
        return averageRating;
    }

    @SerializedName("fiveStarRatingCount")
    public Integer getFiveStarRatingCount() {
        return fiveStarRatingCount;
    }

    @SerializedName("fourStarRatingCount")
    public Integer getFourStarRatingCount() {
        return fourStarRatingCount;
    }

    @SerializedName("oneStarRatingCount")
    public Integer getOneStarRatingCount() {
        return oneStarRatingCount;
    }

    @SerializedName("ratingCount")
    public Integer getRatingCount() {
        return ratingCount;
    }

    @SerializedName("threeStarRatingCount")
    public Integer getThreeStarRatingCount() {
        return threeStarRatingCount;
    }

    @SerializedName("twoStarRatingCount")
    public Integer getTwoStarRatingCount() {
        return twoStarRatingCount;
    }

    @SerializedName("averageRating")
    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    @SerializedName("fiveStarRatingCount")
    public void setFiveStarRatingCount(Integer fiveStarRatingCount) {
        this.fiveStarRatingCount = fiveStarRatingCount;
    }

    @SerializedName("fourStarRatingCount")
    public void setFourStarRatingCount(Integer fourStarRatingCount) {
        this.fourStarRatingCount = fourStarRatingCount;
    }

    @SerializedName("oneStarRatingCount")
    public void setOneStarRatingCount(Integer oneStarRatingCount) {
        this.oneStarRatingCount = oneStarRatingCount;
    }

    @SerializedName("ratingCount")
    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    @SerializedName("threeStarRatingCount")
    public void setThreeStarRatingCount(Integer threeStarRatingCount) {
        this.threeStarRatingCount = threeStarRatingCount;
    }

    @SerializedName("twoStarRatingCount")
    public void setTwoStarRatingCount(Integer twoStarRatingCount) {
        this.twoStarRatingCount = twoStarRatingCount;
    }
}
