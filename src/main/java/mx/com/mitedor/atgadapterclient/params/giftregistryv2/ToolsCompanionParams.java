/*
 * Names one companion of one event as eventId and companionId request parameters; there are only
 * setters, and getParams rebuilds the two-key map from the current values each time it is called.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class ToolsCompanionParams extends BaseParams {
    private String eventId;
    private String companionId;

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("companionId", companionId);
        return super.getParams();
    }

    public void setCompanionId(String companionId) {
        this.companionId = companionId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
