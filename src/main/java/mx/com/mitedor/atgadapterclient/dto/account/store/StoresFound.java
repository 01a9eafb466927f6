/*
 * Describes one store found in a search, with the same keys as StoreList except _id, bound by
 * @SerializedName for Gson and exposed through plain accessors.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import com.google.gson.annotations.SerializedName;

public class StoresFound {
    /**
     * Address and Location are nested objects that stay null when their key is absent, so check
     * them before reading their parts.
     */
    @SerializedName("address")
    private Address address;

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

    /**
     * The field is StoreId with a capital S, but its key is storeId, which matches the key used in
     * StoreList.
     */
    @SerializedName("storeId")
    private String StoreId;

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
     * The parameter storeId differs from the field StoreId only in case, so the unqualified
     * assignment reaches the field. If the field were renamed storeId, this line would assign the
     * parameter to itself unless this. were added.
     */
    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


}
