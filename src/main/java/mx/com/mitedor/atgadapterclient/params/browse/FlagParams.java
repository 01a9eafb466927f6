/*
 * Turns three optional store and product filters into request parameters. Callers fill the fields
 * through the setters, then getParams clears the shared paramsMap and adds an entry only for each
 * field that is neither null nor empty.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class FlagParams extends BaseParams {
    private String favoriteStore;
    /**
     * Sent to the server under the key productIds, not ids.
     */
    private String ids;
    private String nearByStore;

    public String getFavoriteStore() {
        return this.favoriteStore;
    }

    public String getIds() {
        return this.ids;
    }

    public String getNearByStore() {
        return this.nearByStore;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first means a reused instance reports only its current values, not ones left
        // from an earlier call.
        this.paramsMap.clear();
        if (!TextUtils.isEmpty(this.favoriteStore)) {
            appendParameter("favoriteStore", this.favoriteStore);
        }
        if (!TextUtils.isEmpty(this.nearByStore)) {
            appendParameter("nearByStore", this.nearByStore);
        }
        if (!TextUtils.isEmpty(this.ids)) {
            appendParameter("productIds", this.ids);
        }
        return this.paramsMap;
    }

    public void setFavoriteStore(String favoriteStore) {
        this.favoriteStore = favoriteStore;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNearByStore(String nearByStore) {
        this.nearByStore = nearByStore;
    }
}
