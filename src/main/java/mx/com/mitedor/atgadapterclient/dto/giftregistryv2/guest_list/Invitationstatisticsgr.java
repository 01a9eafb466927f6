/*
 * Holds a guest-list summary decoded from JSON by Gson: four counts, a companionSeeksApproval
 * count and a notification flag, each read and written through plain getters and setters. Every
 * field is a boxed type, so a key missing from the payload leaves null rather than 0 or false, and
 * callers must check for null before unboxing.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invitationstatisticsgr implements Serializable {

    @SerializedName("companionSeeksApproval")
    @Expose
    private Integer companionseeksapproval;
    @SerializedName("confirmedCount")
    @Expose
    private Integer confirmedcount;
    @SerializedName("guestCount")
    @Expose
    private Integer guestcount;
    @SerializedName("pendingCount")
    @Expose
    private Integer pendingcount;
    @SerializedName("rejectedCount")
    @Expose
    private Integer rejectedcount;
    @SerializedName("viewNotifications")
    @Expose
    private Boolean viewnotifications;


    /**
     * Nothing here checks that the counts agree with each other or are non-negative; values come
     * back exactly as decoded.
     */
    public Integer getCompanionseeksapproval() {
        return companionseeksapproval;
    }

    public Integer getConfirmedcount() {
        return confirmedcount;
    }

    public Integer getGuestcount() {
        return guestcount;
    }

    public Integer getPendingcount() {
        return pendingcount;
    }

    public Integer getRejectedcount() {
        return rejectedcount;
    }

    public Boolean getViewnotifications() {
        return viewnotifications;
    }

    public void setCompanionseeksapproval(Integer companionseeksapproval) {
        this.companionseeksapproval = companionseeksapproval;
    }

    public void setConfirmedcount(Integer confirmedcount) {
        this.confirmedcount = confirmedcount;
    }

    public void setGuestcount(Integer guestcount) {
        this.guestcount = guestcount;
    }

    public void setPendingcount(Integer pendingcount) {
        this.pendingcount = pendingcount;
    }

    public void setRejectedcount(Integer rejectedcount) {
        this.rejectedcount = rejectedcount;
    }

    public void setViewnotifications(Boolean viewnotifications) {
        this.viewnotifications = viewnotifications;
    }
}
