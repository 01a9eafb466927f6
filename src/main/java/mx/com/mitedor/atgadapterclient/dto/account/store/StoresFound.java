package mx.com.mitedor.atgadapterclient.dto.account.store;

import util.u5.c;

/**
 * Has the same fields as StoreList except _id, and isActive and stock stay text.
 */
public class StoresFound {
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
    private String StoreId;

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
        return StoreId;
    }

    public String getStoreName() {
        return storeName;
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

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * The field name differs from the parameter only by case, so no this. is needed.
     */
    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


}
