/*
 * Holds an eventId and a tableId and turns them into a string map of parameters through the
 * inherited BaseParams helpers.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class RemoveTableParams extends BaseParams {

    private String eventId;
    private String tableId;

    public String getEventId() {
        return eventId;
    }

    @Override
    public Map<String, String> getParams() {
        // The inherited paramsMap is cleared first, so each call rebuilds it from the current
        // eventId and tableId before super.getParams returns it.
        paramsMap.clear();
        appendParameter("eventId", eventId);
        appendParameter("tableId", tableId);
        return super.getParams();
    }

    public String getTableId() {
        return tableId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
