/*
 * Carries an event id together with a profile id and an email id and turns them into a three-entry
 * parameter map. It can be filled through the three-argument constructor or the setters; getParams
 * clears the inherited map first and appends the keys in the order eventId, profileId, emailId.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EventParams extends BaseParams {
  private String eventId;
  private String profileId;
  private String emailId;

  public EventParams() {
  }

  public EventParams(String eventId, String profileId, String emailId) {
    this.eventId = eventId;
    this.profileId = profileId;
    this.emailId = emailId;
  }

  public String getEmailId() {
    return emailId;
  }

  public String getEventId() {
    return eventId;
  }

  @Override public Map<String, String> getParams() {
    paramsMap.clear();
    appendParameter("eventId", eventId);
    appendParameter("profileId", profileId);
    appendParameter("emailId", emailId);
    return super.getParams();
  }

  public String getProfileId() {
    return profileId;
  }

  public void setEmailId(String emailId) {
    this.emailId = emailId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }
}
