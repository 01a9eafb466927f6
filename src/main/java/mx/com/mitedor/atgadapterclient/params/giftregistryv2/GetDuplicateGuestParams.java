/*
 * Carries an event id and a guest info string and returns them as a two-entry parameter map;
 * guestInfo is passed as one string with no parsing here, and getParams clears the inherited map
 * before appending eventId and guestInfo.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetDuplicateGuestParams extends BaseParams {
  private String eventId;
  private String guestInfo;

  public GetDuplicateGuestParams() {
  }

  public String getEventId() {
    return eventId;
  }

  public String getGuestInfo() {
    return guestInfo;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("guestInfo", guestInfo);
    return super.getParams();
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setGuestInfo(String guestInfo) {
    this.guestInfo = guestInfo;
  }
}
