/*
 * Search request for reviews by free-text query, sku and ugcType, with a result limit and the
 * access-token request handed to the superclass. asFieldParams renders these values as a string
 * map.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.SearchTurnToReviewRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SearchTurnToReviewRequestModel extends SearchTurnToReviewRequest {

    private final String query;

    private final String sku;

    private final String ugcType;

    private final int limit;

    public SearchTurnToReviewRequestModel(GetTurnToAccessTokenRequest authRequest, String query, String sku, String ugcType, int limit) {
        super(authRequest);
        this.query = query;
        this.sku = sku;
        this.ugcType = ugcType;
        this.limit = limit;
    }

    @Override
    public Map<String, String> asFieldParams() {
        Map<String, String> params = new HashMap<>();
        // The query goes out under the key q, and each text field is left out of the map when it
        // is null.
        if (query != null) {
            params.put("q", query);
        }
        if (sku != null) {
            params.put("sku", sku);
        }
        if (ugcType != null) {
            params.put("ugcType", ugcType);
        }
        // A limit of zero or below is replaced by 10 only in the parameters: a limit of -5 sends
        // "10", while getLimit still returns -5.
        params.put("limit", String.format(Locale.US, "%d", limit > 0 ? limit : 10));
        return params;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getUgcType() {
        return ugcType;
    }
}
