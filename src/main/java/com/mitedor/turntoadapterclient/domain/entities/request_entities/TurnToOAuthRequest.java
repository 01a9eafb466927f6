package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * Abstract Entity for and Authorizations needed for a Request.
 * Pattern to be for this client.
 *
 */
public abstract class TurnToOAuthRequest {
    /**
     * Shared by every request type. BaseUseCase checks it is non-null and passes
     * validateCredentials() before any repository call.
     */
    private final GetTurnToAccessTokenRequest credentials;

    /**
     * The reference is stored as given. A null here is not rejected until execute(), which reports
     * InvalidAuthRequest.
     */
    protected TurnToOAuthRequest(GetTurnToAccessTokenRequest credentials){
        this.credentials = credentials;
    }

    /**
     * The OAuth Credentials needed.
     * @return The Credentials.
     */
    public GetTurnToAccessTokenRequest getTurnToAccessTokenRequest(){
        return credentials;
    }
}
