package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class CreateEventDto extends AtgAdapterDto {

    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
