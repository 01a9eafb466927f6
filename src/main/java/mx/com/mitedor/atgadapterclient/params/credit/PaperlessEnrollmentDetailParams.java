/*
 * Sends a card type as the single request parameter "card-type"; it has a setter but no getter.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PaperlessEnrollmentDetailParams extends BaseParams {
  
  /**
   * Data Members
   */
  private String cardType;
  
  /*
   * Methods
   */
  
  @Override
  public Map<String, String> getParams() {
    paramsMap.clear();
    // The key is hyphenated and does not match the field name.
    appendParameter("card-type", cardType);
    return paramsMap;
  }
  
  public void setCardType(String cardType){
    this.cardType = cardType;
  }
}
