/*
 * Pairs a guest id with an event id for a guest info request; it has only setters, and getParams
 * clears the inherited map and appends eventId before guestId.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FetchGuestInfoParams extends BaseParams {
  private String guestId;
  private String eventId;

  public FetchGuestInfoParams() {
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("guestId", guestId);
    return super.getParams();
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setGuestId(String guestId) {
    this.guestId = guestId;
  }
}
