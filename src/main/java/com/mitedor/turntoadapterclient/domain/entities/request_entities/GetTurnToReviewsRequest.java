package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * Abstract Request for Getting a list of reviews.
 *
 */
public abstract class GetTurnToReviewsRequest extends TurnToOAuthRequest implements FieldParams{

    /**
     * GetTurnToReviewsUseCase requires only a non-blank sku. Offset, limit and sort are passed on
     * without being checked.
     */
    protected GetTurnToReviewsRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Sku to be the source of the review list.
     * @return The Sku.
     */
    public abstract String getSku();

    /**
     * The Offset for the list.
     * @return The Offset
     */
    public abstract int getOffset();

    /**
     * The limit of the list size.
     * @return The limit.
     */
    public abstract int getLimit();

    /**
     * The Sort for the list.
     * @return The Sort.
     */
    public abstract String getSort();
}
