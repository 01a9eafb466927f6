/*
 * Adds nothing to TurnToOAuthRequest except a protected constructor, so only subclasses or this
 * package can create one from an access-token request.
 */
package com.mitedor.turntoadapterclient.data.models.request_models;

import com.mitedor.turntoadapterclient.domain.entities.request_entities.GetTurnToAccessTokenRequest;
import com.mitedor.turntoadapterclient.domain.entities.request_entities.TurnToOAuthRequest;

public class TurnToOAuthRequestModel extends TurnToOAuthRequest {

    protected TurnToOAuthRequestModel(GetTurnToAccessTokenRequest accessTokenRequest) {
        super(accessTokenRequest);
    }
}
