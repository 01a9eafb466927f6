/*
 * Collects the parts of a reminder for an event's guests and companions and flattens them into
 * request parameters on each getParams call. There are only setters, so the values leave the
 * object solely through that map.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SendMessageReminderParams extends BaseParams {
    private String eventId;
    private String reminderMessage;
    private String confirmAttendance;
    private String allowAddingCompanion;
    private String guestIds;
    private String companionIds;


    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("reminderMessage", reminderMessage);
        appendParameter("confirmAttendance", confirmAttendance);
        // The wire key is plural, allowAddingCompanions, while the field and setter are singular;
        // renaming either side changes what the server receives.
        appendParameter("allowAddingCompanions", allowAddingCompanion);
        appendParameter("guestIds", guestIds);
        appendParameter("companionIds", companionIds);
        return super.getParams();
    }

    public void setAllowAddingCompanion(String allowAddingCompanion) {
        this.allowAddingCompanion = allowAddingCompanion;
    }

    public void setCompanionIds(String companionIds) {
        this.companionIds = companionIds;
    }

    public void setConfirmAttendance(String confirmAttendance) {
        this.confirmAttendance = confirmAttendance;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGuestIds(String guestIds) {
        this.guestIds = guestIds;
    }

    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }
}
