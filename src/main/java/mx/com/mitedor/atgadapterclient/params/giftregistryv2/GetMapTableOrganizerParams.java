/*
 * Keeps an event id and a profile id and converts them into a two-entry parameter map; getParams
 * clears the inherited map first, so reusing one instance sends only the current pair of values.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetMapTableOrganizerParams extends BaseParams {
  private String eventId;
  private String profileId;

  public GetMapTableOrganizerParams() {
  }

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("profileId", profileId);
    return super.getParams();
  }

  public String getProfileId() {
    return profileId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }
}
