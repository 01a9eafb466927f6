/*
 * Holds the offer data for one SKU as Gson maps it from JSON: promotion lists, seller and offer
 * identifiers, a lead time, three best prices, a seller count and two further values. Every field
 * is private and is only stored and returned by its getter and setter; nothing is computed or
 * checked. Prices and the count are primitives and the flag is a primitive boolean, so a key
 * missing from the JSON reads back as 0 or false rather than null. VariantsInfo holds the same
 * kind of values in boxed fields instead.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
* Data transfer object to represent details offers sku
*/
public class SkuOffers {
  @SerializedName("liverpoolPromotions")
  @Expose
  private List<String> liverpoolPromotions;
  @SerializedName("sellerOperatorId")
  @Expose
  private String sellerOperatorId;
  /**
   * Kept as a String, so Gson stores a JSON number or text here as text instead of parsing it into
   * a numeric type.
   */
  @SerializedName("leadtimeToShip")
  @Expose
  private String leadtimeToShip;
  /**
   * Prices are int, so Gson leaves 0 when the key is missing. A fractional value such as 199.5
   * makes parsing fail instead of being rounded.
   */
  @SerializedName("bestSalePrice")
  @Expose
  private int bestSalePrice;
  @SerializedName("bestListPrice")
  @Expose
  private int bestListPrice;
  @SerializedName("otherPromotions")
  @Expose
  private List<String> otherPromotions;
  @SerializedName("sellerId")
  @Expose
  private String sellerId;
  @SerializedName("skuId")
  @Expose
  private String skuId;
  /**
   * A missing sellersCount reads as 0, so it cannot be told apart from a count the JSON sets to 0.
   */
  @SerializedName("sellersCount")
  @Expose
  private int sellersCount;
  @SerializedName("offerId")
  @Expose
  private String offerId;
  @SerializedName("sellerSkuId")
  @Expose
  private String sellerSkuId;
  @SerializedName("bestPromoPrice")
  @Expose
  private int bestPromoPrice;

  @SerializedName("allowLPPromotions")
  @Expose
  private boolean allowLPPromotions;

  /**
   * Typed as text rather than a boolean; Gson stores a JSON true here as the string "true".
   */
  @SerializedName("bestSeller")
  @Expose
  private String bestSeller;

  /**
  * @return liverpoolPromotions
  */
  public List<String> getLiverpoolPromotions() {
    // Returns the list Gson built, not a copy, so changes made through it show up in this object.
    return liverpoolPromotions;
  }

  /**
  * @return sellerOperatorId
  */
  public String getSellerOperatorId() {
    return sellerOperatorId;
  }

  /**
  * @return leadtimeToShip
  */
  public String getLeadtimeToShip() {
    return leadtimeToShip;
  }

  /**
  * @return bestSalePrice
  */
  public int getBestSalePrice() {
    return bestSalePrice;
  }

  /**
  * @return bestListPrice
  */
  public int getBestListPrice() {
    return bestListPrice;
  }

  /**
  * @return otherPromotions
  */
  public List<String> getOtherPromotions() {
    return otherPromotions;
  }

  /**
  * @return sellerId
  */
  public String getSellerId() {
    return sellerId;
  }

  /**
  * @return skuId
  */
  public String getSkuId() {
    return skuId;
  }

  /**
  * @return sellersCount
  */
  public int getSellersCount() {
    return sellersCount;
  }

  /**
  * @return offerId
  */
  public String getOfferId() {
    return offerId;
  }

  /**
  * @return sellerSkuId
  */
  public String getSellerSkuId() {
    return sellerSkuId;
  }

  /**
  * @return bestPromoPrice
  */
  public int getBestPromoPrice() {
    return bestPromoPrice;
  }

  /**
   * @return allowLPPromotions
   */
  public boolean isAllowLPPromotions() {
    return allowLPPromotions;
  }

  /**
   * @param allowLPPromotions allowLPPromotions
   */
  public void setAllowLPPromotions(boolean allowLPPromotions) {
    this.allowLPPromotions = allowLPPromotions;
  }

  /**
   * Returns null when the JSON had no bestSeller key, since the field has no initializer.
   */
  public String getBestSeller() {
    return bestSeller;
  }

  public void setBestSeller(String bestSeller) {
    this.bestSeller = bestSeller;
  }

  /**
   * @param liverpoolPromotions liverpoolPromotions
   */
  public void setLiverpoolPromotions(List<String> liverpoolPromotions) {
    this.liverpoolPromotions = liverpoolPromotions;
  }

  /**
   * @param sellerOperatorId sellerOperatorId
   */
  public void setSellerOperatorId(String sellerOperatorId) {
    this.sellerOperatorId = sellerOperatorId;
  }

  /**
   * @param leadtimeToShip leadtimeToShip
   */
  public void setLeadtimeToShip(String leadtimeToShip) {
    this.leadtimeToShip = leadtimeToShip;
  }

  /**
   * @param bestSalePrice bestSalePrice
   */
  public void setBestSalePrice(int bestSalePrice) {
    this.bestSalePrice = bestSalePrice;
  }

  /**
   * @param bestListPrice bestListPrice
   */
  public void setBestListPrice(int bestListPrice) {
    this.bestListPrice = bestListPrice;
  }

  /**
   * @param otherPromotions otherPromotions
   */
  public void setOtherPromotions(List<String> otherPromotions) {
    this.otherPromotions = otherPromotions;
  }

  /**
   * @param sellerId sellerId
   */
  public void setSellerId(String sellerId) {
    this.sellerId = sellerId;
  }

  /**
   * @param skuId skuId
   */
  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  /**
   * @param sellersCount sellersCount
   */
  public void setSellersCount(int sellersCount) {
    this.sellersCount = sellersCount;
  }

  /**
   * @param offerId offerId
   */
  public void setOfferId(String offerId) {
    this.offerId = offerId;
  }

  /**
   * @param sellerSkuId sellerSkuId
   */
  public void setSellerSkuId(String sellerSkuId) {
    this.sellerSkuId = sellerSkuId;
  }

  /**
   * @param bestPromoPrice bestPromoPrice
   */
  public void setBestPromoPrice(int bestPromoPrice) {
    this.bestPromoPrice = bestPromoPrice;
  }
}
