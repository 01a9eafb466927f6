package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import util.u5.a;
import util.u5.c;

/**
* Data transfer object to represent details offers sku
*/
public class SkuOffers {
  @c("liverpoolPromotions")
  @a
  private List<String> liverpoolPromotions;
  @c("sellerOperatorId")
  @a
  private String sellerOperatorId;
  @c("leadtimeToShip")
  @a
  private String leadtimeToShip;
  @c("bestSalePrice")
  @a
  private int bestSalePrice;
  @c("bestListPrice")
  @a
  private int bestListPrice;
  @c("otherPromotions")
  @a
  private List<String> otherPromotions;
  @c("sellerId")
  @a
  private String sellerId;
  @c("skuId")
  @a
  private String skuId;
  @c("sellersCount")
  @a
  private int sellersCount;
  @c("offerId")
  @a
  private String offerId;
  @c("sellerSkuId")
  @a
  private String sellerSkuId;
  @c("bestPromoPrice")
  @a
  private int bestPromoPrice;

  @c("allowLPPromotions")
  @a
  private boolean allowLPPromotions;

  @c("bestSeller")
  @a
  private String bestSeller;

  /**
  * @return liverpoolPromotions
  */
  public List<String> getLiverpoolPromotions() {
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
