/*
 * Supplies one dynamic URL entry, keyed by the literal "{labelKey}", from the label key the caller
 * sets.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DataLabelParams extends BaseParams {
  
  /*
   *      Data Members
   */
  private String labelKey;
  
  /**
   * Dynamic URL Key Params
   */
  private static final String DYNAMIC_LABEL_KEY = "{labelKey}";
  
  
  /*
   *    Methods
   */
  
  public String getLabelKey() {
    return labelKey;
  }
  
  public void setLabelKey(String labelKey) {
    this.labelKey = labelKey;
  }
  
  @Override
  public HashMap<String, String> getDynamicUrlParams() {
    // Clearing first keeps the map to this single entry; a null key still adds it, with an empty
    // string as its value.
    dynamicUrlParams.clear();
    dynamicUrlParams.put(DYNAMIC_LABEL_KEY, labelKey == null ? "" : labelKey);
    return super.getDynamicUrlParams();
  }
}
