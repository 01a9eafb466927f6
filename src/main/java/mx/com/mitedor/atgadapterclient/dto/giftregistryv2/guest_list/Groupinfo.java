/*
 * Describes one group as Gson reads it from the groupInfo array of GroupInfoDto: its id, its name
 * and how many guests it holds. guestCount is a boxed Integer and is null when missing, so code
 * that sums or displays it must check for null first.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Groupinfo implements Serializable {

    @Expose
    @SerializedName("groupId")
    private String groupid;
    @Expose
    @SerializedName("groupName")
    private String groupname;
    @Expose
    @SerializedName("guestCount")
    private Integer guestcount;

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public Integer getGuestcount() {
        return guestcount;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGuestcount(Integer guestcount) {
        this.guestcount = guestcount;
    }

}
