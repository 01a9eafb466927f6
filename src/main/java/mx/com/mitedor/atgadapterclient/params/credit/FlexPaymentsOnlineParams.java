/*
 * Carries customer, term, card and monthly amount values for a flexible payment request and sends
 * each as a string parameter under its field name.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FlexPaymentsOnlineParams extends BaseParams {
  
  /*
   *   Data Members
   */
  
  private String customerId;
  private String termId;
  private String cardId;
  /**
   * Kept as a string and passed on unchanged; no numeric parsing or range check happens here.
   */
  private String amountToMonth;
  
  /*
   *    Methods
   */
  
  public String getAmountToMonth() {
    return amountToMonth;
  }
  
  public String getCardId() {
    return cardId;
  }
  
  public String getCustomerId() {
    return customerId;
  }
  
  @Override
  public Map<String, String> getParams() {
    // Cleared before the four appends, so each call reflects only the current fields.
    paramsMap.clear();
    appendParameter("customerId", customerId);
    appendParameter("termId", termId);
    appendParameter("cardId", cardId);
    appendParameter("amountToMonth", amountToMonth);
    return paramsMap;
  }
  
  public String getTermId() {
    return termId;
  }
  
  public void setAmountToMonth(String amountToMonth) {
    this.amountToMonth = amountToMonth;
  }
  
  public void setCardId(String cardId) {
    this.cardId = cardId;
  }
  
  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }
  
  public void setTermId(String termId) {
    this.termId = termId;
  }
  
}
