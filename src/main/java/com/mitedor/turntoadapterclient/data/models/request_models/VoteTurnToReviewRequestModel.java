/*
 * Vote request that names a review by its numeric id and its TurnToReview.Type, with the
 * access-token request handed to the superclass. It holds the values immutably and returns them
 * only through getters.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.VoteTurnToReviewRequest;

public class VoteTurnToReviewRequestModel extends VoteTurnToReviewRequest {

    private final TurnToReview.Type type;

    /**
     * The id is not validated, so zero or negative ids pass through.
     */
    private final int id;

    public VoteTurnToReviewRequestModel(GetTurnToAccessTokenRequest authRequest, TurnToReview.Type type, int id) {
        super(authRequest);
        this.type = type;
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public TurnToReview.Type getType() {
        return type;
    }
}
