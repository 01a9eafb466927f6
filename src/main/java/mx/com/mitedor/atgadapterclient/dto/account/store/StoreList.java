/*
 * Describes one store in a search result, bound to JSON keys by @SerializedName for Gson. It holds
 * an _id, an Address, a Location, a store name and store id, and several fields kept as raw
 * strings.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class StoreList {

    /**
     * The _id key is distinct from storeId, and both are kept.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("address")
    private Address address;

    /**
     * isActive, schedule, services and stock are Strings even where they read like flags or lists,
     * and nothing here parses them.
     */
    @SerializedName("isActive")
    private String isActive;

    @SerializedName("location")
    private Location location;

    @SerializedName("schedule")
    private String schedule;

    @SerializedName("services")
    private String services;

    @SerializedName("stock")
    private String stock;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("storeName")
    private String storeName;

    public Address getAddress() {
        return address;
    }

    public String getIsActive() {
        return isActive;
    }

    public Location getLocation() {
        return location;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getServices() {
        return services;
    }

    public String getStock() {
        return stock;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * setSchudule is the only setter that writes schedule. Gson maps JSON through the field, so
     * this method's name does not affect the key.
     */
    public void setSchudule(String schedule) {
        this.schedule = schedule;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
