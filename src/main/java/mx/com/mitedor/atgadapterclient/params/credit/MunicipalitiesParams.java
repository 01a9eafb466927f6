/*
 * Supplies one dynamic URL entry, keyed by the literal "{stateId}", from the state identifier the
 * caller sets.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class MunicipalitiesParams extends BaseParams {
  
  /**
   *      Data Members
   */
  private String stateId;
  
  /**
   * Dynamic Url Params
   */
  private static final String DYNAMIC_STATE_ID = "{stateId}";
  
  /**
   *      Methods
   */
  
  public String getStateId() {
    return stateId;
  }
  
  public void setStateId(String stateId) {
    this.stateId = stateId;
  }
  
  @Override
  public HashMap<String, String> getDynamicUrlParams() {
    dynamicUrlParams.clear();
    // Clearing first keeps the map to this single entry; a null identifier becomes an empty
    // string.
    dynamicUrlParams.put(DYNAMIC_STATE_ID, stateId == null ? "" : stateId);
    return super.getDynamicUrlParams();
  }
}
