/*
 * Carries one event id and exposes it as a one-entry parameter map, clearing the inherited map on
 * each getParams call so only the current eventId is appended.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventIdParams extends BaseParams {
  private String eventId;

  public EventIdParams() {
  }

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    return super.getParams();
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }
}
