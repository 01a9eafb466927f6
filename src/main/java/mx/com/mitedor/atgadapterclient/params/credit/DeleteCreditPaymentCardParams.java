/*
 * Carries the identifier of a card to delete and exposes it as the single request parameter
 * "cardId".
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeleteCreditPaymentCardParams extends BaseParams {
  
  /**
   *    Data Members
   */
  private String cardId;
  
  
  /**
   *    Methods
   */
  
  public String getCardId() {
    return cardId;
  }
  
  @Override
  public Map<String, String> getParams() {
    // Cleared first so that each call rebuilds the map from the current field alone.
    paramsMap.clear();
    appendParameter("cardId", cardId);
    return super.getParams();
  }
  
  public void setCardId(String cardId) {
    this.cardId = cardId;
  }
  
}
