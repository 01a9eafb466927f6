package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetNotificationDto extends AtgAdapterDto {

    private List<NotificationData> notifications;

    public List<NotificationData> getNotifications() {
        return notifications;
    }
}
