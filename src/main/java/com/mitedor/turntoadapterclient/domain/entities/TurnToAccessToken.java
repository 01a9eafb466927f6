/*
 * Carries the token string that the interceptor stores and sends.
 */
package com.mitedor.turntoadapterclient.domain.entities;

public interface TurnToAccessToken {
    String getAccessToken();
}
