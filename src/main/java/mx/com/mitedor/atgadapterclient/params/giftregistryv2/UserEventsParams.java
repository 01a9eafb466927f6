/*
 * Wraps a profile id and an email id as the two request parameters profileId and emailId;
 * getParams clears the inherited map and rebuilds it from the current fields on every call, so set
 * both fields first.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UserEventsParams extends BaseParams {

    private String profileId;
    private String emailId;


    public String getEmailId() {
        return emailId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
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

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
