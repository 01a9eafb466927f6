/*
 * Maps one seller's offer to and from JSON through Gson. Each @SerializedName gives the JSON key
 * the field is read from and written to. @Expose keeps the field when Gson is configured to
 * exclude unannotated fields. Prices are primitive doubles, so an absent key leaves them at 0.0,
 * while the Boolean, Double and Integer fields stay null and must be checked before unboxing.
 * Getters and setters pass values through without any validation.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellersOfferDetails {

    /**
     * Here and on every field below, the JSON key equals the field name. Renaming a field keeps
     * the JSON format only if its annotation keeps the old key.
     */
    @SerializedName("allowLPPromotions")
    @Expose
    private Boolean allowLPPromotions;
    @SerializedName("eddSLCC")
    @Expose
    private String eddSLCC;
    @SerializedName("eddSLHome")
    @Expose
    private String eddSLHome;
    @SerializedName("leadTimeToShip")
    @Expose
    private String leadTimeToShip;
    /**
     * A missing listPrice reads as 0.0, which cannot be told apart from a real zero price.
     * promoPrice and salePrice behave the same way.
     */
    @SerializedName("listPrice")
    @Expose
    private double listPrice;
    @SerializedName("offerId")
    @Expose
    private String offerId;
    @SerializedName("promoPrice")
    @Expose
    private double promoPrice;
    @SerializedName("salePrice")
    @Expose
    private double salePrice;
    @SerializedName("sellerId")
    @Expose
    private String sellerId;
    @SerializedName("sellerName")
    @Expose
    private String sellerName;
    @SerializedName("sellerOperatorId")
    @Expose
    private String sellerOperatorId;
    /**
     * Boxed, so null means the JSON had no rating. getSellerRating returns it as is, and assigning
     * a null value to a primitive double throws NullPointerException.
     */
    @SerializedName("sellerRating")
    @Expose
    private Double sellerRating;
    @SerializedName("sellerSkuId")
    @Expose
    private String sellerSkuId;
    /**
     * The same null rule as sellerRating applies to this count and to allowLPPromotions.
     */
    @SerializedName("totalReviews")
    @Expose
    private Integer totalReviews;

    public SellersOfferDetails() {
    }

    public Boolean getAllowLPPromotions() {
        return allowLPPromotions;
    }

    public String getEddSLCC() {
        return eddSLCC;
    }

    public String getEddSLHome() {
        return eddSLHome;
    }

    public String getLeadTimeToShip() {
        return leadTimeToShip;
    }

    public double getListPrice() {
        return listPrice;
    }

    public String getOfferId() {
        return offerId;
    }

    public double getPromoPrice() {
        return promoPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerOperatorId() {
        return sellerOperatorId;
    }

    public Double getSellerRating() {
        return sellerRating;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public void setAllowLPPromotions(Boolean allowLPPromotions) {
        this.allowLPPromotions = allowLPPromotions;
    }

    public void setEddSLCC(String eddSLCC) {
        this.eddSLCC = eddSLCC;
    }

    public void setEddSLHome(String eddSLHome) {
        this.eddSLHome = eddSLHome;
    }

    public void setLeadTimeToShip(String leadTimeToShip) {
        this.leadTimeToShip = leadTimeToShip;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setPromoPrice(double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSellerOperatorId(String sellerOperatorId) {
        this.sellerOperatorId = sellerOperatorId;
    }

    public void setSellerRating(Double sellerRating) {
        this.sellerRating = sellerRating;
    }

    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }

    public void setTotalReviews(Integer totalReviews) {
        this.totalReviews = totalReviews;
    }
}
