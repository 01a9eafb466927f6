/*
 * Gson model for one tab: display name, id and behavior string. @Expose only matters when Gson is
 * built to exclude fields without it; otherwise the SerializedName keys alone drive mapping.
 */
package util.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("behavior")
    @Expose
    private String behavior;

    public String getBehavior() {
        return behavior;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
