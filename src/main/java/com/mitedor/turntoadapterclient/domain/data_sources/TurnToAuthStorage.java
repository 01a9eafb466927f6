/*
 * Holds one access token; a false save makes the interceptor's refresh fail.
 */
package com.mitedor.turntoadapterclient.domain.data_sources;

public interface TurnToAuthStorage {
    String getAccessToken();

    boolean saveAccessToken(String accessToken);
}
