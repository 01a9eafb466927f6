/*
 * Wraps a single event id as the parameter map for an event account statement request; getParams
 * clears the inherited map first, so each call holds only the current eventId.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventAccountStatementParams extends BaseParams {
  private String eventId;

  public EventAccountStatementParams() {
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
