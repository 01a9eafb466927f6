/*
 * Holds an event type plus a day, month and year, all as strings, and getParams turns them into
 * the inherited parameter map for a search of events by date. Callers fill the fields through the
 * setters and then call getParams. Each call clears and refills the same map object and returns
 * it.
 */
package mx.com.mitedor.atgadapterclient.params.gifttable;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetEventsByDateParams extends BaseParams {

    /**
     * These four fields are package-private and start null, so classes in this package can set
     * them without going through the setters.
     */
    String event_day;
    String event_month;
    String event_type;
    String event_year;

    public String getEvent_day() {
        return event_day;
    }

    public String getEvent_month() {
        return event_month;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getEvent_year() {
        return event_year;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps only the four current keys, even when one instance is reused for
        // several dates.
        this.paramsMap.clear();

        appendParameter("event-type", this.event_type);
        appendParameter("event-day", this.event_day);
        appendParameter("event-month", this.event_month);
        appendParameter("event-year", this.event_year);

        return this.paramsMap;
    }

    public void setEvent_day(String event_day) {
        this.event_day = event_day;
    }

    public void setEvent_month(String event_month) {
        this.event_month = event_month;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setEvent_year(String event_year) {
        this.event_year = event_year;
    }
}
