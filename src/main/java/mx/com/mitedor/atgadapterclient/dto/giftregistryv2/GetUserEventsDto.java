/*
 * Holds a user's events with a total count and a default postal code; the list starts empty and
 * the postal code starts as an empty string, so neither is null until a setter stores null.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetUserEventsDto
        extends AtgAdapterDto {

    public GetUserEventsDto() {
    }

    private String defaultPostalCode = "";
    private int totalEvents;
    private List<EventInfoDto> eventList = new ArrayList<>();

    public String getDefaultPostalCode() {
        return defaultPostalCode;
    }

    public List<EventInfoDto> getEventList() {
        return eventList;
    }

    /**
     * The int field is boxed on return and unboxed in setTotalEvents, so passing null to that
     * setter throws NullPointerException.
     */
    public Integer getTotalEvents() {
        return totalEvents;
    }

    public void setDefaultPostalCode(String defaultPostalCode) {
        this.defaultPostalCode = defaultPostalCode;
    }

    public void setEventList(List<EventInfoDto> eventList) {
        this.eventList = eventList;
    }

    public void setTotalEvents(Integer totalEvents) {
        this.totalEvents = totalEvents;
    }
}
