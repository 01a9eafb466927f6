/*
 * Response payload that adds one notification count to whatever AtgAdapterDto carries. Gson reads
 * it from the "notificationCount" key, and an absent key leaves it at 0.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class NotificationCountDto extends AtgAdapterDto {
    @SerializedName("notificationCount")
    private int notificationCount;

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
