/*
 * Wraps a single EventDetailsInfo result behind a getter and setter; the field stays null until
 * set, and unlike several DTOs here the class is not Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetEventEditDetailsDto
        extends AtgAdapterDto {

    public GetEventEditDetailsDto() {
    }

    private EventDetailsInfo eventDetailsInfo;

    public EventDetailsInfo getEventDetailsInfo() {
        return eventDetailsInfo;
    }

    public void setEventDetailsInfo(EventDetailsInfo eventDetailsInfo) {
        this.eventDetailsInfo = eventDetailsInfo;
    }
}
