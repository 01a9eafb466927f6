/*
 * Carries the full guest-list response on top of AtgAdapterDto: the guests with their companions,
 * a guestCount, group data, age and invitation statistics, and an invitationCreated flag. Gson
 * maps each field from the key in its @SerializedName; none of the fields carries @Expose.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GroupinfoParent;

import com.google.gson.annotations.SerializedName;

public class GuestListDto extends AtgAdapterDto implements Serializable {

    @SerializedName("groupInfo")
    private GroupinfoParent groupinfo;

    /**
     * guestcount and invitationcreated are primitives, so a missing key reads as 0 or false.
     * guestcount is kept as sent and is not recomputed from the guestinfo list, whose size may
     * differ.
     */
    @SerializedName("guestCount")
    private int guestcount;

    @SerializedName("guestInfo")
    private List<GuestInfo> guestinfo;

    @SerializedName("invitationAge")
    private Invitationage invitationage;

    @SerializedName("invitationCreated")
    private boolean invitationcreated;

    public GroupinfoParent getGroupinfo() {
        return groupinfo;
    }

    public int getGuestcount() {
        return guestcount;
    }

    public List<GuestInfo> getGuestinfo() {
        return guestinfo;
    }

    public Invitationage getInvitationage() {
        return invitationage;
    }

    public boolean isInvitationcreated() {
        return invitationcreated;
    }

    public void setGroupinfo(GroupinfoParent groupinfo) {
        this.groupinfo = groupinfo;
    }

    public void setGuestcount(int guestcount) {
        this.guestcount = guestcount;
    }

    public void setGuestinfo(List<GuestInfo> guestinfo) {
        this.guestinfo = guestinfo;
    }

    public void setInvitationage(Invitationage invitationage) {
        this.invitationage = invitationage;
    }

    public void setInvitationcreated(boolean invitationcreated) {
        this.invitationcreated = invitationcreated;
    }

}
