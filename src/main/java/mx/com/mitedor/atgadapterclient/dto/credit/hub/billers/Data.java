/*
 * Middle level of the biller catalog: a type string and the list of Group objects from the JSON
 * key "groups", which stays null if the response omits that key.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.billers;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("type")
    private String type;

    @SerializedName("groups")
    private List<Group> groups = null;

    @SerializedName("groups")
    public List<Group> getGroups() {
        return groups;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @SerializedName("groups")
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    @SerializedName("type")
    public void setType(String type) {
        this.type = type;
    }

}
