/*
 * Holds the three keys used to track a gift order, namely event id, item id and pedidoNo, and
 * returns them as a parameter map. getParams empties the inherited map and then appends eventId,
 * itemId and pedidoNo in that order on every call.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GiftOrderTrackParams extends BaseParams {

  private String eventId;
  private String itemId;
  private String pedidoNo;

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
    appendParameter("pedidoNo", pedidoNo);
    return super.getParams();
  }

  public String getPedidoNo() {
    return pedidoNo;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public void setPedidoNo(String pedidoNo) {
    this.pedidoNo = pedidoNo;
  }
}
