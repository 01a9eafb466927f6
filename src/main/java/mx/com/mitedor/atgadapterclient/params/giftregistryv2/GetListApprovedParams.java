/*
 * Write-only holder for a single event id; getParams clears the inherited map and appends eventId,
 * and no getter exposes the value.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetListApprovedParams extends BaseParams {
  private String eventId;

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    return super.getParams();
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }
}
