/*
 * Holds a store search result: a list of StoreList entries, a map of Inventory by string key, and
 * a list of links, plus the status inherited from AtgAdapterDto.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import java.util.ArrayList;
import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.Status;

import com.google.gson.annotations.SerializedName;

public class SearchStoreDto extends AtgAdapterDto{

    @SerializedName("data")
    private ArrayList<StoreList> data;

    /**
     * Gson builds this map from a JSON object, with each member name becoming a key. This class
     * does not say what the keys refer to.
     */
    @SerializedName("inventoryData")
    private HashMap<String, Inventory> inventoryData;

    @SerializedName("links")
    private ArrayList<String> links;

    /**
     * Returns whatever the inherited getStatus returns; the override adds no behavior.
     */
    @Override
    public Status getStatus() {
        return super.getStatus();
    }

    public ArrayList<StoreList> getData() {
        return data;
    }

    public HashMap<String, Inventory> getInventoryData() {
        return inventoryData;
    }

    public ArrayList<String> getLinks() {
        return links;
    }

    /**
     * The setters store the given collections as they are, with no copy, so later changes to those
     * collections show through.
     */
    public void setData(ArrayList<StoreList> data) {
        this.data = data;
    }

    public void setInventoryData(HashMap<String, Inventory> inventoryData) {
        this.inventoryData = inventoryData;
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }
}
