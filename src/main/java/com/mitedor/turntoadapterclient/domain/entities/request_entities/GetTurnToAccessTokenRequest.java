package com.mitedor.turntoadapterclient.domain.entities.request_entities;

/**
 * This is an interface for a new or previous access token to be requested / used.
 * Can be an invalid or valid request.
 *
 */
public interface GetTurnToAccessTokenRequest extends FieldParams{
    /**
     * The client id for the TurnTo Account.
     * @return The Client Id
     */
    String getClientId();

    /**
     * The client's secret for the TurnTo Account.
     * @return The Secret
     */
    String getClientSecret();

    /**
     * Default Access token to be used if needed
     * @return The access token.
     */
    String getDefaultAccessToken();

    /**
     * Validates if the Client id & secret is not empty and exists.
     * @return {@code true} if the credentials are valid, {@code false} otherwise.
     */
    boolean validateCredentials();
}
