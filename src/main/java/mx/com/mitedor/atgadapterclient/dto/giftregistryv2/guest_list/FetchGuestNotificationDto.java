/*
 * Carries a notification response: the guestNotificationInfo object with its confirmed and
 * rejected guest lists, plus a notificationCount that reads as 0 when missing. These fields carry
 * no @Expose, so a Gson instance that excludes fields without @Expose skips them.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class FetchGuestNotificationDto extends AtgAdapterDto {

    @SerializedName("guestNotificationInfo")
    private GuestNotificationInfo guestNotificationInfo;

    @SerializedName("notificationCount")
    private int notificationCount;

    public FetchGuestNotificationDto() {
    }

    public GuestNotificationInfo getGuestNotificationInfo() {
        return guestNotificationInfo;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setGuestNotificationInfo(GuestNotificationInfo guestNotificationInfo) {
        this.guestNotificationInfo = guestNotificationInfo;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
