/*
 * One named group in the biller catalog, holding a group label, a type and the Biller list from
 * the JSON key "billers". getBillers returns null, not an empty list, when the JSON has no
 * "billers", so code that iterates it needs a null check.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.billers;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Group {

    @SerializedName("group")
    private String group;

    @SerializedName("type")
    private String type;

    @SerializedName("billers")
    private List<Biller> billers = null;

    @SerializedName("billers")
    public List<Biller> getBillers() {
        return billers;
    }

    @SerializedName("group")
    public String getGroup() {
        return group;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @SerializedName("billers")
    public void setBillers(List<Biller> billers) {
        this.billers = billers;
    }

    @SerializedName("group")
    public void setGroup(String group) {
        this.group = group;
    }

    @SerializedName("type")
    public void setType(String type) {
        this.type = type;
    }

}
