/*
 * Pairs a group count with the list of Groupinfo entries from a JSON response and supports Java
 * serialization. Only groupCount has @Expose, so a Gson set to skip unexposed fields would leave
 * groupInfo null.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupinfoParent implements Serializable{
    /**
     * Boxed, so a missing groupCount stays null, and unboxing it in a caller throws.
     */
    @SerializedName("groupCount")
    @Expose
    private Integer groupCount;
    @SerializedName("groupInfo")
    private List<Groupinfo> groupInfo;

    public Integer getGroupCount() {
        return groupCount;
    }

    public List<Groupinfo> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    public void setGroupInfo(List<Groupinfo> groupInfo) {
        this.groupInfo = groupInfo;
    }
}
