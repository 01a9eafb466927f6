package mx.com.mitedor.atgadapterclient.dto.account.store;

import util.u5.c;

/**
 * A store entry in a search result. All values are text, including isActive and stock, so nothing
 * is parsed or checked.
 */
public class StoreList {

    /**
     * _id and storeId are separate fields, and neither is filled from the other.
     */
    @c("_id")
    private String _id;

    @c("address")
    private Address address;

    @c("isActive")
    private String isActive;

    @c("location")
    private Location location;

    @c("schedule")
    private String schedule;

    @c("services")
    private String services;

    @c("stock")
    private String stock;

    @c("storeId")
    private String storeId;

    @c("storeName")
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
     * This is the only setter for schedule. Unlike StoresFound, there is no setSchedule here.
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
