package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.util.List;

import util.u5.c;

/**
 * Guests who confirmed or rejected attendance. Both lists are null until set, so check each for
 * null before iterating.
 */
public class GuestNotificationInfo {

    @c("confirmedGuests")
    private List<GuestData> confirmedGuests;

    @c("rejectedGuests")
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
