/*
 * Identifies one item within an event by event id and item id and returns both as a parameter map;
 * getParams clears the inherited map before appending, so each call reflects only current values.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetMessageParams extends BaseParams {
  private String eventId;
  private String itemId;

  public String getEventId() {
    return eventId;
  }

  public String getItemId() {
    return itemId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("itemId", itemId);
    return super.getParams();
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }
}
