/*
 * Sends a wallet version as the single request parameter, defaulting to "1" when the caller sets
 * nothing.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetCrediCardsParams extends BaseParams{
  
  /**
   * Data-Members
   */
  private String walletVersion = "1";
  
  
  /**
   * Methods
   */
  
  @Override
  public Map<String, String> getParams() {
    paramsMap.clear();
    // Read through the getter, so a subclass that overrides getWalletVersion changes the value
    // sent.
    appendParameter("walletVersion", getWalletVersion());
    return this.paramsMap;
  }
  
  public String getWalletVersion() {
    return walletVersion;
  }
  
  public void setWalletVersion(String walletVersion) {
    this.walletVersion = walletVersion;
  }
}
