/*
 * Carries the event id, group id and updated group name for changing a group, and builds a
 * parameter map from them. getParams clears the inherited map, passes all three fields to
 * appendParameter without checks, and returns the result of BaseParams.getParams.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class EditGroupParams extends BaseParams {

    private String eventId;
    private String groupId;
    private String groupUpdatedName;

    public String getEventId() {
        return eventId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupUpdatedName() {
        return groupUpdatedName;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("groupId", groupId);
        appendParameter("groupUpdatedName", groupUpdatedName);
        return super.getParams();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupUpdatedName(String groupUpdatedName) {
        this.groupUpdatedName = groupUpdatedName;
    }
}
