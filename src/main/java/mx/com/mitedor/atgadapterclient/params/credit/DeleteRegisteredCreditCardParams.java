/*
 * Carries one card identifier, set through either constructor or the setter, and turns it into the
 * sole "cardId" request parameter.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeleteRegisteredCreditCardParams extends BaseParams {
    
    
    //Data-Members
    private String cardId;
    
    
    //Constructors
    public DeleteRegisteredCreditCardParams() {
        // The no-argument form leaves the identifier null until setCardId is called.
        this.cardId = null;
    }
    
    //Constructor
    public DeleteRegisteredCreditCardParams(String cardId) {
        this.cardId = cardId;
    }
    
    //Getters
    public String getCardId() {
        return this.cardId;
    }
    
    @Override
    public Map<String, String> getParams() {
      paramsMap.clear();
      appendParameter("cardId", cardId);
      // The same inherited map instance is returned, so a later call clears and refills a map an
      // earlier caller still holds.
      return this.paramsMap;
    }


    // Override-methods
    @Override
    public String toString() {
        return "DeleteRegisteredCreditCardParams{" +
                "cardId='" + cardId + '\'' +
                '}';
    }
    
    //Setters
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}//DeleteRegisteredCreditCardParams
