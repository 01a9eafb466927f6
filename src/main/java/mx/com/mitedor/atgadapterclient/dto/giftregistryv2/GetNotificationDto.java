package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetNotificationDto extends AtgAdapterDto {

    private String notifications;

    public String getNotifications() {
        return notifications;
    }
}
