/*
 * Holds a minimum and a maximum for both the list price and the promo price, read from JSON as
 * boxed Doubles.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import com.google.gson.annotations.SerializedName;

public class Prices {
    /**
     * Each value is a Double, not a double, so an absent key leaves it null, and unboxing it, as
     * in getMinimumListPrice() < getMaximumListPrice(), then throws NullPointerException. No code
     * here checks that a minimum is at most its maximum.
     */
    @SerializedName("maximumListPrice")
    private Double maximumListPrice;

    @SerializedName("maximumPromoPrice")
    private Double maximumPromoPrice;

    @SerializedName("minimumListPrice")
    private Double minimumListPrice;

    @SerializedName("minimumPromoPrice")
    private Double minimumPromoPrice;

    public Double getMaximumListPrice() {
        return maximumListPrice;
    }

    public Double getMaximumPromoPrice() {
        return maximumPromoPrice;
    }

    public Double getMinimumListPrice() {
        return minimumListPrice;
    }

    public Double getMinimumPromoPrice() {
        return minimumPromoPrice;
    }

    public void setMaximumListPrice(Double maximumListPrice) {
        this.maximumListPrice = maximumListPrice;
    }

    public void setMaximumPromoPrice(Double maximumPromoPrice) {
        this.maximumPromoPrice = maximumPromoPrice;
    }

    public void setMinimumListPrice(Double minimumListPrice) {
        this.minimumListPrice = minimumListPrice;
    }

    public void setMinimumPromoPrice(Double minimumPromoPrice) {
        this.minimumPromoPrice = minimumPromoPrice;
    }
}
