/*
 * Builds a request map of eventId and groupId: getParams clears the inherited paramsMap, appends
 * both values in that order without null checks and returns the base class's getParams result. The
 * class has no optional field.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RemoveGroupParams extends BaseParams{

    private String eventId;
    private String groupId;

    public String getEventId() {
        return eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("groupId", groupId);
        return super.getParams();
    }


    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
