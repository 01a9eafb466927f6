package com.mitedor.turntoadapterclient.domain.entities.request_entities;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;

/**
 * Abstract Request for Marking a review as Up / Down / Inappropriate
 *
 */
public abstract class VoteTurnToReviewRequest extends TurnToOAuthRequest{
    /**
     * getType() selects which repository call is made. UNKNOWN, and ids of 0 or below, are
     * rejected with InvalidRequestParams before any call.
     */
    protected VoteTurnToReviewRequest(GetTurnToAccessTokenRequest request){
        super(request);
    }

    /**
     * The Id of the Review.
     * @return The review's id.
     */
    public abstract int getId();

    /**
     * The Vote Type for that review.
     * @return  The Vote Type.
     */
    public abstract TurnToReview.Type getType();

}
