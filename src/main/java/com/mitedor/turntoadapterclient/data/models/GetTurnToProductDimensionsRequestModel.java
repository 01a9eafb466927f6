/*
 * Pairs an access-token request, which goes to the parent constructor, with a SKU.
 * TurnToDataSourceImpl.getProductDimensions reads both of them to call the product service.
 */
package com.mitedor.turntoadapterclient.data.models;

import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToProductDimensionsRequest;

public class GetTurnToProductDimensionsRequestModel extends GetTurnToProductDimensionsRequest {
    private final String sku;

    public GetTurnToProductDimensionsRequestModel(GetTurnToAccessTokenRequest request, String sku){
        super(request);
        this.sku = sku;
    }

    @Override
    public String getSku() {
        return sku;
    }
}
