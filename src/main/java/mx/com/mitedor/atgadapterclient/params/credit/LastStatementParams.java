/*
 * Carries one card identifier, from a constructor or the setter, and sends it as the sole "cardId"
 * request parameter.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class LastStatementParams extends BaseParams {
    
    
    //Data-Members
    private String cardId;
    
    public LastStatementParams() {
        // Leaves the identifier null until setCardId is called.
        this.cardId = null;
    }
    
    //Constructors
    public LastStatementParams(String cardId) {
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
      // The inherited map instance is returned, so the next call clears and refills it.
      return this.paramsMap;
    }
    
    // Override-methods
    @Override
    public String toString() {
        return "PreviousStatementsListParams{" +
                "cardId='" + cardId + '\'' +
                '}';
    }
    
    //Setters
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}//LastStatementParams
