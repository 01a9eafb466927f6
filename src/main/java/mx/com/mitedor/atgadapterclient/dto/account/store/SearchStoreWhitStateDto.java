/*
 * Same shape as SearchStoreDto, except that data holds StoresFound entries, which have no _id
 * field as StoreList does. The status, inventory map and links are handled the same way.
 */
package mx.com.mitedor.atgadapterclient.dto.account.store;

import java.util.ArrayList;
import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.Status;

import com.google.gson.annotations.SerializedName;

public class SearchStoreWhitStateDto extends AtgAdapterDto {

    /**
     * Gson reads the element type from the generic field, so each element of the JSON data array
     * becomes one StoresFound.
     */
    @SerializedName("data")
    private ArrayList<StoresFound> data;

    @SerializedName("inventoryData")
    private HashMap<String, Inventory> inventoryData;

    @SerializedName("links")
    private ArrayList<String> links;

    /**
     * Returns the inherited status unchanged, exactly as in SearchStoreDto.
     */
    @Override
    public Status getStatus() {
        return super.getStatus();
    }

    public ArrayList<StoresFound> getData() {
        return data;
    }

    public HashMap<String, Inventory> getInventoryData() {
        return inventoryData;
    }

    public ArrayList<String> getLinks() {
        return links;
    }

    /**
     * The collections are stored and returned as given, without copying.
     */
    public void setData(ArrayList<StoresFound> data) {
        this.data = data;
    }

    public void setInventoryData(HashMap<String, Inventory> inventoryData) {
        this.inventoryData = inventoryData;
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }
}
