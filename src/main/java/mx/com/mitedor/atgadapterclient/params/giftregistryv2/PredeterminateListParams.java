/*
 * Builds a request map holding only eventType: getParams clears the inherited paramsMap, appends
 * eventType without a null check and returns the base class's getParams result.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class PredeterminateListParams extends BaseParams {

    private String eventType;

    public String getEventType() {
        return eventType;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventType", eventType);
        return super.getParams();
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
