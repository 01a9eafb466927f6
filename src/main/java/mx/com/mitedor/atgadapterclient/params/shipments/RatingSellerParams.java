/*
 * Holds a seller rating, tracking number and comment and puts them into the inherited parameter
 * map, with the rating converted to text.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RatingSellerParams extends BaseParams {

    private int rating;
    private String trackingNumber;
    private String comment;

    public String getComment() {
        return comment;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();

        appendParameter("trackingNumber", trackingNumber);
        appendParameter("comment", comment);
        // String.valueOf turns the int into decimal text, so a rating of 4 becomes "4" and an
        // unset rating is passed as "0".
        appendParameter("rating", String.valueOf(rating));

        return paramsMap;
    }

    /**
     * Returns the int rating widened to double, so 4 reads back as 4.0.
     */
    public double getRating() {
        return rating;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
