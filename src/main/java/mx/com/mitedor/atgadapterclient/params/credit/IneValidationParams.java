/*
 * Holds one token, sent both in JSON and as a request parameter under the name "tokenIncode"
 * rather than its field name.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import com.google.gson.annotations.SerializedName;

public class IneValidationParams extends BaseParams {
  
  /**
   *      Data Members
   */
  @SerializedName("tokenIncode")
  private String token;
  
  /**
   *      Methods
   */
  
  @Override
  public Map<String, String> getParams() {
    // Cleared first, so only the current token is present.
    paramsMap.clear();
    appendParameter("tokenIncode", token);
    return paramsMap;
  }
  
  /**
   *      Getters & Setters
   */
  
  public String getToken() {
    return token;
  }
  
  public void setToken(String token) {
    this.token = token;
  }
  
}
