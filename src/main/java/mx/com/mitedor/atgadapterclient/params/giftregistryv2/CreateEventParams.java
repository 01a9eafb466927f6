/*
 * Gathers the optional identifiers used when creating or working with a gift registry event, and
 * turns the ones that are set into a parameter map. Each field is added only when it is non-null,
 * and several are renamed on the way: profileId is sent as profile-id, storeId as store-id, and
 * eventName under event-type. A second field, profile_id, is sent under the key profileId, so the
 * two similarly named fields reach different keys.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CreateEventParams extends BaseParams {

    private String eventId;
    private String profileId;
    /**
     * Separate from profileId: this field is emitted under the key profileId, while profileId
     * itself is emitted as profile-id.
     */
    private String profile_id;
    private String storeId;
    private String skuId;
    private String searchKeyword;
    private String giftItemId;
    private String eventName;
    private String message;
    private String notificationId;

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getGiftItemId() {
        return giftItemId;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // These are null checks only, so an empty string is still added, unlike the
        // TextUtils.isEmpty checks in AddGuestParams.
        if (profileId != null) {
            paramsMap.put("profile-id", profileId);
        }
        if (eventName != null) {
            // eventName is sent under the key event-type, so setEventName("wedding") yields
            // event-type=wedding.
            paramsMap.put("event-type", eventName);
        }
        if (eventId != null) {
            paramsMap.put("eventId", eventId);
        }
        if (giftItemId != null) {
            paramsMap.put("giftItemId", giftItemId);
        }
        if (message != null) {
            paramsMap.put("message", message);
        }
        if (skuId != null) {
            paramsMap.put("skuId", skuId);
        }
        if (storeId != null) {
            paramsMap.put("store-id", storeId);
        }
        if (searchKeyword != null) {
            paramsMap.put("searchKeyword", searchKeyword);
        }
        if (profile_id != null) {
            // Setting both profileId and profile_id produces two entries, profile-id and
            // profileId, each with its own value.
            paramsMap.put("profileId", profile_id);
        }
        if (notificationId != null) {
            paramsMap.put("notificationId", notificationId);
        }
        return super.getParams();
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setGiftItemId(String giftItemId) {
        this.giftItemId = giftItemId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
