/*
 * Splits its two values between two maps: the card identifier goes only into the dynamic URL map
 * under "{cardID}", and the status goes only into the request parameters under the key
 * "typeBlock".
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class LockButtonUpdateParams extends BaseParams {
  
  //DATA-MEMBERS
  private String cardId;
  private String status;
  
  /*---------------------------------------- DYNAMIC URL PARAMS --------------------------------------------*/
  private static final String DYNAMIC_CARD_ID = "{cardID}";
  
  /*----------------------------------------METHODS--------------------------------------------*/
  
  public String getCardId() {
    return cardId;
  }
  
  //GETTERS
  @Override
  public Map<String, String> getParams() {
    paramsMap.clear();
    // The key differs from the field name, so renaming the status field does not change what is
    // sent.
    appendParameter("typeBlock", status);
    return paramsMap;
  }
  
  public String getStatus() {
    return status;
  }
  
  public void setCardId(String cardId) {
    this.cardId = cardId;
  }
  
  //----------------------------------------SETTERS-----------------------------------//
  public void setStatus(String status) {
    this.status = status;
  }
  
  @Override
  public HashMap<String, String> getDynamicUrlParams() {
    dynamicUrlParams.clear();
    // Always adds the entry, with an empty string in place of a null card identifier.
    dynamicUrlParams.put(DYNAMIC_CARD_ID, cardId == null ? "" : cardId);
    return super.getDynamicUrlParams();
  }
  
}
