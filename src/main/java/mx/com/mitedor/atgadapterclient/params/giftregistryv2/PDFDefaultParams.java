/*
 * Builds the request map for a default PDF from up to five optional values. getParams puts each
 * value into the inherited paramsMap only when Android's TextUtils.isEmpty reports it is neither
 * null nor empty, then returns the base class's getParams result. The class has setters only, so
 * the values cannot be read back from it.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PDFDefaultParams extends BaseParams {

    private String emailId;
    private String eventDate;
    private String eventId;
    private String eventType;
    private String profileId;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        if (!TextUtils.isEmpty(profileId)) {
            // Writes with paramsMap.put instead of appendParameter, and profileId goes out under
            // the hyphenated key "profile-id".
            paramsMap.put("profile-id", profileId);
        }
        if (!TextUtils.isEmpty(eventId)) {
            paramsMap.put("eventId", eventId);
        }
        if (!TextUtils.isEmpty(eventType)) {
            paramsMap.put("eventType", eventType);
        }
        if (!TextUtils.isEmpty(eventDate)) {
            paramsMap.put("eventDate", eventDate);
        }
        if (!TextUtils.isEmpty(emailId)) {
            paramsMap.put("emailId", emailId);
        }

        return super.getParams();
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
