/*
 * Holds a favoriteStore identifier string and maps it to a single request parameter named
 * favoriteStore.
 */
package mx.com.mitedor.atgadapterclient.params.storeZipCode;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FavoriteStoreParams extends BaseParams {

    private String favoriteStore;

    public String getFavoriteStore() {
        return favoriteStore;
    }

    @Override
    public Map<String, String> getParams() {
        // The inherited map is reused across calls, so it is emptied before the current value is
        // appended.
        paramsMap.clear();
        appendParameter("favoriteStore", favoriteStore);
        return paramsMap;
    }

    public void setFavoriteStore(String favoriteStore) {
        this.favoriteStore = favoriteStore;
    }
}
