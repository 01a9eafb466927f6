package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Request parameters holding an event ID and a group name.
 */
public class AddGroupParams extends BaseParams {
    /**
     * The event ID.
     */
    private String eventId;

    /**
     * The group name.
     */
    private String groupName;

    @Override
    public Map<String, String> getParams() {
        // Clears earlier entries before the two keys are appended and the base getParams is
        // called.
        paramsMap.clear();

        appendParameter("eventId", eventId);
        appendParameter("groupName", groupName);

        return super.getParams();
    }

    /**
     * @return the eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param eventId the eventId to set
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * @param groupName the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
