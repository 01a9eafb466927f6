/*
 * Carries an event id and a single skuInfo string for adding several items at once, and builds the
 * parameter map from just those two fields. skuInfo is passed through as given, so any encoding of
 * the separate items must already be in that string.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class AddMultipleItemsParams extends BaseParams {
    private String eventId;
    private String skuInfo;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("skuInfo", skuInfo);
        return super.getParams();
    }

    public String getSkuInfo() {
        return skuInfo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }
}
