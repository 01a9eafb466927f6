package mx.com.mitedor.atgadapterclient.dto.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class DateTimeDto extends AtgAdapterDto {

    private String dateTime;
    private String timeZone;

    public String getDateTime() {
        return dateTime;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
