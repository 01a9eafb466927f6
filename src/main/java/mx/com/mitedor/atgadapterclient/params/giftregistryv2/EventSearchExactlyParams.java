/*
 * Holds the three identifiers used for an exact event lookup: event number, online e-card number
 * and plastic event card number. getParams clears the inherited map and appends all three keys
 * every time, whether or not each field was set, leaving any handling of unset values to
 * appendParameter in the base class.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventSearchExactlyParams extends BaseParams {

  private String eventNumber;
  private String onlineECardNumber;
  private String plasticEventCardNumber;

  public String getEventNumber() {
    return eventNumber;
  }

  public String getOnlineECardNumber() {
    return onlineECardNumber;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventNumber", eventNumber);
    appendParameter("onlineECardNumber", onlineECardNumber);
    appendParameter("plasticEventCardNumber", plasticEventCardNumber);
    return super.getParams();
  }

  public String getPlasticEventCardNumber() {
    return plasticEventCardNumber;
  }

  public void setEventNumber(String eventNumber) {
    this.eventNumber = eventNumber;
  }

  public void setOnlineECardNumber(String onlineECardNumber) {
    this.onlineECardNumber = onlineECardNumber;
  }

  public void setPlasticEventCardNumber(String plasticEventCardNumber) {
    this.plasticEventCardNumber = plasticEventCardNumber;
  }
}
