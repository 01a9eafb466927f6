/*
 * Holds a promotion's item id and description as read by Gson from promotionItemId and
 * promoDescription. It is a plain holder with setters and a two-argument constructor, and it is
 * not Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import com.google.gson.annotations.SerializedName;

public class Promotion {

    @SerializedName("promotionItemId")
    private String promotionItemId;

    @SerializedName("promoDescription")
    private String promoDescription;


    public Promotion() {
    }

    public String getPromoDescription() {
        return promoDescription;
    }

    public String getPromotionItemId() {
        return promotionItemId;
    }

    public void setPromoDescription(String promoDescription) {
        this.promoDescription = promoDescription;
    }

    public void setPromotionItemId(String promotionItemId) {
        this.promotionItemId = promotionItemId;
    }

    /**
     * A missing value prints inside the quotes as the text null. For example, a null description
     * gives promoDescription='null', because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "Promotion{" +
                "promotionItemId='" + promotionItemId + '\'' +
                ", promoDescription='" + promoDescription + '\'' +
                '}';
    }

    public Promotion(String promotionItemId, String promoDescription) {
        this.promotionItemId = promotionItemId;
        this.promoDescription = promoDescription;
    }
}
