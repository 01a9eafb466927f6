/*
 * Sends an offer status and a card identifier as two request parameters named after their fields.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class IncreaseCreditLineParams extends BaseParams {
  
  /**
   * Data-Members
   */
  private String offerStatus;
  private String cardId;
  
  /**Getters*/
  public String getCardId() {
    return this.cardId;
  }
  
  public String getOfferStatus() {
    return this.offerStatus;
  }
  
  /*Methods*/
  @Override
  public Map<String, String> getParams() {
    // Rebuilt from an empty map on each call; the returned map is the inherited instance itself.
    paramsMap.clear();
    appendParameter("offerStatus", offerStatus);
    appendParameter("cardId", cardId);
    return this.paramsMap;
  }
  
  /** Setters */
  
  public void setCardId(String cardId) {
    this.cardId = cardId;
  }
  
  public void setOfferStatus(String offerStatus) {
    this.offerStatus = offerStatus;
  }
  
}
