/*
 * Builds the parameters for changing the attendance status of a set of guests and companions at
 * one event, sending both id lists wrapped in square brackets.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class UpdateGuestAttendanceParams extends BaseParams {
    private String eventId;
    private String guestIds;
    private String companionIds;
    private String attendanceStatus;

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getCompanionIds() {
        return companionIds;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGuestIds() {
        return guestIds;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        // The caller's string is placed between brackets as is, so "12,34" becomes "[12,34]"; an
        // unset list is concatenated as "[null]" and an empty string as "[]".
        appendParameter("guestIds", "[" + guestIds + "]");
        appendParameter("companionIds", "[" + companionIds + "]");
        appendParameter("attendanceStatus", attendanceStatus);
        return super.getParams();
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setCompanionIds(String companionIds) {
        this.companionIds = companionIds;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGuestIds(String guestIds) {
        this.guestIds = guestIds;
    }
}
