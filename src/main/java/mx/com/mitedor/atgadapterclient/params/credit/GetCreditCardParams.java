/*
 * Carries an optional wallet version and sends it as the "walletVersion" parameter.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetCreditCardParams extends BaseParams {
    
    
    //Data-Members
    private String walletVersion;
    
    /**
     * Unlike GetCrediCardsParams there is no default: the no-argument form leaves the version null
     * until it is set.
     */
    public GetCreditCardParams() {
        this.walletVersion = null;
    }
    
    //Constructor
    public GetCreditCardParams(String walletVersion) {
        this.walletVersion = walletVersion;
    }
    
    @Override
    public Map<String, String> getParams() {
      paramsMap.clear();
      appendParameter("walletVersion", walletVersion);
      // The inherited map itself is returned, so any later call clears and refills it.
      return this.paramsMap;
    }


    //Getters
    public String getWalletVersion() {
        return this.walletVersion;
    }
    
    // Override-methods
    @Override
    public String toString() {
        // Quotes the version, so a null one prints as walletVersion='null'.
        return "GetCreditCardParams{" +
            "walletVersion='" + walletVersion + '\'' +
            '}';
    }
    
    //Setters
    public void setWalletVersion(String walletVersion) {
        this.walletVersion = walletVersion;
    }

}//GetCreditCardParams
