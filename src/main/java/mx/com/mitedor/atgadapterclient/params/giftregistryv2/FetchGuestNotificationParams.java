/*
 * Holds an event id and a sender value for a guest notification request. getParams clears the
 * inherited map on each call and appends eventId then sender, so the returned map reflects only
 * the latest setter values.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FetchGuestNotificationParams extends BaseParams {
  private String eventId;
  private String sender;

  public FetchGuestNotificationParams() {
  }

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("sender", sender);
    return super.getParams();
  }

  public String getSender() {
    return sender;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }
}
