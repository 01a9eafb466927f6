package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * Abstract Request for Getting Product Dimensions
 *
 */
public abstract class GetTurnToProductDimensionsRequest extends TurnToOAuthRequest{
    /**
     * The sku must be non-null and non-blank after trimming, or GetTurnToProductDimensionsUseCase
     * fails with InvalidRequestParams.
     */
    protected GetTurnToProductDimensionsRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Sku/ Article Id of the product.
     * @return The Sku/article id
     */
    public abstract String getSku();
}
