/*
 * Describes a favourite store as a Gson-mapped bean with direct field accessors: ids, a postal
 * code, coordinates and a name, all kept as Strings.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class FavoriteStore {

    @SerializedName("atgLocationId")
    private String atgLocationId;

    /**
     * This field has no annotation, so under Gson's default naming its key is cp.
     */
    private String cp;

    @SerializedName("id")
    private String id;

    /**
     * The Java name is ipLongitude, but the JSON key is lpLongitude, matching lpLatitude below.
     */
    @SerializedName("lpLongitude")
    private String ipLongitude;

    /**
     * Coordinates stay as Strings, with no parsing or range check here.
     */
    @SerializedName("lpLatitude")
    private String lpLatitude;

    @SerializedName("storeName")
    private String storeName;

    public String getAtgLocationId() {
        return atgLocationId;
    }

    public String getCp() {
        return cp;
    }

    public String getId() {
        return id;
    }

    public String getIpLongitude() {
        return ipLongitude;
    }

    /**
     * Two getters and two setters share the lpLatitude field, so a value set through either setter
     * is read back by both getters.
     */
    public String getLpLatitud() {
        return lpLatitude;
    }

    public String getLpLatitude() {
        return lpLatitude;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAtgLocationId(String atgLocationId) {
        this.atgLocationId = atgLocationId;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpLongitude(String ipLongitude) {
        this.ipLongitude = ipLongitude;
    }

    public void setLpLatitud(String lpLatitude) {
        this.lpLatitude = lpLatitude;
    }

    public void setLpLatitude(String lpLatitude) {
        this.lpLatitude = lpLatitude;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
