/*
 * Splits guests into two lists of GuestData entries, confirmedGuests and rejectedGuests, as Gson
 * reads them under the guestNotificationInfo key of FetchGuestNotificationDto. A list is null
 * rather than empty when its key is missing, and nothing here stops the same guest from appearing
 * in both lists.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GuestNotificationInfo {

    @SerializedName("confirmedGuests")
    private List<GuestData> confirmedGuests;

    @SerializedName("rejectedGuests")
    private List<GuestData> rejectedGuests;

    public GuestNotificationInfo() {
    }

    public List<GuestData> getConfirmedGuests() {
        return confirmedGuests;
    }

    public List<GuestData> getRejectedGuests() {
        return rejectedGuests;
    }

    public void setConfirmedGuests(List<GuestData> confirmedGuests) {
        this.confirmedGuests = confirmedGuests;
    }

    public void setRejectedGuests(List<GuestData> rejectedGuests) {
        this.rejectedGuests = rejectedGuests;
    }
}
