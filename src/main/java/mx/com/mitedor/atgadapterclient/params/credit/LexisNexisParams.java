/*
 * Supplies one dynamic URL entry, keyed by the literal "{sessionId}", from the session identifier
 * the caller sets.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class LexisNexisParams extends BaseParams {
  
  /**
   *      Data Members
   */
  private String sessionId;
  
  /**
   * DynamicUrl Params
   */
  
  private static final String DYNAMIC_SESSION_ID = "{sessionId}";
  
  /**
   *      Methods
   */
  
  public String getSessionId() {
    return sessionId;
  }
  
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
  
  
  @Override
  public HashMap<String, String> getDynamicUrlParams() {
    dynamicUrlParams.clear();
    // The entry is always present; a null session identifier becomes an empty string.
    dynamicUrlParams.put(DYNAMIC_SESSION_ID, sessionId == null ? "" : sessionId);
    return super.getDynamicUrlParams();
  }
}
