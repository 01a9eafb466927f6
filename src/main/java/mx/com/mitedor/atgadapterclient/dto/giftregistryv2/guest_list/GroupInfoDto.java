/*
 * Carries a list of Groupinfo entries, each with an id, a name and a guest count, plus a
 * groupCount, on top of the AtgAdapterDto base fields. Both values are null when the response
 * omits them, and nothing here keeps groupCount equal to the list size.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GroupInfoDto extends AtgAdapterDto {

    @SerializedName("groupCount")
    private Integer groupCount;

    @SerializedName("groupInfo")
    private List<Groupinfo> groupinfo = null;

    /**
     * No args constructor
     */
    public GroupInfoDto() {
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public List<Groupinfo> getGroupinfo() {
        return groupinfo;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    public void setGroupinfo(List<Groupinfo> groupinfo) {
        this.groupinfo = groupinfo;
    }
}
