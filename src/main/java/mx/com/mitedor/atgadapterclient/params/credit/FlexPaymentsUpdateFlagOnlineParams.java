/*
 * Holds a customer identifier, a card identifier and an unblock flag and exposes them as three
 * request parameters named after the fields.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FlexPaymentsUpdateFlagOnlineParams extends BaseParams {
  
  /*
   *    Data Members
   */
  
  private String customerId;
  private String cardId;
  /**
   * Held as a string, not a boolean, so whatever text the caller sets is sent unchanged.
   */
  private String flagUnblock;
  
  /*
   *    Methods
   */
  
  public String getCardId() {
    return cardId;
  }
  
  public String getCustomerId() {
    return customerId;
  }
  
  public String getFlagUnblock() {
    return flagUnblock;
  }
  
  @Override
  public Map<String, String> getParams() {
    // Clearing first drops the entries of an earlier call.
    paramsMap.clear();
    appendParameter("customerId", customerId);
    appendParameter("flagUnblock", flagUnblock);
    appendParameter("cardId", cardId);
    return paramsMap;
  }
  
  public void setCardId(String cardId) {
    this.cardId = cardId;
  }
  
  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }
  
  public void setFlagUnblock(String flagUnblock) {
    this.flagUnblock = flagUnblock;
  }
}
