package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * Abstract Request for Getting a Review
 *
 */
public abstract class GetTurnToReviewDetailRequest extends TurnToOAuthRequest{
    /**
     * GetTurnToReviewDetailUseCase rejects review ids of 0 or below with InvalidRequestParams.
     */
    protected GetTurnToReviewDetailRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Id of the Review to be retrieved.
     * @return The review id.
     */
    public abstract int getReviewId();
}
