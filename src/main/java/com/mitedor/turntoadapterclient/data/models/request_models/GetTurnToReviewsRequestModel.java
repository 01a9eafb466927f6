/*
 * Review-listing request carrying a sku, a paging offset and limit, and a sort order, with the
 * access-token request passed to the superclass. It turns these values into a string map of field
 * parameters.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToReviewsRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class GetTurnToReviewsRequestModel extends GetTurnToReviewsRequest {

    @SerializedName("sku")
    private final String sku;

    @SerializedName("limit")
    private final int limit;

    @SerializedName("offset")
    private final int offset;

    @SerializedName("sort")
    private final String sort;

    public GetTurnToReviewsRequestModel(GetTurnToAccessTokenRequestModel authRequest, String sku, int limit, int offset, String sort) {
        super(authRequest);
        this.sku = sku;
        this.limit = limit;
        this.offset = offset;
        this.sort = sort;
    }

    @Override
    public Map<String, String> asFieldParams() {
        Map<String, String> params = new HashMap<>();
        // The sku and sort keys are left out when their values are null, while offset and limit
        // are always sent.
        if (sku != null) {
            params.put("sku", sku);
        }
        // Locale.US keeps the digits ASCII whatever the default locale. There is no range check,
        // so an offset of -1 is sent as "-1".
        params.put("offset", String.format(Locale.US, "%d", offset));
        params.put("limit", String.format(Locale.US, "%d", limit));
        if (sort != null) {
            params.put("sort", sort);
        }
        return params;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public String getSort() {
        return sort;
    }
}
