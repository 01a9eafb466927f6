package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * Abstract Request for Searching a list of reviews
 *
 */
public abstract class SearchTurnToReviewRequest extends TurnToOAuthRequest implements FieldParams{
    /**
     * SearchTurnToReviewUseCase requires a query of at least 3 characters after trimming, a
     * non-blank sku and ugcType, and a limit above 0.
     */
    protected SearchTurnToReviewRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Query / filter / findings.
     * @return The query.
     */
    public abstract String getQuery();

    /**
     * The Source Sku of the Product review.
     * @return The Sku.
     */
    public abstract String getSku();

    /**
     * The limit of the list.
     * @return The limit.
     */
    public abstract int getLimit();

    /**
     * The Accepted Review's UgcType.
     * @return The UgcType.
     */
    public abstract String getUgcType();
}
