/*
 * Carries the event id and profile id for fetching an event's editable details, exposing them
 * through getters and as a parameter map that getParams rebuilds from an empty inherited map on
 * each call.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetEventEditDetailsParams extends BaseParams {

  private String eventId;
  private String profileId;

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
