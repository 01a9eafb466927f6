/*
 * Holds the event type and number for an event-details request and turns them into the inherited
 * parameter map under the keys "event-type" and "event-no".
 */
package mx.com.mitedor.atgadapterclient.params.gifttable;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetEventDetailsParams extends BaseParams {

    private String event_no;
    private String event_type;

    public String getEvent_no() {
        return event_no;
    }

    public String getEvent_type() {
        return event_type;
    }

    @Override
    public Map<String, String> getParams() {
        // The map belongs to the instance and is returned as-is, so clearing first drops keys from
        // earlier calls; a map kept from a previous call is emptied by the next one too.
        this.paramsMap.clear();

        appendParameter("event-type", this.event_type);
        appendParameter("event-no", this.event_no);

        return this.paramsMap;
    }

    public void setEvent_no(String event_no) {
        this.event_no = event_no;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }
}
