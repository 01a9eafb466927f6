package mx.com.mitedor.shoppingapp.checkout.step4.model;

/**
 * How many times the order confirmation asked for an app review, and when it last did (the row
 * NotificationDbHelper keeps in the ReviewApp table).
 */
public class ReviewInfo2 {

    private int reviewCounter;
    private String dateOfLastReviewed;

    public int getReviewCounter() {
        return reviewCounter;
    }

    public void setReviewCounter(int reviewCounter) {
        this.reviewCounter = reviewCounter;
    }

    public String getDateOfLastReviewed() {
        return dateOfLastReviewed;
    }

    public void setDateOfLastReviewed(String dateOfLastReviewed) {
        this.dateOfLastReviewed = dateOfLastReviewed;
    }

    public int getCount() {
        return reviewCounter;
    }

    public void setCount(int count) {
        this.reviewCounter = count;
    }

    public String getLastDate() {
        return dateOfLastReviewed;
    }

    public void setLastDate(String lastDate) {
        this.dateOfLastReviewed = lastDate;
    }
}
