/*
 * Describes a nearby store for Gson, with every field a String bound by @SerializedName: address
 * parts, ids, postal codes and coordinates. It shares atgLocationId, cp, id, the coordinates and
 * storeName with FavoriteStore, and adds address1, city, delegationMunicipality, neighbourhood and
 * profileAddressCPCode. The two classes have no common parent, so a change to a shared key must be
 * made in both.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class NearByStore {

    @SerializedName("address1")
    private String address1;

    @SerializedName("atgLocationId")
    private String atgLocationId;

    @SerializedName("city")
    private String city;

    /**
     * cp and profileAddressCPCode are separate keys, and this class does not relate them.
     */
    @SerializedName("cp")
    private String cp;

    @SerializedName("delegationMunicipality")
    private String delegationMunicipality;

    @SerializedName("id")
    private String id;

    /**
     * The Java name is ipLongitude, while the JSON key is lpLongitude.
     */
    @SerializedName("lpLongitude")
    private String ipLongitude;

    /**
     * Only getLpLatitud and setLpLatitud reach this field. There is no getLpLatitude as in
     * FavoriteStore, so code that handles both types must use this name here.
     */
    @SerializedName("lpLatitude")
    private String lpLatitude;

    @SerializedName("neighbourhood")
    private String neighbourhood;

    @SerializedName("profileAddressCPCode")
    private String profileAddressCPCode;

    @SerializedName("storeName")
    private String storeName;

    /**
     * Each getter returns its field as stored, with no trimming or defaulting, so an absent key
     * reads as null.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAtgLocationId() {
        return atgLocationId;
    }

    public String getCity() {
        return city;
    }

    public String getCp() {
        return cp;
    }

    public String getDelegationMunicipality() {
        return delegationMunicipality;
    }

    public String getId() {
        return id;
    }

    public String getIpLongitude() {
        return ipLongitude;
    }

    public String getLpLatitud() {
        return lpLatitude;
    }

    public String getNeighbourhood() {
        return neighbourhood;
    }

    public String getProfileAddressCPCode() {
        return profileAddressCPCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAtgLocationId(String atgLocationId) {
        this.atgLocationId = atgLocationId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setDelegationMunicipality(String delegationMunicipality) {
        this.delegationMunicipality = delegationMunicipality;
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

    public void setNeighbourhood(String neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public void setProfileAddressCPCode(String profileAddressCPCode) {
        this.profileAddressCPCode = profileAddressCPCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
