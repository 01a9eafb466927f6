/*
 * Holds one place a payment option can be paid at, as PaymentOptions builds it: an eligibility
 * flag, a drawable resource id or an image URL, a name and a priority.
 */
package util.payment;

public class StoreOption {
    private int imageId;
    private int priority;
    /**
     * Set to an empty string rather than null when the response has no URL.
     */
    private String imageUrl;
    private String name;
    private boolean eligible;

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
