/*
 * Groups a profile's delivery addresses with a default address repository id, a flag telling
 * whether the default is a store, and a list of Store entries. All members are plain accessors, so
 * keeping these values consistent is left to callers.
 */
package mx.com.mitedor.atgadapterclient.dto.account.address;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;

public class DeliveryAddressesDto  extends AtgAdapterDto {
    private ArrayList<DeliveryAddress> addresses;
    private String defaultAddressRepositoryId;
    private boolean isStoreDefault;
    private List<Store> storeCNCs;

    public ArrayList<DeliveryAddress> getAddresses() {
        return addresses;
    }

    public String getDefaultAddressRepositoryId() {
        return defaultAddressRepositoryId;
    }

    /**
     * The accessors use the name stores while the backing field is storeCNCs; code that reads
     * fields directly must use the field name.
     */
    public List<Store> getStores() {
        return storeCNCs;
    }

    public boolean isStoreDefault() {
        return isStoreDefault;
    }

    public void setAddresses(ArrayList<DeliveryAddress> addresses) {
        this.addresses = addresses;
    }

    public void setDefaultAddressRepositoryId(String defaultAddressRepositoryId) {
        this.defaultAddressRepositoryId = defaultAddressRepositoryId;
    }

    public void setStoreDefault(boolean storeDefault) {
        isStoreDefault = storeDefault;
    }

    public void setStores(List<Store> stores) {
        this.storeCNCs = stores;
    }
}
