/*
 * Holds an interview identifier and sends it as the only request parameter; its Gson name matches
 * the field, so JSON and the parameter map share the key.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import com.google.gson.annotations.SerializedName;

public class DeleteIncodeToken extends BaseParams {
  
  /**
   * Data Members
   */
  @SerializedName("interviewId")
  private String interviewId;
  
  /**
   *      Methods
   */
  
  public String getInterviewId() {
    return interviewId;
  }
  
  @Override
  public Map<String, String> getParams() {
    // Cleared first; the inherited map itself is then returned, rather than going through the
    // superclass.
    paramsMap.clear();
    appendParameter("interviewId", interviewId);
    return this.paramsMap;
  }
  
  public void setInterviewId(String interviewId) {
    this.interviewId = interviewId;
  }
}
